/*
 * Holds up to three captured values and a mode, and on invoke casts them as that mode requires and
 * runs one action. The actions are: formatting a missing-params message, filling ad-request proto
 * builders from location and device data, creating Compose swipe or bottom-sheet state, cleaning
 * certificate chains, logging Usercentrics errors and passing them to a callback, running a
 * composable group, measuring text width, saving state through a Saver, and adding offsets. The
 * two specialised constructors fix the mode and fill the slots in their own order. The general
 * constructor copies its arguments straight into first, second and third. The meaning of each slot
 * is set only by the mode, so a constructor and its mode must agree.
 */
package app.lambda

import android.location.Location
import android.text.Layout
import android.text.TextPaint
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.invocation
import androidx.compose.runtime.invokeComposable
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.text.android.LayoutIntrinsics
import androidx.compose.ui.text.android.shouldIncreaseMaxIntrinsic
import androidx.compose.ui.unit.Density
import com.explorestack.protobuf.adcom.Context
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import io.bidmachine.DeviceInfo
import io.bidmachine.UserAgentManager
import io.bidmachine.internal.v_2
import io.bidmachine.n2_2
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.rendering.model.EventTaskType
import io.bidmachine.rendering.model.EventType
import io.bidmachine.util.conversion.StringTypeConversion
import io.bidmachine.utils.protoSerialize
import io.bidmachine.utils.toProtoStringValue
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate

// Runs one of several deferred calls on up to three captured values, selected by mode.
class StateSwitchLambda : Function0<Any?> {
    /**
     * What each slot holds depends on the mode. In mode 11, for example, first is the EventType,
     * second the EventTaskType and third the params string.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val mode: Int

    /**
     * Sets mode 11. The slot order differs from the parameter order: eventType goes to first and
     * taskType to second.
     */
    constructor(taskType: EventTaskType, eventType: EventType, params: String) : super() {
        this.mode = 11
        this.third = params
        this.first = eventType
        this.second = taskType
    }

    /**
     * Nothing here checks the mode or the argument types. A mismatch shows up only when invoke
     * runs, as a ClassCastException.
     */
    constructor(mode: Int, arg1: Any?, arg2: Any?, arg3: Any?) : super() {
        this.mode = mode
        this.first = arg1
        this.second = arg2
        this.third = arg3
    }

