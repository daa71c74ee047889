/*
 * Maps an integer kind to one action on a single untyped target. Each branch casts target to the
 * type it needs, then either returns a value built from it or performs a side effect and returns
 * Unit. The cast is the only check, so a target of the wrong type for its kind throws
 * ClassCastException. Every kind not listed from 0 to 28 falls to the last branch.
 */
package app.support

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.view.inputmethod.BaseInputConnection
import android.webkit.ConsoleMessage
import androidx.compose.animation.core.durationScale
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.android.LayoutHelper
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.android.selection.WordBoundary
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.compose.ui.text.platform.AndroidParagraph
import androidx.compose.ui.text.style.TextDrawStyle
import androidx.datastore.core.okio.OkioStorage
import androidx.window.core.Version
import coil.decode.BitmapFactoryDecoder
import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.accompanist.drawablepainter.`DrawablePainter$callback$2$1`
import com.usercentrics.sdk.UpdatedConsentPayload
import com.usercentrics.sdk.UsercentricsEvent
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.services.gpp.GppSectionChangePayload
import com.usercentrics.sdk.ui.components.cards.UCCard
import com.usercentrics.sdk.ui.components.cookie.UCCookiesView
import com.usercentrics.sdk.ui.components.cookie.UCCookiesViewModelImpl
import com.usercentrics.sdk.ui.components.drawable.ThemedDrawable
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import com.usercentrics.sdk.ui.components.sdk.UCSDKViewModelImpl
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooterViewModelImpl
import composition.PendingKeys
import io.bidmachine.AdResponseCacheParamsCollector
import io.bidmachine.iab.utils.Utils
import io.bidmachine.internal.N
import io.bidmachine.internal.t_2
import io.bidmachine.rendering.model.AdPhaseParams
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager
import java.math.BigInteger
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.internal.connection.RealConnection
import okio.Path

