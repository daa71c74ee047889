/*
 * Packs many small zero-argument callbacks into one class. The constructor stores a kind selector
 * and two untyped captures, and invoke casts those captures to the types that kind expects and
 * runs the matching action. Callers must pair each kind with captures of the right types, or the
 * casts throw ClassCastException when the callback fires. Some kinds return a computed value,
 * while the rest return Unit.
 */
package app.compose.support

import android.location.Location
import android.text.TextPaint
import android.view.View
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.IdentityArraySet
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.android.minIntrinsicWidth
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.preferencesDataStoreFile
import com.explorestack.protobuf.adcom.Context
import com.usercentrics.sdk.models.settings.PredefinedTVViewSettings
import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import io.bidmachine.TargetingParams
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.util.showViewSafely
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel

/**
 * kind picks the branch, and any value outside 0 to 14 falls through to the else branch instead of
 * failing.
 */
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val composer = first as ComposerImpl
                val reference = second as MovableContentStateReference
                // Replays the movable content stored in the reference, using its own captured
                // locals and parameter.
                composer.invokeMovableContentLambda(reference.content, reference.locals, reference.parameter, true)
                Unit
            }
            1 -> {
                val composition = second as ControlledComposition
                // Each element of the set is reported to the composition as written, one call per
                // element, so an empty set records nothing.
                for (value in first as IdentityArraySet<Any>) {
                    composition.recordWriteOf(value)
                }
                Unit
            }
            // lockVisibility shows whatever the ObjectRef holds when invoke runs, so writes made
            // to the ref after construction still show up.
            2 -> {
                "target - ${first as String}, lockVisibility - ${(second as Ref.ObjectRef<*>).element}"
            }
            3 -> {
                (first as UCSecondLayerFooter).viewModel.onButtonClick((second as UCButtonSettings).type)
                Unit
            }
            4 -> {
                // The location is fetched from the supplier on every invoke, and a null result
                // leaves the builder untouched.
                val location = (first as () -> Location?).invoke()
                if (location != null) {
                    val builder = second as Context.Geo.Builder
                    builder.setLat(location.latitude.toFloat())
                    builder.setLon(location.longitude.toFloat())
                    // Coordinates are narrowed to Float and accuracy is truncated to Int, so an
                    // accuracy of 12.7 becomes 12.
                    builder.setAccur(location.accuracy.toInt())
                    builder.setLastfix(location.time)
                }
                Unit
            }
            5 -> {
                val builder = second as Context.Geo.Builder
                // Only non-null fields are copied, so existing builder values survive when the
                // targeting data lacks them, and unlike kind 4 no accuracy or fix time is set.
                val data = first as TargetingParams.Data
                val city = data.city
                if (city != null) {
                    builder.setCity(city)
                }
                val zip = data.zip
                if (zip != null) {
                    builder.setZip(zip)
                }
                val deviceLocation = data.deviceLocation
                if (deviceLocation != null) {
                    builder.setLat(deviceLocation.latitude.toFloat())
                    builder.setLon(deviceLocation.longitude.toFloat())
                }
                Unit
            }
            6 -> {
                // Returns the text's minimum intrinsic width measured with the given paint.
                minIntrinsicWidth(first as CharSequence, second as TextPaint)
            }
            // Opens the named SharedPreferences in mode 0, which is the private mode.
            7 -> {
                (first as android.content.Context).getSharedPreferences(second as String, 0)
            }
            // Resolves the DataStore file under the context from the delegate's name.
            8 -> {
                (first as android.content.Context).preferencesDataStoreFile((second as PreferenceDataStoreSingletonDelegate).name)
            }
            9 -> {
                (first as (PrivacySheetParams.Action) -> Unit).invoke(second as PrivacySheetParams.Action)
                Unit
            }
            // trySend never suspends, so if the channel is full or closed the value is not
            // delivered and the failure result is ignored.
            10 -> {
                (first as Channel<Any?>).trySend(second)
                Unit
            }
            // Requests focus first and then returns the Boolean the state holds after that
            // request.
            11 -> {
                (first as FocusRequester).requestFocus()
                (second as MutableState<Boolean>).value
            }
            12 -> {
                (first as (PredefinedTVViewSettings) -> Unit).invoke(second as PredefinedTVViewSettings)
                Unit
            }
            13 -> {
                (first as CancellableContinuation<View>).resume(second as View)
                Unit
            }
            14 -> {
                // Scroll position expressed as a fractional item index.
                val state = first as LazyListState
                // When more content lies ahead, the result is itemCount + 1, which is past any
                // real index; otherwise it is the first visible index plus offset/100000, so index
                // 3 with offset 250 gives 3.0025.
                if (state.canScrollForward)
                    (second as LazyListItemProvider).itemCount + 1.0f
                else
                    state.firstVisibleItemIndex + state.firstVisibleItemScrollOffset / 100000.0f
            }
            else -> {
                // The view is held only weakly and may already be gone, but the optional callback
                // runs in either case.
                val view = (first as WeakReference<View>).get()
                if (view != null) {
                    showViewSafely(view)
                }
                (second as (() -> Unit)?)?.invoke()
                Unit
            }
        }
}
