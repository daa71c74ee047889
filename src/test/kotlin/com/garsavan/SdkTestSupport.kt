package com.garsavan

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemProperties
import standin.backend.BackendStandIn

/** Plays the host app's and the device's part around the SDK in Robolectric tests. */
object SdkTestSupport {
    const val API_KEY = "test-api-key"
    const val APP_ID = "test-app"

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Starts the backend stand-in with [data] and points the SDK's base URLs at it. */
    fun startBackend(data: String = "{}"): BackendStandIn =
        BackendStandIn(data).also { pointSdkAt(it.start()) }

    fun pointSdkAt(baseUrl: String) {
        ShadowSystemProperties.override("debug.garsavan.base_url", baseUrl)
        ShadowSystemProperties.override("debug.garsavan.remote_log_url", baseUrl)
    }

    /** The device's default network has internet, as ConnectivityMonitor checks. */
    fun goOnline() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Tells every registered network callback that the network is back. */
    fun reconnect() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
    }

    /** Moves the app to the foreground and back, so process lifecycle observers see onPause. */
    fun pauseApp() {
        val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    /** Runs the main looper until [condition] holds, or fails after [timeoutMs]. */
    fun awaitUntil(message: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("Timed out waiting: $message")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every event the backend received, in the order of the requests. */
    fun BackendStandIn.events(): List<JsonObject> =
        received("events").flatMap { request ->
            Json.parseToJsonElement(request.body).jsonObject.getValue("events").jsonArray.map { it.jsonObject }
        }

    fun List<JsonObject>.ofType(eventType: String): List<JsonObject> =
        filter { it["eventType"]?.jsonPrimitive?.content == eventType }
}