/** Zero-argument lambda that runs one of several small actions on [target], chosen by [kind]. */
class DispatchLambda(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {

        0 -> `DrawablePainter$callback$2$1`(target as DrawablePainter)

        1 -> {
            // Loads the expand icon using the card's own context.
            val card = target as UCCard
            ThemedDrawable.getExpandIcon(card.context)
        }

        2 -> {
            val realConnection = target as RealConnection
            // The !! throws NullPointerException when e is null, and every certificate must be an
            // X509Certificate or the cast throws.
            realConnection.e!!.peerCertificates.map { it as X509Certificate }
        }

        3 -> {
            val pending = target as PendingKeys
            // Builds a multimap with one put per key info, keyed by its joined key, so infos that
            // share a joined key land under the same key.
            ComposerKt.multiMap().apply {
                for (keyInfo in pending.keyInfos) {
                    ComposerKt.put(this, ComposerKt.getJoinedKey(keyInfo), keyInfo)
                }
            }
        }

        4 -> {
            val recomposer = target as Recomposer
            // The continuation is taken while holding the lock on e and resumed only after the
            // block returns, so the resumed code runs outside the lock; a null continuation
            // resumes nothing.
            synchronized(recomposer.e) {
                val continuation = recomposer.b()
                // States at or before ShuttingDown in enum order throw instead, with g as the
                // cause, and the continuation already taken is never resumed.
                if (recomposer.r.value.compareTo(Recomposer.State.ShuttingDown) <= 0) {
                    throw CancellationException(
                        "Recomposer shutdown; frame clock awaiter will never resume",
                        recomposer.g
                    )
                }
                continuation
            }?.resumeWith(Result.success(Unit))
            Unit
        }

        5 -> {
            val decoder = target as BitmapFactoryDecoder
            decoder.decode(BitmapFactory.Options())
        }

        6 -> {
            val view = target as UCCookiesView
            view.showRetry()
            Unit
        }

        7 -> {
            val viewModel = target as UCCookiesViewModelImpl
            viewModel.cookieInformationService.cookieInformationLabels()
        }

        8 -> {
            val collector = target as AdResponseCacheParamsCollector
            // Each call builds a new task manager on the collector's IO dispatcher.
            CoroutineTaskManager(collector.ioDispatcher)
        }

        9 -> {
            val builder = target as com.explorestack.protobuf.adcom.Context.Device.Builder
            // Writes the fixed identifier literal into the builder, replacing whatever it held.
            builder.setIfa("00000000-0000-0000-0000-000000000000")
            Unit
        }

        10 -> {
            val message = target as ConsoleMessage
            // Removes every occurrence of the literal, matched case-sensitively, anywhere in the
            // message and not only at its start.
            message.message().replace("AppodealAlert:", "", false)
        }

        11 -> {
            val configuration = target as Configuration
            "onConfigurationChanged: ${Utils.orientationToString(configuration.orientation)}"
        }

        12 -> {
            val payload = target as MediationResultPayload
            // Cases 12 to 14 each forward their payload to a matching event and return Unit rather
            // than any result of emit.
            UsercentricsEvent.mediationConsentEvent.emit(payload)
            Unit
        }

        13 -> {
            val payload = target as GppSectionChangePayload
            UsercentricsEvent.gppSectionChangeEvent.emit(payload)
            Unit
        }

        14 -> {
            val payload = target as UpdatedConsentPayload
            UsercentricsEvent.updatedConsentEvent.emit(payload)
            Unit
        }

        15 -> {
            val view = target as UCSDKView
            view.showRetry()
            Unit
        }

        16 -> {
            val viewModel = target as UCSDKViewModelImpl
            viewModel.cookieInformationService.cookieInformationLabels()
        }

        17 -> {
            val ref = target as Ref.ObjectRef<*>
            "Check failed: view is completely clipped - ${ref.element}"
        }

        18 -> {
            val storage = target as OkioStorage<*>
            val path = storage.d.invoke() as Path
            // A relative path from the producer throws IllegalStateException with the message
            // below; an absolute one is returned normalized, so /a/./b/../c becomes /a/c.
            check(path.isAbsolute) {
                "OkioStorage requires absolute paths, but did not get an absolute path from producePath = ${storage.d}, instead got $path"
            }
            path.normalized()
        }

        19 -> {
            val layout = target as TextLayout
            LayoutHelper(layout.layout)
        }

        20 -> {
            val params = target as AdPhaseParams
            io.bidmachine.rendering.internal.groups.a_2(params.stateGroups)
        }

        21 -> {
            val service = target as TextInputServiceAndroid
            // Each call creates a fresh input connection on the service's view; the false argument
            // is BaseInputConnection's fullEditor flag.
            BaseInputConnection(service.view, false)
        }

        22 -> {
            val paragraph = target as AndroidParagraph
            WordBoundary(paragraph.textLocale, paragraph.e.text)
        }

        23 -> {
            val observer = target as SnapshotStateObserver
            observer.callOnChanged()
            Unit
        }

        24 -> {
            val version = target as Version
            // Packs the parts as major shifted left 64, minor shifted left 32, then patch, so
            // 1.2.3 gives 2^64 + 2*2^32 + 3; with non-negative Int parts each fits its 32-bit
            // slot, so results compare by major, then minor, then patch.
            BigInteger.valueOf(version.major.toLong())
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.minor.toLong()))
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.patch.toLong()))
        }

        25 -> {
            val scope = target as CoroutineScope
            scope.coroutineContext.durationScale
        }

        26 -> {
            val style = target as TextDrawStyle
            // Returns the target itself, so this kind only checks its type.
            style
        }

        27 -> {
            val viewModel = target as UCSecondLayerFooterViewModelImpl
            // Flag b picks the landscape button list; otherwise the regular list is returned.
            if (viewModel.b) viewModel.a.buttonsLandscape else viewModel.a.buttons
        }

        28 -> {
            val scope = target as io.bidmachine.internal.b
            // The SupervisorJob keeps a failing child from cancelling the scope or its other
            // children.
            CoroutineScope(SupervisorJob(null).plus(io.bidmachine.internal.b.a(scope)))
        }

        else -> {
            // Any kind other than 0 to 28, negative ones included, ends up here.
            val t = target as t_2
            N.a.b(t.g())
        }
    }
}
