package app.dispatch4

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import checks.Failures
import com.google.android.gms.appset.AppSetIdInfo
import com.ironsource.w8
import com.garsavan.internal.backend.BaseApiClient
import com.garsavan.internal.backend.EventsApiClient
import com.garsavan.internal.backend.TimeoutConfig
import com.garsavan.internal.debug.AxiomDebugLogClient
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.B
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import jsontree.JsonElementWriter
import kotlin.jvm.internal.Ref
import kotlin.sequences.Sequence
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

/** Function1 whose behaviour is selected by [kind]. */
class MultiFunction1(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each kind casts target and p1 to fixed types, so a mismatched pair throws
     * ClassCastException. Any kind other than 0 to 28 falls through to the last branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as Class<*>).isInstance(p1)
        1 -> {
            val sequence = target as Sequence<*>
            if (p1 == null) {
                // Null elements are reported together with the sequence that contained them.
                // Non-null elements pass through unchanged.
                Failures.fail(sequence, "null element found in ")
            }
            p1
        }
        2 -> (target as kotlin.Array<*>).contains(p1)
        3 -> (target as kotlin.collections.Collection<*>).contains(p1)
        4 -> (target as kotlin.collections.List<*>).contains(p1)
        // The element is written under the writer's last key, so at least one key must exist.
        // Otherwise last() throws.
        5 -> { (target as JsonElementWriter).writeElement(target.keys.last() as String, p1 as JsonElement); Unit }
        // JsonElement is a non-null type here, so a null p1 fails the cast before the ref is
        // touched.
        6 -> { (target as Ref.ObjectRef<JsonElement?>).element = p1 as JsonElement; Unit }
        7 -> {
            val level = target as LogLevel
            val config = p1 as ResponseObserverConfig
            // Registers a response filter and a response handler built with the log level.
            config.filter(StatelessFunction1(7))
            config.onResponse(androidx.activity.t_2(level, null, 7))
            Unit
        }
        // Ignores p1 and always returns the captured serializer.
        8 -> target as KSerializer<*>
        // Kinds 9 and 14 to 28 only forward target and p1 to a helper. The casts fix the types
        // that each helper accepts.
        9 -> com.ironsource.sdk.controller.v_2.a(target as com.ironsource.sdk.controller.v_2, p1 as w8)
        10 -> {
            val client = target as BaseApiClient
            (p1 as ContentNegotiationConfig).json(client.b)
            Unit
        }
        11 -> {
            val config = target as TimeoutConfig
            val timeout = p1 as HttpTimeoutConfig
            // Copies all three timeouts from config. Ktor reads these values as milliseconds.
            timeout.connectTimeoutMillis = config.connectMs
            timeout.socketTimeoutMillis = config.socketMs
            timeout.requestTimeoutMillis = config.requestMs
            Unit
        }
        12 -> {
            val client = target as EventsApiClient
            // Starts a coroutine on the client's scope and returns Unit at once, without waiting
            // for it.
            client.d.launch(block = com.garsavan.internal.backend.g_2(client, null))
            Unit
        }
        13 -> {
            val client = target as AxiomDebugLogClient
            (p1 as HeadersBuilder).append(HttpHeaders.Authorization, "Bearer " + client.f)
            Unit
        }
        14 -> com.moloco.sdk.internal.publisher.nativead.ui.c_2.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h_2,
            p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
        )
        // Later kinds must keep their numbers, because callers choose a branch by kind alone.
        15 -> com.moloco.sdk.internal.publisher.w_2.a(target as com.moloco.sdk.internal.publisher.w_2, p1 as Long)
        16 -> com.moloco.sdk.internal.services.bidtoken.c_2.a(
            target as com.moloco.sdk.internal.services.bidtoken.c_2,
            p1 as HeadersBuilder
        )
        17 -> B.a(target as ImageBitmap, p1 as DrawScope)
        18 -> A.a(target as A, p1 as String)
        19 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b,
            p1 as HttpRequestRetryConfig
        )
        20 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2,
            p1 as HttpRequestRetryConfig
        )
        21 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
            p1 as kotlin.collections.List<*>
        )
        22 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2.a.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2,
            p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
        )
        23 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2,
            p1 as DisposableEffectScope
        )
        24 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur.b,
            p1 as Context
        )
        25 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2.a(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k_2,
            p1 as Boolean
        )
        26 -> z_2.a(target as z_2, p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2)
        27 -> AndroidFullscreenWebViewAdPlayer.b(target as AndroidFullscreenWebViewAdPlayer, p1 as Throwable)
        28 -> AndroidAppSetIdDataSource.b(target as AndroidAppSetIdDataSource, p1 as AppSetIdInfo)
        else -> CachedFIdDataSource.a(target as CachedFIdDataSource, p1 as Throwable)
    }
}
