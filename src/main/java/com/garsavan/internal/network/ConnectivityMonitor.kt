/*
 * Tracks whether the device has internet access and notifies listeners when the default network
 * becomes available or gains internet capability. The constructor registers one default-network
 * callback that fans events out to a shared listener list. isOnline polls the current state, and
 * awaitConnected suspends until a poll or a notification reports a connection. Without a
 * connectivity service isOnline always reports online, and if registration fails no listener is
 * called.
 */
package com.garsavan.internal.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.garsavan.internal.util.GarsavanLogger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Monitors network connectivity changes. */
internal class ConnectivityMonitor(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Copy-on-write, so the callback thread can iterate a snapshot while other threads add or
     * remove listeners.
     */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    init {
        connectivityManager?.let { cm ->
            val callback =
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        GarsavanLogger.debug(TAG, "Network available")
                        // Each listener runs inside its own try, so one throwing listener does not
                        // stop the rest.
                        listeners.forEach {
                            try {
                                it()
                            } catch (e: Exception) {
                                GarsavanLogger.warn(TAG, "Error in onConnected listener", e)
                            }
                        }
                    }

                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: android.net.NetworkCapabilities,
                    ) {
                        // Listeners can fire several times for one connection, once from
                        // onAvailable and again on each capability change that keeps internet.
                        if (
                            networkCapabilities.hasCapability(
                                android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
                            )
                        ) {
                            listeners.forEach {
                                try {
                                    it()
                                } catch (e: Exception) {
                                    GarsavanLogger.warn(TAG, "Error in onConnected listener", e)
                                }
                            }
                        }
                    }

                    override fun onLost(network: Network) {
                        GarsavanLogger.debug(TAG, "Network lost")
                    }
                }

            networkCallback = callback

            try {
                cm.registerDefaultNetworkCallback(callback)
            } catch (e: Exception) {
                GarsavanLogger.warn(
                    TAG,
                    "Failed to register network callback, assuming online",
                    e,
                )
                // Cleared so unregister does not try to remove a callback that was never
                // registered.
                networkCallback = null
            }
        }
    }

    fun isOnline(): Boolean {
        val cm = connectivityManager ?: return true // Assume online if monitoring unavailable

        // With a manager present, no active network or no capabilities counts as offline.
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun addOnConnectedListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    suspend fun awaitConnected() {
        if (isOnline()) return
        suspendCancellableCoroutine<Unit> { cont ->
            lateinit var listener: () -> Unit
            // The listener removes itself before resuming, and remove returns true only once, so
            // the continuation resumes at most once even if the callback and the recheck below
            // race.
            listener = { if (listeners.remove(listener)) cont.resume(Unit) }
            addOnConnectedListener(listener)
            // Rechecks after adding, to cover the network coming up between the first check and
            // registration of the listener.
            if (isOnline() && listeners.remove(listener)) cont.resume(Unit)
            // On cancellation the listener is dropped, so it neither stays in the list nor resumes
            // a cancelled continuation.
            cont.invokeOnCancellation { listeners.remove(listener) }
        }
    }

    /** Unregisters the network callback. */
    fun unregister() {
        networkCallback?.let {
            try {
                connectivityManager?.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                GarsavanLogger.debug(TAG, "Failed to unregister network callback: ${e.message}")
            }
        }
        networkCallback = null
    }

    companion object {
        private const val TAG = "ConnectivityMonitor"
    }
}