    /**
     * Every mode other than 0..14 is handled by the final else branch, the offset addition.
     */
    override fun invoke(): Any? =
        when (mode) {
            // For example, params "url" with event E and task T gives "Could not find required
            // params (url) for execute task (E, T)".
            11 -> "Could not find required params (" + (third as String) + ") for execute task (" +
                (first as EventType) + ", " + (second as EventTaskType) + ")"
            12 -> {
                // The location supplier is called only when invoke runs. If it returns null, the
                // builder is left unchanged.
                val loc = (first as Function0<Location?>).invoke()
                if (loc != null) {
                    val builder = second as MaskedSignals.Builder
                    val protoMapper = third as v_2
                    // Each value is serialized, passed through v_2.a and wrapped as a proto
                    // string. Latitude and longitude are narrowed to Float, accuracy is truncated
                    // to Int (12.9 becomes 12), and the fix time is sent as a Long.
                    builder.setDeviceLat(
                        protoMapper.a(loc.latitude.toFloat().protoSerialize()).toProtoStringValue(),
                    )
                    builder.setDeviceLon(
                        protoMapper.a(loc.longitude.toFloat().protoSerialize()).toProtoStringValue(),
                    )
                    builder.setAccuracy(
                        protoMapper.a(Integer.valueOf(loc.accuracy.toInt()).protoSerialize()).toProtoStringValue(),
                    )
                    builder.setLastfix(
                        protoMapper.a(java.lang.Long.valueOf(loc.time).protoSerialize()).toProtoStringValue(),
                    )
                }
                Unit
            }
            // Creates swipe state from the initial value, the animation spec and the predicate
            // that confirms state changes.
            6 -> SwipeableState(first, second as AnimationSpec<Float>, third as Function1<Any?, Boolean>)
            // Same as mode 6, but for a bottom sheet typed to BottomSheetValue.
            5 -> BottomSheetState(first as BottomSheetValue, second as AnimationSpec<Float>, third as Function1<BottomSheetValue, Boolean>)
            // Pixel ratio, ppi and model are always set. hwv is set only when it is non-null. The
            // user agent is set only when it is non-null and not blank.
            8 -> {
                val builder = first as Context.Device.Builder
                val device = second as DeviceInfo
                builder.setPxratio(device.screenDensity)
                builder.setPpi(device.screenDpi)
                builder.setModel(device.model)
                device.hwv?.let { builder.setHwv(it) }
                val userAgent = UserAgentManager.getUserAgent(third as android.content.Context)
                if (userAgent != null) {
                    if (!userAgent.isBlank()) builder.setUa(userAgent)
                    emptyList<Any?>().filterIsInstance<StringTypeConversion>()
                }
                Unit
            }
            1 -> {
                val pinner = first as CertificatePinner
                val handshake = second as Handshake
                val addr = third as Address
                // Cleans the peer chain from the handshake for the host in the address URL. The !!
                // means a pinner without a cleaner throws NullPointerException.
                pinner.certificateChainCleaner!!.clean(
                    handshake.peerCertificates,
                    addr.url.host,
                )
            }
            // Uses n.b as the ifv signal. A null or blank value leaves ifv unset.
            7 -> {
                val inputStr = (first as n2_2).n.b as String?
                if (inputStr != null) {
                    val signalsBuilder = second as MaskedSignals.Builder
                    val mapper = third as v_2
                    if (!inputStr.isBlank()) {
                        val converted = mapper.a(inputStr.protoSerialize())
                        signalsBuilder.setIfv(converted.toProtoStringValue())
                    }
                    emptyList<Any?>().filterIsInstance<StringTypeConversion>()
                }
                Unit
            }
            0 -> {
                val pinner = first as CertificatePinner
                var certs = second as List<Certificate>
                val host = third as String
                // Unlike mode 1, a pinner without a cleaner returns the chain unchanged. Every
                // element is then cast to X509Certificate, so any other certificate type throws.
                pinner.certificateChainCleaner?.let { cleaner ->
                    certs = cleaner.clean(certs, host)
                }
                certs.map { it as X509Certificate }
            }
            // MCC/MNC and carrier are handled separately: a null or blank value skips only its own
            // field.
            9 -> {
                val mapper = third as v_2
                val devInfo = first as DeviceInfo
                val builder = second as MaskedSignals.Builder
                val operator = devInfo.phoneMCCMNC
                if (operator != null) {
                    if (!operator.isBlank()) {
                        val serialized = mapper.a(operator.protoSerialize())
                        builder.setMccmnc(serialized.toProtoStringValue())
                    }
                    emptyList<Any?>().filterIsInstance<StringTypeConversion>()
                }
                val carrier = devInfo.phoneCarrier
                if (carrier != null) {
                    if (!carrier.isBlank()) {
                        val serialized = mapper.a(carrier.protoSerialize())
                        builder.setCarrier(serialized.toProtoStringValue())
                    }
                    emptyList<Any?>().filterIsInstance<StringTypeConversion>()
                }
                Unit
            }
            4 -> {
                // The error is logged through the SDK logger before the same error object is
                // passed to the callback.
                val ex = (first as UsercentricsException)
                    .asError()
                val sdk = second as UsercentricsSDKImpl
                sdk.a_5.getLogger().error(ex)
                (third as Function1<UsercentricsError, Unit>).invoke(ex)
                Unit
            }
            2 -> {
                // Wraps the given throwable as the cause under a fixed message, then logs it and
                // passes it to the callback the same way mode 4 does.
                val exc = UsercentricsException(
                    "Clear User Session failed",
                    first as Throwable,
                )
                val ex = exc.asError()
                val sdk = second as UsercentricsSDKImpl
                sdk.a_5.getLogger().error(ex)
                (third as Function1<UsercentricsError, Unit>).invoke(ex)
                Unit
            }
            3 -> {
                val sdk = first as UsercentricsSDKImpl
                // The string must be stored in sdk.c before sdk.c() runs. The callback runs only
                // after c() returns, so an exception from c() means the callback is never called.
                sdk.c = third as String
                sdk.c()
                (second as Function0<Unit>).invoke()
                Unit
            }
            10 -> {
                // Content that is present always runs, inside group 200. If content is absent,
                // third runs instead only when composer.q is true and third is neither null nor
                // the Composer.Empty sentinel. Otherwise the current group is skipped.
                val content = first as Function2<Composer, Int, Unit>?
                val composer = second as ComposerImpl
                if (content != null) {
                    // startGroup and endGroup must stay paired around the call, or the composer's
                    // group structure is broken.
                    composer.startGroup(200, invocation)
                    invokeComposable(composer, content)
                    composer.endGroup()
                } else if (composer.q && third != null && third != Composer.Empty) {
                    composer.startGroup(200, invocation)
                    invokeComposable(composer, third as Function2<Composer, Int, Unit>)
                    composer.endGroup()
                } else {
                    composer.skipCurrentGroup()
                }
                Unit
            }
            13 -> {
                val paint = third as TextPaint
                val text = second as CharSequence
                val boringMetrics = (first as LayoutIntrinsics).boringMetrics
                // Uses the boring-layout width when it is known, and measures the whole text with
                // the paint otherwise. When shouldIncreaseMaxIntrinsic holds, 0.5 is added, so
                // 100.0 becomes 100.5.
                val width = boringMetrics?.width?.toFloat()
                    ?: Layout.getDesiredWidth(text, 0, text.length, paint)
                if (shouldIncreaseMaxIntrinsic(width, text, paint)) width + 0.5f else width
            }
            14 -> {
                // The Saver is read from a State each time this runs, so the current saver is
                // used. The SaverScope accepts only values the registry says it can save.
                val saver = (first as State<*>).value as Saver<Any?, Any>
                val state = second as State<*>
                val registry = third as SaveableStateRegistry
                with(saver) { SaverScope { registry.canBeSaved(it) }.save(state.value) }
            }
            else -> {
                // Evaluates the stored offset function with the density. The result is added to
                // target only when both offsets are specified; otherwise Unspecified is returned.
                // For example, (10, 5) plus (2, 3) gives (12, 8).
                val current = (second as State<(Density) -> Offset>).value
                    .invoke(first as Density)
                val target = third as MutableState<Offset>
                if (target.value.isSpecified && current.isSpecified) {
                    target.value + current
                } else {
                    Offset.Unspecified
                }
            }
        }

    /**
     * Sets mode 3, placing the SDK in first, the callback in second and the string in third.
     */
    constructor(
        sdk: UsercentricsSDKImpl,
        s: String,
        function0: Function0<Unit>,
    ) : super() {
        this.mode = 3
        this.first = sdk
        this.third = s
        this.second = function0
    }
}
