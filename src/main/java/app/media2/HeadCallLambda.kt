/*
 * Two suspending helpers: one forwards a URL and timeout to getHeadCallData and returns its
 * result; the other animates toward a target size, then may notify a listener.
 */
package app.media2

import androidx.compose.animation.SizeAnimationModifier.AnimData
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.ui.unit.IntSize
import animation.AnimParams
import io.bidmachine.util.cache.MediaFileCacheManager
import kotlin.time.Duration

suspend fun MediaFileCacheManager.headRequest(url: String, timeout: Duration): Any? {
    return b.getHeadCallData(
        url,
        timeout
    )
}

suspend fun animate(
    animData: AnimData,
    targetSize: IntSize,
    animParams: AnimParams
) {
    val result = animData.anim.animateTo(targetSize, animParams.animationSpec)
    // The listener runs only for a Finished end reason, so a run that stops at a bound skips it.
    if (result.endReason == AnimationEndReason.Finished) {
        val successCallback = animParams.finishedListener
        if (successCallback != null) {
            // The listener receives the size stored before animating and the final value reached.
            successCallback(animData.startSize, result.endState.value)
        }
    }
}
