/*
 * Runs one of many small, unrelated actions chosen by caseIndex, each using the two captured
 * values subject and argument after casting them to the types that case needs. The cases cover
 * lazy grid position values, selection magnifier centers, creating and closing Material drawer and
 * dismiss states, and snackbar cleanup. They also cover consent SDK callbacks, calls on rendering
 * controller classes, device fields for request builders, and drawing a layout node's draw
 * modifiers. A value of the wrong type for the chosen case fails at its cast. Most cases return
 * Unit, and the others return the computed value.
 */
package app.coroutines

import android.graphics.PointF
import android.webkit.ConsoleMessage
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.LayoutNodeWrapper
import androidx.compose.ui.unit.IntSize
import com.explorestack.protobuf.adcom.Context
import com.usercentrics.sdk.UsercentricsDisposableEvent
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.UsercentricsView
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.models.settings.PredefinedUISDKButtonInfo
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationButtonInfo
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModel
import com.usercentrics.sdk.ui.mappers.UCServiceSectionMapper
import com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import app.material.BottomDrawerCloseAction
import app.material.DrawerCloseAction
import app.material.SnackbarDismissPredicate
import app.material.SnackbarHolder
import app.session.RestoreSessionSuccess
import app.session.TaggedFunction1
import app.text.StringBuilders
import io.bidmachine.DeviceInfo
import io.bidmachine.iab.utils.ClickPointGenerator
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.rendering.model.AdPhaseParams
import io.bidmachine.util.toJsonObject
import io.bidmachine.util.conversion.StringTypeConversion
import java.util.Objects
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Small actions of several libraries merged into one class; [caseIndex] selects the body,
 * [subject] and [argument] are the two captured values.
 */
