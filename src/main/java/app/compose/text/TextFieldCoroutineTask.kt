package app.compose.text

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.PointerIconService
import androidx.compose.ui.input.pointer.PointerInputScope
import app.compose.pointer.PointerInputBlock
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.internal.GarsavanAdsImpl
import com.garsavan.internal.backend.model.InitOutcome
import io.bidmachine.rendering.internal.b
import io.bidmachine.rendering.internal.animation.d_2
import io.bidmachine.rendering.internal.animation.i_2
import io.bidmachine.rendering.model.AnimationEventType
import io.ktor.util.deflateTo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.ReaderScope
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.pool.ObjectPool

/**
 * Suspend task whose work is chosen by [caseId]; [first], [second] and [third]
 * hold the values captured for that case, [released] its flag.
 */
class TextFieldCoroutineTask(
    private val caseId: Int,
    private val released: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) {
    /**
     * Any caseId other than 0 to 6, negative ones included, falls to the last branch. A cast
     * throws ClassCastException when a captured value does not match its case; the generic parts
     * of a cast are not checked.
     */
    suspend fun execute() {
        when (caseId) {
            // Emits a release (or, when not released, a cancel) for the pending press, then clears it.
            0 -> {
                val pressState = second as MutableState<PressInteraction.Press?>
                // With no pending press this case does nothing.
                val press = pressState.value
                if (press != null) {
                    // released picks Release over Cancel; both carry the same press so the source
                    // can pair it with its start.
                    val interaction = if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                    (third as MutableInteractionSource?)?.emit(interaction)
                    // Cleared only after emit returns; with a null source nothing is emitted, but
                    // the press is still cleared.
                    pressState.value = null
                }
            }

            // Runs the pointer icon block inside the pointer event scope.
            1 -> {
                (first as PointerInputScope).awaitPointerEventScope(
                    PointerInputBlock(
                        released,
                        second as PointerIconService,
                        third as PointerIcon
                    )
                )
            }

            // Reports the uninitialized mediation SDK to the optional callback, with the extra string value.
            2 -> {
                // A null callback makes this case a no-op. Case 3 is the same call without the
                // trailing garsavanAds.n argument.
                val callback = first as (suspend (String, String, InitOutcome, Boolean, String) -> Any?)?
                if (callback != null) {
                    val garsavanAds = third as GarsavanAdsImpl
                    callback(
                        (second as GarsavanAdFormatType).name,
                        "Mediation SDK is not initialized",
                        garsavanAds.j.initOutcome,
                        released,
                        garsavanAds.n
                    )
                }
            }

            // Reports the uninitialized mediation SDK to the optional callback.
            3 -> {
                val callback = first as (suspend (String, String, InitOutcome, Boolean) -> Any?)?
                if (callback != null) {
                    val garsavanAds = third as GarsavanAdsImpl
                    callback(
                        (second as GarsavanAdFormatType).name,
                        "Mediation SDK is not initialized",
                        garsavanAds.j.initOutcome,
                        released
                    )
                }
            }

            // Animates to 1 (released) or 0, then calls the completion callback.
            4 -> {
                val anim = first as Animatable<Float, AnimationVector1D>
                // animateTo suspends until the target is reached and throws if cancelled, so the
                // callback below runs only after a completed animation.
                anim.animateTo(if (released) 1f else 0f, second as AnimationSpec<Float>)
                (third as Function0<Unit>)()
            }

            // Loads the view and, if there is one, runs its animation for the event type.
            5 -> {
                val animCtrl    = first as i_2
                val eventSource = second as b
                val bidCtrl = i_2.a(animCtrl, eventSource) as View?
                if (bidCtrl != null) {
                    // The sequence is built only when a view was obtained; released is forwarded
                    // as its Boolean argument.
                    val sequence = d_2.a(eventSource.g(), released)

                    animCtrl.a(bidCtrl, sequence, third as AnimationEventType, eventSource.h())
                }
            }

            // Deflates the source channel into the writer's channel.
            6 -> {
                val writerScope = (first as WriterScope).channel
                // released is passed as deflateTo's Boolean argument, and the ByteArray pool is
                // passed through unchanged.
                deflateTo(
                    second as ByteReadChannel,
                    writerScope,
                    released,
                    third as ObjectPool<ByteArray>
                )
            }

            // Deflates the reader's channel into the target channel.
            else -> {
                // Same as case 6 with the direction reversed: the reader scope's channel is the
                // source.
                val readerScope = (first as ReaderScope).channel
                deflateTo(
                    readerScope,
                    second as ByteWriteChannel,
                    released,
                    third as ObjectPool<ByteArray>
                )
            }
        }
    }

}
