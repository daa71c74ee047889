/*
 * Routes many bound function references through one class. Each instance holds a receiver and a
 * kind code. invoke casts the receiver and its single argument to the types that kind expects,
 * then calls the matching method. The instance is both a one-argument function and a suspend
 * function, so it can be passed as a plain callback or as a suspending reference. The receiver
 * given at construction is the only state. A wrong kind or argument type fails with
 * ClassCastException at the cast. The file-level suppression lets the code call library members
 * that are otherwise not visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import android.content.Context
import androidx.activity.FullyDrawnReporter
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.ui.focus.FocusEventModifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEvent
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
import reporting.ReadTrackingLambda
import reporting.ReportDrawnObserver
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.utils.io.ByteWriteChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.JobNode

// One bound function reference class; kind selects which target is called on the receiver.
class DelegatingFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?>, SuspendFunction {
    /**
     * Several kinds share one target (4 and 5, 16 and 17, 22 and 26, and so on), and any kind not
     * listed, negatives included, behaves like 24.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (receiver as LazyGridItemProvider).getKey((p1 as Number).toInt())
        1 -> {
            val function = p1 as () -> Unit
            val observer = receiver as ReportDrawnObserver
            val ref = Ref.BooleanRef()
            val stateObserver = observer.snapshotStateObserver
            // observeReads runs function while recording its state reads, with onReadChanged as
            // the change callback. ref is handed to ReadTrackingLambda and read only after the
            // call returns, to decide on teardown.
            stateObserver.observeReads(function, observer.onReadChanged, ReadTrackingLambda(ref, function))
            // the tracked block set the flag: stop observing and release the reporter
            if (ref.element) {
                stateObserver.clear(observer.observedScope)
                val reporter: FullyDrawnReporter = observer.fullyDrawnReporter
                // removeReporter is skipped once the report has already been made, but the
                // observer is still cleared and stopped whenever the flag is set.
                if (!reporter.isFullyDrawnReported) {
                    reporter.removeReporter()
                }
                stateObserver.clear()
                stateObserver.stop()
            }
            Unit
        }
        // The argument is a Throwable or null, and a null cause is passed on to JobNode.
        2 -> (receiver as JobNode).invoke(p1 as Throwable?)
        3 -> (receiver as TextFieldKeyInput).process(p1 as KeyEvent)
        4, 5 -> (receiver as UCFirstLayerViewModel).onHtmlLinkClick(p1 as PredefinedUIHtmlLinkType)
        6, 7 -> {
            val channel = receiver as ByteWriteChannel
            // p1 is the caller's continuation of the suspend call
            suspend { channel.flushAndClose() }.startCoroutineUninterceptedOrReturn(p1 as Continuation<Unit>)
        }
        8 -> (receiver as UCSecondLayerView).navigateToTab((p1 as Number).toInt())
        9 -> (receiver as Context).openUrl(p1 as String)
        10 -> (receiver as UCSecondLayerViewModelImpl).showCookiesDialog(p1 as PredefinedUIStorageInformationButtonInfo)
        11 -> (receiver as UCSecondLayerViewModelImpl).showSDKDialog(p1 as PredefinedUISDKButtonInfo)
        12 -> (receiver as UCSecondLayerTabsPagerAdapter).navigateToCard(p1 as String)
        13 -> (receiver as UCSecondLayerHeaderViewModel).onPredefinedUIHtmlLinkClick(p1 as PredefinedUIHtmlLinkType)
        14 -> (receiver as UCSecondLayerHeader).onLanguageSelected(p1 as String)
        15 -> (receiver as PredefinedUIToggleGroupImpl).onStateChange((p1 as Boolean))
        16, 17 -> (receiver as UsercentricsUnityBanner).sendHandleBannerResponseUnityMessage(p1 as UsercentricsConsentUserResponse)
        // Unlike most kinds, this one passes the result of createOkHttpClient back to the caller.
        18 -> (receiver as OkHttpEngine).createOkHttpClient(p1 as HttpTimeoutConfig)
        19, 20 -> (receiver as UsercentricsSyteRio).sendHandleBannerResponseUnrealMessage(p1 as UsercentricsConsentUserResponse)
        21 -> (receiver as FocusEventModifier).onFocusEvent(p1 as FocusState)
        // The get kinds return the first value for the header name, the getAll kinds return every
        // value, and both return null when the name is absent.
        22, 26 -> (receiver as HeadersBuilder).get(p1 as String)
        23, 27 -> (receiver as HeadersBuilder).getAll(p1 as String)
        24 -> (receiver as Headers).get(p1 as String)
        25 -> (receiver as Headers).getAll(p1 as String)
        else -> (receiver as Headers).get(p1 as String)
    }
}