class MultiActionLambda(val caseIndex: Int, val subject: Any?, val argument: Any?) :
        Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val state = subject as LazyGridState
                // While the grid can still scroll forward, the result is itemCount + 1, so 20
                // items give 21.0. Otherwise it is the first visible index plus the offset over
                // 100000, so index 7 with offset 500 gives 7.005.
                val loptions = if (state.canScrollForward) {
                    (argument as LazyGridItemProvider).itemCount.toFloat() to 1.0f
                } else {
                    state.firstVisibleItemScrollOffset / 100000f to state.firstVisibleItemIndex.toFloat()
                }
                return loptions.first + loptions.second
            }

            1 -> {
                (subject as ConsentsServiceImpl).clearConsentsFromBuffer(argument as SaveConsentsData)
                return Unit
            }

            2 -> {
                // Produces text such as "SimulateClick: distribution=X, normalized=(0.25, 0.75)"
                // from the distribution and the point's coordinates. A null distribution is
                // appended as "null".
                val builder = StringBuilder("SimulateClick: distribution=")
                    .append(subject as ClickPointGenerator.Distribution?).append(", normalized=(")
                val point = argument as PointF
                return StringBuilders.appendAndBuild(builder.append(point.x).append(", "), point.y, ')')
            }

            3 -> return (argument as ConsoleMessage).run {
                message() + (subject as String?).let { if (it.isNullOrEmpty()) "" else " at ".plus(it) } + ":" + lineNumber()
            }

            // The magnifier center comes from the selection manager and the current IntSize held
            // in the state. The state must hold an IntSize, or the cast fails.
            4 -> return calculateSelectionMagnifierCenterAndroid(
                subject as SelectionManager, (argument as MutableState<*>).value as IntSize
            )

            5 -> return calculateSelectionMagnifierCenterAndroid(
                subject as TextFieldSelectionManager, (argument as MutableState<*>).value as IntSize
            )

            6 -> {
                // The argument is passed to the event's callback, and nothing happens when no
                // callback is set.
                val function = (subject as UsercentricsDisposableEvent).callback
                if (function != null) {
                    function.invoke(argument)
                }
                return Unit
            }

            // The throwable may be null; it is wrapped in an exception and then an error before
            // being passed to the callback.
            7 -> {
                (subject as Function1<Any?, Any?>).invoke(UsercentricsError(UsercentricsException("", argument as Throwable?)))
                return Unit
            }

            8 -> {
                (subject as Function1<Any?, Any?>).invoke(argument as TCFData?)
                return Unit
            }

            9 -> {
                val consumer = subject as UsercentricsSDKImpl
                val onComplete = argument as Function1<Any?, Unit>

                // Dispatch onto the main thread.
                consumer.a_5.dispatcher.dispatchMain(RestoreSessionSuccess(consumer, onComplete))
                return Unit
            }

            10 -> {
                val viewCallback = subject as UsercentricsView
                val sdkCallback = argument as Function1<Any?, Unit>

                // The SDK callback is wrapped in a TaggedFunction1 before being passed to
                // buildViewData.
                viewCallback.e.buildViewData(TaggedFunction1(0, sdkCallback))
                return Unit
            }

            11 -> {
                val drawerState = subject as BottomDrawerState

                (drawerState.confirmStateChange.invoke(BottomDrawerValue.Closed) as Boolean).also { confirm ->
                    if (confirm) {
                        val coroutineScope = argument as CoroutineScope

                        coroutineScope.launch(block = BottomDrawerCloseAction(drawerState, null, 1))
                    }
                }
                return true
            }

            12 -> {
                val drawerState = subject as DrawerState

                (drawerState.swipeableState.confirmStateChange.invoke(DrawerValue.Closed) as Boolean).also { confirm ->
                    if (confirm) {
                        val scope = argument as CoroutineScope

                        scope.launch(block = DrawerCloseAction(drawerState, null, 1))
                    }
                }
                return true
            }

            // Cases 13, 14 and 16 create a new state from the initial value and the confirm-change
            // lambda.
            13 -> return BottomDrawerState(subject as BottomDrawerValue, argument as (BottomDrawerValue) -> Boolean)

            14 -> return DrawerState(subject as DrawerValue, argument as (DrawerValue) -> Boolean)

            // Drops the items of a snackbar that is no longer the current one and redraws.
            15 -> {
                val snackbarData = subject as SnackbarData?
                val snackbarHolder = argument as SnackbarHolder

                // Nothing changes while this snackbar is still the current one. The recompose
                // scope is invalidated only when it is non-null.
                if (snackbarData != snackbarHolder.current) {
                    snackbarHolder.items.removeAll(SnackbarDismissPredicate(snackbarData, 1))
                    snackbarHolder.scope?.invalidate()
                }
                return Unit
            }

            16 -> return DismissState(subject as DismissValue, argument as (DismissValue) -> Boolean)

            17 -> {
                (subject as UCFirstLayerViewModel).onButtonClick((argument as UCButtonSettings).type)
                return Unit
            }

            18 -> {
                val controller = subject as io.bidmachine.rendering.internal.controller.e
                // b(true) is called on the controller before the controller is passed to h on the
                // argument.
                controller.b(true)
                (argument as io.bidmachine.rendering.internal.controller.b_2).h(controller)
                return Unit
            }

            19 -> {
                io.bidmachine.rendering.internal.controller.b_2.a(subject as io.bidmachine.rendering.internal.controller.b_2).g()
                (argument as () -> Unit).invoke()
                return Unit
            }

            20 -> {
                val view = subject as io.bidmachine.rendering.internal.view.f_2
                // e is called on the view before the view is passed to c on the object obtained
                // from the argument.
                view.e()
                io.bidmachine.rendering.internal.controller.b_2.a(argument as io.bidmachine.rendering.internal.controller.b_2).c(view)
                return Unit
            }

            // The result is the action value text followed by the cache params serialized as a
            // JSON object.
            21 -> return (subject as io.bidmachine.v_2).b.actionValue + ". Collected cache params: " +
                toJsonObject(argument as Map<String, Any?>)

            22 -> {
                ((subject as io.bidmachine.n2_2).n.b as String?).also { ifv ->
                    if (ifv != null) {
                        (argument as Device.Builder).run {
                            // setIfv is called only with non-null, non-blank text.
                            if (ifv.isNotBlank()) {
                                setIfv(ifv)
                            }
                        }
                        // No type conversions are registered, so this filter finds nothing.
                        emptyList<Any?>().filterIsInstance<StringTypeConversion>()
                    }
                }
                return Unit
            }

            23 -> {
                (subject as Context.Device.Builder).run {
                    // The context may be null. setLmt gets true only when e0_2.d is non-null and
                    // its isLimitAdTrackingEnabled is true.
                    setIfa(io.bidmachine.e0_2.a(argument as android.content.Context?))
                    val data = io.bidmachine.e0_2.d
                    setLmt(data != null && data.isLimitAdTrackingEnabled)
                }
                return Unit
            }

            24 -> {
                val builder = argument as Context.Device.Builder

                (subject as DeviceInfo).run {
                    // MCC/MNC and carrier are each set only when present and not blank. The
                    // builder comes from argument and the device info from subject.
                    getPhoneMCCMNC()?.also {
                        if (it.isNotBlank()) {
                            builder.setMccmnc(it)
                        }
                        emptyList<Any?>().filterIsInstance<StringTypeConversion>()
                    }

                    getPhoneCarrier()?.also {
                        if (it.isNotBlank()) {
                            builder.setCarrier(it)
                        }
                        emptyList<Any?>().filterIsInstance<StringTypeConversion>()
                    }
                }
                return Unit
            }

            25 -> {
                val controller = subject as io.bidmachine.rendering.internal.controller.f_2
                // The controller's a value goes through Objects.requireNonNull, which throws
                // NullPointerException when it is null. The phase params may be null.
                return io.bidmachine.rendering.internal.c_2(
                    io.bidmachine.rendering.internal.controller.f_2.b(controller),
                    Objects.requireNonNull(io.bidmachine.rendering.internal.controller.f_2.a(controller)),
                    io.bidmachine.rendering.internal.controller.f_2.g(controller),
                    argument as AdPhaseParams?
                )
            }

            26 -> {
                (subject as UCServiceSectionMapper).a.invoke(argument as String)
                return Unit
            }

            27 -> {
                (subject as UCServiceSectionMapper).b.invoke(argument as PredefinedUIStorageInformationButtonInfo)
                return Unit
            }

            28 -> {
                (subject as UCServiceSectionMapper).c.invoke(argument as PredefinedUISDKButtonInfo)
                return Unit
            }

            else -> {
                (subject as LayoutNodeWrapper).drawContainedDrawModifiers(argument as Canvas)
                // Any other caseIndex, including negative ones, ends here after the node's
                // contained draw modifiers are drawn onto the canvas.
                return Unit
            }
        }
    }
}
