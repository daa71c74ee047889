/*
 * Watches a WebView for the given detector over a short timed window. After waiting pollMs it gets
 * a base result, starts a concurrent coroutine and then polls six times, 250 ms apart. A diff of
 * 0.9 or more triggers one restart, and otherwise the highest diff is kept.
 */
package app.alrilia

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.room.x0_2
import io.bidmachine.rendering.internal.detector.alrilia.b_2
import io.bidmachine.rendering.internal.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.runAlriLiaAmbientCheck(
    pollMs: Long,
    detector: b_2,
    webView: WebView,
) {
    delay(pollMs)
    // A null base ends the check before anything is launched.
    val base = b_2.c(detector).a(webView) ?: return
    val ct = "AlriLia"
    t_2.b(ct, "ambient phase base Shot")

    @Suppress("UNCHECKED_CAST")
    launch(block = x0_2(detector, webView, base, null, 6) as suspend CoroutineScope.() -> Unit)

    // Compares each new screenshot with the previous one; a large change restarts detection once.
    var previous: Bitmap = base
    repeat(6) {
        delay(250L)
        // A null result skips only this round and leaves previous unchanged.
        val shot = b_2.c(detector).a(webView) ?: return@repeat
        val diff = b_2.c(detector).a(previous, shot)
        t_2.b(ct, "ambient phase computed diff=${diff}")
        if (diff >= 0.9 && b_2.d(detector).compareAndSet(false, true)) {
            t_2.b(ct, "ambient phase RESTARTED")
            b_2.e(detector)
            return
        }
        if (diff > b_2.a(detector)) {
            b_2.a(detector, diff)
        }
        previous = shot
    }
}
