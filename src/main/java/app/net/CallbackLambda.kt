/*
 * Packs many unrelated one-argument callbacks into one class. Each instance keeps a kind and two
 * captured values, and invoke casts those values and the argument to the types its branch expects.
 * Some branches do their work inline, such as cookie matching, one-shot filtering, request setup,
 * future completion and channel teardown, while others forward first, second and the argument, in
 * that order, to an external function. A kind paired with values of the wrong types fails with
 * ClassCastException at the first cast.
 */
package app.net

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import app.callbacks2.ActionRunnable
import app.sync.LockWaiter
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ej
import com.inmobi.media.Hd
import com.inmobi.media.Jg
import com.inmobi.media.tm_2
import com.inmobi.media.ub_2
import com.moloco.sdk.common_adapter_internal.ScreenData
import com.moloco.sdk.internal.publisher.I
import com.moloco.sdk.internal.publisher.K
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.O
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.B
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.x_2
import io.bidmachine.BidMachine
import io.bidmachine.internal.A
import io.ktor.client.HttpClient
import io.ktor.client.plugins.cookies.matches
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.HttpResponseCancelled
import io.ktor.http.Cookie
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.sync.MutexImpl
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.concurrent.CompletableFuture

// Shared one-argument callback holding two captured values; [kind] selects the behaviour.
class CallbackLambda(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val requestCookie = first as Cookie
                val url = second as Url
                val cookie = (arg as CookieWithTimestamp).cookie
                // True only when the stored entry has the same cookie name as the captured one
                // and, by ktor's matches rule, applies to the captured URL.
                cookie.name == requestCookie.name && cookie.matches(url)
            }
            1 -> {
                // The flag makes this a filter that rejects only the first argument equal to
                // second; with second = x and calls x, y, x the results are false, true, true.
                val second1 = first as kotlin.jvm.internal.Ref.BooleanRef
                if (second1.element || arg != second) {
                    true
                } else {
                    second1.element = true
                    false
                }
            }
            // Kinds 2 to 8 forward the cast values to external functions and return whatever those
            // functions return.
            2 -> I.a(first as K, second as I, arg as Boolean)
            3 -> O.b.a(
                first as O,
                second as x_2,
                arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b,
            )
            4 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2.a(
                first as () -> Unit,
                second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2,
                arg as String,
            )
            5 -> B.a(
                first as (Any?) -> Unit,
                second as MutableState<Any?>,
                arg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2,
            )
            6 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.a_2.a(
                first as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2,
                second as (Any?) -> Unit,
                arg as LayoutCoordinates,
            )
            7 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.c_2.a(
                first as (Any?, Any?) -> Unit,
                second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2,
                arg as Context,
            )
            8 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
                first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
                second as ScreenData,
                arg as List<Any?>,
            )
            9 -> {
                val port = first as Int?
                val block = second as Function1<HttpRequestBuilder, Unit>
                val request = arg as HttpRequestBuilder
                // Protocol and optional port are set before block runs, so the block sees them and
                // can still override either; a null port leaves the existing port unchanged.
                request.url.protocol = URLProtocol.WSS
                if (port != null) {
                    request.url.port = port
                }
                block.invoke(request)
                Unit
            }
            // Kinds 10 to 12 call the same Hd.a name, with the overload picked by the type of the
            // second captured value.
            10 -> Hd.a(first as Hd, second as tm_2, arg as InMobiNative)
            11 -> Hd.a(first as Hd, second as InMobiAdRequestStatus, arg as InMobiNative)
            12 -> Hd.a(first as Hd, second as AdMetaInfo, arg as InMobiNative)
            13 -> ub_2.a(first as ub_2, second as Jg, arg as Ej)
            14 -> {
                (first as HandlerContext).handler.removeCallbacks(second as ActionRunnable)
                Unit
            }
            15 -> BidMachine.h(first as String, second as List<Any?>, arg as A)
            16 -> {
                val future = first as CompletableFuture<Any?>
                val deferred = second as Deferred<Any?>
                try {
                    // getCompleted throws when the deferred failed, was cancelled or is not yet
                    // complete, and the catch passes that error into the future instead of letting
                    // it escape.
                    future.complete(deferred.getCompleted())
                } catch (e: Throwable) {
                    future.completeExceptionally(e)
                }
                Unit
            }
            17 -> {
                (first as MutexImpl).unlock((second as LockWaiter).owner)
                Unit
            }
            18 -> {
                val client = first as HttpClient
                val response = second as HttpResponse
                val cause = arg as Throwable?
                if (cause != null) {
                    client.monitor.raise(HttpResponseCancelled, response)
                }
                Unit
            }
            19 -> {
                val requestHeaders = first as Headers
                val content = second as OutgoingContent
                val builder = arg as HeadersBuilder
                // Request headers are added first and content headers after; appendAll adds values
                // instead of replacing them, so a name present in both ends up with both values.
                builder.appendAll(requestHeaders)
                builder.appendAll(content.headers)
                Unit
            }
            20 -> {
                val output = first as kotlin.jvm.internal.Ref.IntRef
                val channel = second as WritableByteChannel
                val buffer = arg as ByteBuffer
                // The byte count actually written, which can be less than the buffer's remaining
                // bytes, goes back through the IntRef because this branch returns Unit.
                output.element = channel.write(buffer)
                Unit
            }
            21 -> {
                val leftOutput = first as ByteWriteChannel
                val rightOutput = second as ByteWriteChannel
                val cause = arg as Throwable?
                cause?.let {
                    leftOutput.close(it)
                    rightOutput.close(it)
                }
                Unit
            }
            else -> {
                val leftSource = first as ByteChannel
                val rightSource = second as ByteChannel
                val cause = arg as Throwable?
                cause?.let {
                    leftSource.cancel(it)
                    rightSource.cancel(it)
                }
                Unit
            }
        }
    }
}
