/*
 * Maps a numeric kind, fixed at construction, to one two-argument operation, so a single class can
 * stand in for many different lambdas. Each call to invoke casts p1 and p2 to the types its kind
 * expects, and a mismatched argument throws ClassCastException. Several kinds act as steps of a
 * coroutine context fold: they merge or copy elements, count or find thread context elements, or
 * build a readable listing. Other kinds pair their arguments, set a retry header, switch a URL to
 * WebSocket, or pass the arguments straight to SDK helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch4

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.inmobi.media.Ej
import com.inmobi.media.zd_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.unity3d.services.core.network.domain.CleanupDirectory
import io.ktor.client.plugins.HttpRetryDelayContext
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLProtocol
import java.io.File
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONObject
import weakmap.MapEntry

/** Function2 whose behaviour is selected by [kind]. */
class MultiFunction2(private val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Kinds 0, 1 and 16 all return the same Pair, and unknown kinds fall to the last branch rather
     * than throwing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> p1 to p2
        1 -> p1 to p2
        2 -> {
            val context = p1 as HttpRetryModifyRequestContext
            val request = p2 as HttpRequestBuilder
            // append adds a value instead of replacing one, so the header carries the retry count
            // as decimal text, for example 2 becomes "2".
            request.headers.append("x-retry-count", context.retryCount.toString())
            Unit
        }
        3 -> com.moloco.sdk.publisher.k(p1 as RewardedInterstitialAd, p2 as MolocoAdError.AdCreateError)
        4 -> com.moloco.sdk.publisher.i(p1 as NativeAd, p2 as MolocoAdError.AdCreateError)
        5 -> com.moloco.sdk.publisher.c(p1 as InterstitialAd, p2 as MolocoAdError.AdCreateError)
        6 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b.a(p1 as HttpRetryDelayContext, p2 as Int)
        7 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a(p1 as HttpRetryDelayContext, p2 as Int)
        8 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.m_2.a(
            p1 as PackageManager,
            p2 as Intent
        )
        9 -> CleanupDirectory.a(p1 as Pair<*, *>, p2 as File)
        10 -> { p1 as io.ktor.http.URLBuilder; p2 as io.ktor.http.URLBuilder; p1.protocol = URLProtocol.WS; kotlin.Unit }
        // Unlike kind 10, this also sets the port to the WebSocket default, so a port copied from
        // an earlier URL is dropped; p2 is only cast.
        11 -> { p1 as io.ktor.http.URLBuilder; p2 as io.ktor.http.URLBuilder; p1.protocol = URLProtocol.WS; p1.port = p1.protocol.defaultPort; kotlin.Unit }
        // The boolean acts as an accumulator: once true it stays true, so the fold reports whether
        // any element is copyable.
        12 -> (p1 as Boolean) || p2 is CopyableThreadContextElement<*>
        13 -> {
            val context = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // A copyable element is added through copyForChild, so the child context holds its own
            // copy rather than the parent's element.
            if (element is CopyableThreadContextElement<*>) context.plus(element.copyForChild()) else context.plus(element)
        }
        14 -> Ej.a(p1 as String, p2 as Map<*, *>)
        15 -> zd_2.a(p1 as Bundle, p2 as String)
        16 -> p1 to p2
        17 -> TimeoutConfigurations.a(p1 as JSONObject, p2 as Int)
        18 -> p1
        19 -> MapEntry(0, p1, p2)
        20 -> p1 == p2
        21 -> (p1 as Int) + 1
        22 -> {
            val text = p1 as String
            val element = p2 as CoroutineContext.Element
            // An empty accumulator starts the listing without a separator, so "" then A gives "A",
            // and "A" then B gives "A, B".
            if (text.length == 0) element.toString() else text + ", " + element
        }
        23 -> {
            val context = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // Removing the key first keeps one element per key. For example, [A, Dispatcher] plus
            // B gives ((A, B), Dispatcher).
            val removed = context.minusKey(element.key)
            if (removed === EmptyCoroutineContext) {
                element
            } else {
                // Keep the continuation interceptor last so it is found quickly.
                val interceptor = removed[ContinuationInterceptor.Key]
                if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor.Key)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        24 -> {
            val pair = p1 as Pair<*, *>
            (pair.first as String)[p2 as Int]
        }
        25 -> false
        26 -> (p1 as Char) == ' '
        27 -> (p1 as Char) == ' '
        28 -> {
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // A non-Int accumulator counts as 1, so it becomes 2. An accumulator of 0 returns
                // the element itself, and 2 becomes 3.
                val count = (p1 as? Int) ?: 1
                if (count == 0) element else count + 1
            } else {
                p1
            }
        }
        else -> {
            // The first thread context element found is kept, and later elements never replace it;
            // the result stays null until one appears.
            val found = p1 as ThreadContextElement<*>?
            val element = p2 as CoroutineContext.Element
            found ?: (element as? ThreadContextElement<*>)
        }
    }
}
