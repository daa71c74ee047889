// Several of the referenced library declarations are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.ui.focus.FocusEventModifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.models.settings.PredefinedUIHtmlLinkType
import com.usercentrics.sdk.models.settings.PredefinedUISDKButtonInfo
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationButtonInfo
import com.usercentrics.sdk.ui.extensions.openUrl
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModel
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerViewModelImpl
import com.usercentrics.sdk.ui.secondLayer.component.adapters.UCSecondLayerTabsPagerAdapter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeaderViewModel
import com.usercentrics.sdk.ui.toggle.PredefinedUIToggleGroupImpl
import com.usercentrics.sdk.unity.UsercentricsUnityBanner
import com.usercentrics.sdk.unreal.UsercentricsSyteRio
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.utils.io.ByteWriteChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.JobNode

// Bound method reference; kind selects which receiver method is called.
class DelegatingFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    methodName: String,
    methodSignature: String,
    callKindOrdinal: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, methodName, methodSignature, callKindOrdinal), (Any?) -> Any?, SuspendFunction {
    /**
     * Each branch casts the bound receiver and the single argument to what that kind's method
     * takes; branches whose method result isn't passed on return Unit explicitly.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        // Kind 0 serves as FullyDrawnObserver's reporterCallback: it observes the state that the
        // predicate reads and names reporterCallback, which is this same kind, as the change
        // handler, so each relevant state change runs this check again.
        0 -> {
            argument as () -> Boolean
            val fullyDrawnObserver = receiver as FullyDrawnObserver
            // ObserveReadsCallback writes the predicate's latest result here while the reads are
            // being recorded.
            val anyScopeOperationsExecuted = Ref.BooleanRef()
            val observer = fullyDrawnObserver.observer
            observer.observeReads(
                argument,
                fullyDrawnObserver.reporterCallback as (Any) -> Unit,
                ObserveReadsCallback(anyScopeOperationsExecuted, argument),
            )
            // Once the predicate returns true, the observer stops tracking it, the reporter is
            // removed unless drawing has already been reported, and the observer is cleared and
            // stopped so that no further changes call back.
            if (anyScopeOperationsExecuted.element) {
                observer.clear(fullyDrawnObserver.scope)
                val reporter = fullyDrawnObserver.reporter
                if (!reporter.isFullyDrawnReported) {
                    reporter.removeReporter()
                }
                observer.clear()
                observer.stop()
            }
            Unit
        }

        // Unlike most branches, this one returns the key input's process result.
        1 -> (receiver as TextFieldKeyInput).process(argument as ComposeKeyEvent)
        // Forwards the throwable, which may be null, to the job node's handler.
        2 -> {
            (receiver as JobNode).invoke(argument as Throwable?)
            Unit
        }
        // Kinds 3 and 4 both start the suspending flushAndClose on the given continuation without
        // dispatch, returning either its result or the suspension marker if it suspends.
        3 -> ((receiver as ByteWriteChannel)::flushAndClose).startCoroutineUninterceptedOrReturn(argument as Continuation<Unit>)
        4 -> ((receiver as ByteWriteChannel)::flushAndClose).startCoroutineUninterceptedOrReturn(argument as Continuation<Unit>)
        // Kinds 5 and 6 make the same call, as do 17 and 18 and also 21 and 22.
        5 -> {
            (receiver as UCFirstLayerViewModel).onHtmlLinkClick(argument as PredefinedUIHtmlLinkType)
            Unit
        }
        6 -> {
            (receiver as UCFirstLayerViewModel).onHtmlLinkClick(argument as PredefinedUIHtmlLinkType)
            Unit
        }
        // Any Number is accepted and truncated by toInt, so 2.7 selects tab 2.
        7 -> {
            (receiver as UCSecondLayerView).navigateToTab((argument as Number).toInt())
            Unit
        }
        8 -> {
            (receiver as Context).openUrl(argument as String)
            Unit
        }
        9 -> {
            (receiver as UCSecondLayerViewModelImpl).showCookiesDialog(argument as PredefinedUIStorageInformationButtonInfo)
            Unit
        }
        10 -> {
            (receiver as UCSecondLayerViewModelImpl).showSDKDialog(argument as PredefinedUISDKButtonInfo)
            Unit
        }
        11 -> {
            (receiver as UCSecondLayerTabsPagerAdapter).navigateToCard(argument as String)
            Unit
        }
        12 -> {
            (receiver as FocusEventModifier).onFocusEvent(argument as FocusState)
            Unit
        }
        13 -> {
            (receiver as UCSecondLayerHeaderViewModel).onPredefinedUIHtmlLinkClick(argument as PredefinedUIHtmlLinkType)
            Unit
        }
        14 -> {
            (receiver as UCSecondLayerHeader).onLanguageSelected(argument as String)
            Unit
        }
        15 -> {
            (receiver as PredefinedUIToggleGroupImpl).onStateChange(argument as Boolean)
            Unit
        }
        // Returns createOkHttpClient's result; the timeout config argument may be null.
        16 -> (receiver as OkHttpEngine).createOkHttpClient(argument as HttpTimeoutConfig?)
        // The consent response may be null and is passed through unchanged.
        17 -> {
            (receiver as UsercentricsUnityBanner).sendHandleBannerResponseUnityMessage((argument as UsercentricsConsentUserResponse?))
            Unit
        }
        18 -> {
            (receiver as UsercentricsUnityBanner).sendHandleBannerResponseUnityMessage((argument as UsercentricsConsentUserResponse?))
            Unit
        }
        // Kinds 19 and 20 return the list or grid provider's key for the item at the given index,
        // after truncating it to Int.
        19 -> (receiver as LazyListItemProvider).getKey((argument as Number).toInt())
        20 -> (receiver as LazyGridItemProvider).getKey((argument as Number).toInt())
        21 -> {
            (receiver as UsercentricsSyteRio).sendHandleBannerResponseUnrealMessage((argument as UsercentricsConsentUserResponse?))
            Unit
        }
        22 -> {
            (receiver as UsercentricsSyteRio).sendHandleBannerResponseUnrealMessage((argument as UsercentricsConsentUserResponse?))
            Unit
        }
        // Kinds 23 and up look up headers by name: get returns a single value and getAll returns
        // the list. Kind 27 repeats 23, and kind 28 and any unlisted kind call getAll on a
        // HeadersBuilder.
        23 -> (receiver as HeadersBuilder).get(argument as String)
        24 -> (receiver as HeadersBuilder).getAll(argument as String)
        25 -> (receiver as Headers).get(argument as String)
        26 -> (receiver as Headers).getAll(argument as String)
        27 -> (receiver as HeadersBuilder).get(argument as String)
        else -> (receiver as HeadersBuilder).getAll(argument as String)
    }
}
