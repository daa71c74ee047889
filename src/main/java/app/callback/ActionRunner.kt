/*
 * Runs a zero-argument callback whose branch is fixed by kind at construction, casting the stored
 * target and argument to the types that branch needs. Branches 4 and 5 copy location data into a
 * Context.Geo.Builder, and 8 and 9 reduce lazy list or grid scroll state to one Float. The others
 * pass the argument on to a mapper, channel, footer view model, focus requester, function or
 * constraint tracker. Most branches return Unit, while 6 returns a Boolean.
 */
package app.callback

import android.location.Location

import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.controllers.ConstraintController

import com.explorestack.protobuf.adcom.Context
import com.usercentrics.sdk.models.settings.PredefinedUISDKButtonInfo
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationButtonInfo
import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.mappers.UCServiceSectionMapper
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

import io.bidmachine.TargetingParams
import io.bidmachine.rendering.model.PrivacySheetParams

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel

// Runs one of several small callbacks, selected by kind, on the given target and argument.
internal class ActionRunner(private val kind: Int, private val target: Any, private val argument: Any) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * A target or argument of the wrong type for the kind throws ClassCastException at the cast,
     * and any kind outside 0 to 9 reaches the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as UCServiceSectionMapper).b.invoke(argument as PredefinedUIStorageInformationButtonInfo)
            Unit
        }
        1 -> {
            (target as UCServiceSectionMapper).c.invoke(argument as PredefinedUISDKButtonInfo)
            Unit
        }
        // trySend does not suspend and its result is ignored, so a full or closed channel drops
        // the value without any error.
        2 -> {
            (target as Channel<Any?>).trySend(argument)
            Unit
        }
        3 -> {
            (target as UCSecondLayerFooter).viewModel.onButtonClick((argument as UCButtonSettings).type)
            Unit
        }
        // A null Location leaves the builder untouched; coordinates are narrowed to Float and
        // accuracy is truncated to Int.
        4 -> {
            ((target as Function0<*>).invoke() as Location?)?.let { location ->
                argument as Context.Geo.Builder
                argument.setLat(location.latitude.toFloat())
                argument.setLon(location.longitude.toFloat())
                argument.setAccur(location.accuracy.toInt())
                argument.setLastfix(location.time)
            }
            Unit
        }
        // A null city, zip or location is skipped, and accuracy and fix time are not set here,
        // unlike kind 4.
        5 -> {
            argument as Context.Geo.Builder
            target as TargetingParams.Data
            target.city?.let { argument.setCity(it) }
            target.zip?.let { argument.setZip(it) }
            target.deviceLocation?.let {
                argument.setLat(it.latitude.toFloat())
                argument.setLon(it.longitude.toFloat())
            }
            Unit
        }
        // Focus is requested first, and then the state's current Boolean is returned.
        6 -> {
            target as FocusRequester
            argument as MutableState<Boolean>
            target.requestFocus()
            argument.value
        }
        7 -> {
            (target as Function1<Any?, Any?>).invoke(argument as PrivacySheetParams.Action)
            Unit
        }
        // Scroll position as item index plus a small fraction for the pixel offset.
        8 -> {
            target as LazyListState
            argument as LazyListItemProvider
            // With 20 items and forward scrolling possible this yields 21f; otherwise index 3 at
            // offset 250 gives 3 + 250 / 100000f = 3.0025, and the Float divisor keeps the
            // fraction from integer truncation.
            if (target.canScrollForward) argument.itemCount + 1f
            else target.firstVisibleItemIndex.toFloat() + target.firstVisibleItemScrollOffset / 100000f
        }
        // Uses the same arithmetic as kind 8, applied to a lazy grid and its item provider.
        9 -> {
            target as LazyGridState
            argument as LazyGridItemProvider
            if (target.canScrollForward) argument.itemCount + 1f
            else target.firstVisibleItemIndex.toFloat() + target.firstVisibleItemScrollOffset / 100000f
        }
        else -> (target as ConstraintController<Any?>).tracker.removeListener(argument as ConstraintListener<Any?>).let { Unit }
    }
}
