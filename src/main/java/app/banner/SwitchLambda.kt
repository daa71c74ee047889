/*
 * Packs many unrelated deferred actions into one Function0 class. Each instance stores an integer
 * kind, a target and an argument. invoke() switches on kind, casts target and argument to the
 * types that branch expects, and runs one call. The result depends on the branch: Unit, a Boolean,
 * a newly built state object, a String or a computed value. Instances share no state, and nothing
 * must run before invoke, but a kind paired with wrongly typed values fails only when invoked.
 */
package app.banner

import android.graphics.PointF
import android.text.TextPaint
import android.webkit.ConsoleMessage
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid_O0kMr_c
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.IdentityArraySet
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.LayoutNodeWrapper
import androidx.compose.ui.text.android.minIntrinsicWidth
import androidx.compose.ui.unit.IntSize
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.preferencesDataStoreFile
import com.explorestack.protobuf.adcom.Context
import com.usercentrics.sdk.UsercentricsDisposableEvent
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.UsercentricsView
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.models.settings.PredefinedTVViewSettings
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModel
import com.usercentrics.sdk.ui.mappers.UCServiceSectionMapper
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl
import app.ui.SnackbarHolder
import app.ui.closeBottomDrawer
import app.ui.closeDrawer
import app.ui.snackbarMatcher
import app.util.ListUtils
import io.bidmachine.DeviceInfo
import io.bidmachine.d0_2
import io.bidmachine.iab.utils.ClickPointGenerator
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.rendering.internal.c_2
import io.bidmachine.rendering.internal.controller.h_2
import io.bidmachine.rendering.model.AdPhaseParams
import io.bidmachine.s2_2
import io.bidmachine.util.conversion.StringTypeConversion
import io.bidmachine.util.toJsonObject
import io.bidmachine.v_2
import app.consent.RestoreSessionFinishedLambda
import app.callbacks.DispatchLambda
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/** Shared no-argument lambda; [kind] selects which action runs on [target] and [argument]. */
class SwitchLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Function-first overload, with super(0) giving the Lambda base an arity of zero. It stores
     * the same three fields as the other constructor.
     */
    constructor(target: Function1<*, *>, kind: Int, argument: Any?) : super(0) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Kind-first overload accepting any target. Apart from argument order it behaves exactly like
     * the other constructor.
     */
    constructor(kind: Int, target: Any?, argument: Any?) : super(0) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun invoke(): Any? {
        // Casts in every branch are unchecked until reached, so a mismatch between kind and the
        // stored types throws ClassCastException here rather than at construction.
        when (kind) {
            0 -> {
                // Kind 0 passes argument to the callback, discards whatever it returns, and
                // reports Unit.
                val callback = target as Function1<PredefinedTVViewSettings, Unit?>
                (callback.invoke(argument as PredefinedTVViewSettings))
                return Unit
            }

            1 -> {
                // Kinds 1 and 2 read the IntSize from the MutableState at invoke time, so each
                // call sees the latest size, and return the magnifier center for that manager.
                target as SelectionManager
                return calculateSelectionMagnifierCenterAndroid_O0kMr_c(
                    target,
                    (argument as MutableState<IntSize>).value
                )
            }

            2 -> {
                target as TextFieldSelectionManager
                return calculateSelectionMagnifierCenterAndroid_O0kMr_c(
                    target,
                    (argument as MutableState<IntSize>).value
                )
            }

            3 -> {
                // Kind 3 launches the close on the scope only when confirmStateChange accepts
                // Closed. It returns true either way, so a caller cannot tell a veto from an
                // accepted close.
                target as BottomDrawerState
                if (target.confirmStateChange.invoke(BottomDrawerValue.Closed)) {
                    (argument as CoroutineScope).launch(block = closeBottomDrawer(target, 1))
                }
                return true
            }

            4 -> {
                // Kind 4 does the same for DrawerState, except the veto check goes through its
                // swipeableState.
                target as DrawerState
                if (target.swipeableState.confirmStateChange.invoke(DrawerValue.Closed)) {
                    (argument as CoroutineScope).launch(block = closeDrawer(target, 1))
                }
                return true
            }

            5 -> {
                // Kinds 5, 6 and 8 build a fresh state from the initial value in argument and the
                // confirm callback in target, and every call builds a new instance.
                return BottomDrawerState(
                    argument as BottomDrawerValue,
                    target as kotlin.Function1<BottomDrawerValue, kotlin.Boolean>
                )
            }

            6 -> {
                return DrawerState(
                    argument as DrawerValue,
                    target as kotlin.Function1<DrawerValue, kotlin.Boolean>
                )
            }

            7 -> {
                // Kind 7 acts only when target differs from the holder's current data. It removes
                // matching items from the holder's list, then invalidates the scope if one is set;
                // when target is current, nothing changes.
                target as SnackbarData
                argument as SnackbarHolder
                if (target != argument.data) {
                    ListUtils.removeAll(argument.items, snackbarMatcher(target, 1))
                    val scope = argument.scope
                    if (scope != null) {
                        scope.invalidate()
                    }
                }
                return Unit
            }

            8 -> {
                return DismissState(
                    argument as DismissValue,
                    target as kotlin.Function1<DismissValue, kotlin.Boolean>
                )
            }

            9 -> {
                target as ConsentsServiceImpl
                // Kind 9 removes the given save data from the service's buffer.
                target.clearConsentsFromBuffer(argument as SaveConsentsData)
                return Unit
            }

            10 -> {
                target as LayoutNodeWrapper
                // Kind 10 draws the wrapper's contained draw modifiers onto the canvas passed as
                // argument.
                target.drawContainedDrawModifiers(argument as Canvas)
                return Unit
            }

            11 -> {
                target as ComposerImpl
                argument as MovableContentStateReference
                // Kind 11 hands the reference's content, locals and parameter to the composer
                // together with true.
                target.j(argument.content, argument.locals, argument.parameter, true)
                return Unit
            }

            12 -> {
                target as IdentityArraySet<Any>
                argument as ControlledComposition
                // Kind 12 records a write of each set element against the composition, so an empty
                // set records nothing.
                target.forEach {
                    argument.recordWriteOf(it)
                }
                return Unit
            }

            13 -> {
                target as v_2
                // Kind 13 returns a log line made of the action value followed by the map
                // serialized as a JSON object.
                return "${target.b.actionValue}. Collected cache params: ${
                    toJsonObject(argument as Map<*, *>)
                }"
            }

            14 -> {
                target as s2_2

                // Kind 14 sets ifv on the builder only when the value is non-null and not blank.
                // Null, empty or whitespace-only values leave the builder unchanged.
                val ifv = target.n.b
                if (ifv != null) {
                    val set: Device.Builder = argument as Device.Builder

                    if (ifv.isNotBlank()) {
                        set.setIfv(ifv)
                    }
                    emptyList<StringTypeConversion>().filterIsInstance<StringTypeConversion>()
                }
                return Unit
            }

            15 -> {
                target as Context.Device.Builder
                // Kind 15 sets ifa from the context. lmt is true only when d0_2.d is non-null and
                // reports limited tracking; a null d0_2.d yields false.
                target.setIfa(d0_2.a(argument as android.content.Context))
                target.setLmt(d0_2.d?.isLimitAdTrackingEnabled == true)
                return Unit
            }

            16 -> {
                target as DeviceInfo
                argument as Context.Device.Builder

                // Kind 16 copies the operator code and the carrier separately, skipping each when
                // null or blank, so either can be set without the other.
                target.phoneMCCMNC?.let { mccmnc ->
                    if (mccmnc.isNotBlank()) {
                        argument.setMccmnc(mccmnc)
                    }
                    emptyList<StringTypeConversion>().filterIsInstance<StringTypeConversion>()
                }

                target.phoneCarrier?.let { carrier ->
                    if (carrier.isNotBlank()) {
                        argument.setCarrier(carrier)
                    }
                    emptyList<StringTypeConversion>().filterIsInstance<StringTypeConversion>()
                }

                return Unit

            }

            17 -> {
                target as ClickPointGenerator.Distribution
                argument as PointF

                // Kind 17 returns a description string; a point at (0.5, 0.25) prints as
                // normalized=(0.5, 0.25) after the distribution.
                return "SimulateClick: distribution=$target, normalized=(${argument.x}, ${argument.y})"
            }

            18 -> {
                val source = target as String?
                argument as ConsoleMessage
                val locationInfo =
                    if (source.isNullOrEmpty()) "" else " at $source"

                return "${argument.message()}$locationInfo:${argument.lineNumber()}"
            }

            19 -> {
                target as UsercentricsDisposableEvent
                (target.callback)?.invoke(argument)
                return Unit
            }

            20 -> {
                val callback = target as Function1<UsercentricsError, Unit?>
                // Kind 20 wraps the throwable as the cause of a new exception, wraps that in an
                // error, and hands it to the callback.
                callback.invoke(
                    UsercentricsError(
                        UsercentricsException(
                            "",
                            argument as Throwable
                        )
                    )
                )
                return Unit
            }

            21 -> {
                target as Function1<TCFData, Unit>
                argument as TCFData

                // Kind 21 passes the TCF data straight to the callback.
                target.invoke(argument)
                return Unit
            }

            22 -> {
                target as Function1<Any?, Unit>
                argument as UsercentricsSDKImpl

                // Kind 22 does not call the callback here. It passes a
                // RestoreSessionFinishedLambda holding the SDK and the callback to dispatchMain.
                argument.a_5.dispatcher.dispatchMain(RestoreSessionFinishedLambda(argument, target))
                return Unit
            }

            23 -> {
                val callback = target as Function1<Any?, Unit?>

                // Kind 23 calls buildViewData on view.e, handing it the callback wrapped in a
                // DispatchLambda of kind 3.
                val view: UsercentricsView = argument as UsercentricsView
                (view.e).buildViewData(
                    DispatchLambda(3, callback)
                )
                return Unit
            }

            24 -> {
                target as CharSequence
                argument as TextPaint
                // Kind 24 returns the minimum intrinsic width of the text measured with the given
                // paint.
                return target.minIntrinsicWidth(argument)
            }

            25 -> {
                target as android.content.Context

                // Kind 25 opens MODE_PRIVATE shared preferences under the name held in argument.
                return target.getSharedPreferences(argument as String, android.content.Context.MODE_PRIVATE)
            }

            26 -> {
                target as UCFirstLayerViewModel
                // Kind 26 passes the button settings' type to the view model's click handler.
                target.onButtonClick((argument as UCButtonSettings).type)
                return Unit
            }

            27 -> {
                target as h_2
                // Kind 27 builds a c_2 from three values read from target plus the phase params.
                // requireNonNull throws NullPointerException if the second value is null.
                return c_2(
                    h_2.b(target), Objects.requireNonNull(
                        h_2.a(
                            target
                        )
                    ),
                    h_2.e(target), argument as AdPhaseParams
                )
            }

            28 -> {
                // Kind 28 resolves the preferences datastore file for the name held by the
                // delegate.
                return (target as android.content.Context).preferencesDataStoreFile(
                    (argument as PreferenceDataStoreSingletonDelegate).a
                )
            }

            else -> {
                (target as UCServiceSectionMapper).let {
                    // Every kind without its own branch lands here, including negatives and values
                    // above 28. It invokes the mapper's a with argument cast to String.
                    it.a.invoke(argument as String)
                    return Unit
                }
            }
        }
    }

    /**
     * Read on every invoke: 0 through 28 have their own branches, and any other value falls to the
     * else branch.
     */
    val kind: Int
    /**
     * Object the chosen branch acts on. Its expected type depends on kind and is checked only by
     * that branch's cast.
     */
    val target: Any?
    val argument: Any?
}
