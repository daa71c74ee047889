/*
 * Wraps one of eleven unrelated UI, Compose, ad-signal, consent-banner and WorkManager actions in
 * a single zero-argument function object, chosen by an integer. The constructor stores a kind code
 * and four untyped slots, and `invoke` switches on the code, casts each slot to the type that
 * branch expects and runs the action. No state is shared between instances. Callers must fill the
 * slots with the types their kind needs, since every cast is unchecked.
 */
package app.banner

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.SlotReader
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.adcom.Context.Device.AudioContext
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsSDK
import com.usercentrics.sdk.models.settings.LegacyExtendedSettings
import com.usercentrics.sdk.models.settings.PredefinedUIViewSettings
import com.usercentrics.sdk.ui.PredefinedUIFactoryHolder
import com.usercentrics.sdk.v2.banner.model.PredefinedUIViewData
import com.usercentrics.sdk.v2.banner.service.BannerViewDataServiceImpl
import layout.LayoutSizeState
import io.bidmachine.DeviceInfo
import io.bidmachine.UserAgentManager
import io.bidmachine.core.TimeManager
import io.bidmachine.d0_2
import io.bidmachine.internal.v_2
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.s2_2
import io.bidmachine.util.conversion.StringTypeConversion
import io.bidmachine.utils.BluetoothUtils
import io.bidmachine.utils.DeviceUtils
import io.bidmachine.utils.protoSerialize
import io.bidmachine.utils.toProtoStringValue
import kotlin.jvm.internal.Lambda
import dialog.DialogHandle

/**
 * The `kind` field selects the branch in `invoke`, while `function`, `p1`, `p2` and `p3` hold that
 * branch's inputs, whose meaning differs per kind. The arity of 0 matches the `() -> Any?`
 * interface.
 */
class DispatchingAction(@JvmField val kind: Int, @JvmField val function: Any?, @JvmField val p1: Any?, @JvmField val p2: Any?, @JvmField val p3: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes the kind at 2 and reorders the arguments so that `invoke` can rebuild the backdrop
     * state: the predicate goes to `function`, `value` to `p1`, `spec` to `p2` and `state` to
     * `p3`.
     */
    constructor(value: BackdropValue, spec: AnimationSpec<Float>, function: (BackdropValue) -> Boolean, state: SnackbarHostState) : this(2, function, value, spec, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
            // Builds view data from the controller id, a field of the service and the settings,
            // then hands it to the callback, whose return value is dropped.
            0 -> {
                (function as (PredefinedUIViewData) -> Any?).invoke(
                    PredefinedUIViewData(
                        (p1 as LegacyExtendedSettings).controllerId,
                        (p2 as BannerViewDataServiceImpl).g,
                        p3 as PredefinedUIViewSettings
                    )
                )
                Unit
            }
            1 -> {
                (function as View).viewTreeObserver.removeOnScrollChangedListener(
                    p1 as ViewTreeObserver.OnScrollChangedListener
                )
                function.removeOnLayoutChangeListener(
                    p2 as View.OnLayoutChangeListener
                )
                function.removeOnAttachStateChangeListener(
                    p3 as View.OnAttachStateChangeListener
                )
                Unit
            }
            2 -> {
                // Builds a new state on every call, so each invocation yields a distinct object.
                BackdropScaffoldState(
                    this.p1 as BackdropValue,
                    this.p2 as AnimationSpec<Float>,
                    this.function as (BackdropValue) -> Boolean,
                    this.p3 as SnackbarHostState
                )
            }
            3 -> {
                (this.function as LayoutSizeState).updateParameters(
                    this.p1 as () -> Unit,
                    this.p2 as String,
                    this.p3 as LayoutDirection
                )
                Unit
            }
            4 -> {
                val composer = this.function as ComposerImpl
                val changes = this.p1 as ArrayList<Any?>
                val reader = this.p2 as SlotReader
                val reference = this.p3 as MovableContentStateReference
                // Swap in the given change list and reader while the movable content runs, then restore them
                val savedChanges = composer.e
                // The nested `finally` blocks restore `F` and `n` before `e`, so the composer gets
                // back its original fields even if `j` throws. `n` is cleared to null for the
                // duration of the call.
                try {
                    composer.e = changes
                    val savedReader = composer.F
                    val savedNodeCounts = composer.n
                    composer.n = null
                    try {
                        composer.F = reader
                        composer.j(reference.content, reference.locals, reference.parameter, true)
                    } finally {
                        composer.F = savedReader
                        composer.n = savedNodeCounts
                    }
                } finally {
                    composer.e = savedChanges
                }
                Unit
            }
            5 -> {
                // Each optional value is written only when present, and strings only when
                // non-empty or non-blank. For example, a null battery level leaves that builder
                // field unset rather than writing zero.
                val deviceInfo = this.p3 as DeviceInfo
                val deviceBuilder = this.p1 as Device.Builder
                val context = this.function as Context
                DeviceUtils.getInputLanguageSet(context).takeIf { it.isNotEmpty() }?.let { inputLanguageSet ->
                    deviceBuilder.addAllInputlanguage(inputLanguageSet)
                }
                DeviceUtils.getBatteryLevel(context)?.let { deviceBuilder.setBatterylevel(it.toFloat()) }
                DeviceUtils.getDeviceName(context)?.takeIf { it.isNotBlank() }?.let { deviceBuilder.setDevicename(it) }

                emptyList<String>().filterIsInstance<StringTypeConversion>()
                DeviceUtils.getScreenBrightnessRatio(context)?.let { deviceBuilder.setScreenbright(it.toFloat()) }
                // `time` is wall-clock time from `TimeManager`. `lastbootup` is `elapsedRealtime`,
                // which counts milliseconds since boot rather than a timestamp.
                deviceBuilder.setTime(TimeManager.currentTimeMillis())
                    .setLastbootup(SystemClock.elapsedRealtime())
                    .setLastbootupV2((this.p2 as s2_2).d(context))
                // An empty headset list is turned into null, so only the first connected headset's
                // name is ever recorded.
                BluetoothUtils.getConnectedHeadsets(context)?.ifEmpty { null }?.firstOrNull()
                    ?.let { deviceBuilder.setHeadsetname(it) }
                // Disk and memory figures are widened to `Long` before they are stored.
                deviceInfo.availableDiskSpaceInMB?.let { deviceBuilder.setDiskspace(it.toLong()) }
                deviceInfo.totalDiskSpaceInMB?.let { deviceBuilder.setTotaldisk(it.toLong()) }
                deviceInfo.ram.totalMemBytes?.let { deviceBuilder.setTotalmem(it.toLong()) }
                deviceInfo.ram.freeMemBytes?.let { deviceBuilder.setFreemem(it.toLong()) }
                deviceInfo.cpu.name?.takeIf { it.isNotEmpty() }?.let { deviceBuilder.setCpuname(it) }
                deviceInfo.cpu.vendor?.takeIf { it.isNotEmpty() }?.let { deviceBuilder.setCpuvendor(it) }
                deviceInfo.gpu.name?.takeIf { it.isNotEmpty() }?.let { deviceBuilder.setGpuname(it) }
                deviceInfo.gpu.vendor?.takeIf { it.isNotEmpty() }?.let { deviceBuilder.setGpuvendor(it) }
                deviceInfo.simCarrier?.takeIf { it.isNotEmpty() }?.let {
                    deviceBuilder.setSimCarrier(StringValue.of(it))
                }
                // The audio context is built only when a volume level is available.
                deviceInfo.audio.getVolumeLevel(context)?.let {
                    deviceBuilder.setAudioContext(
                        AudioContext.newBuilder().setVolumelevel(it.toFloat()).build()
                    )
                }
                Unit
            }
            6 -> {
                // Each value goes through `protoSerialize`, then through the encoder's `a`, and is
                // then wrapped as a string value. Screen density, dpi and model are always
                // written, while `hwv` and the user agent are optional.
                val maskedSignalsBuilder = this.function as MaskedSignals.Builder
                val protoEncoder = this.p1 as v_2
                val deviceInfo = this.p2 as DeviceInfo
                maskedSignalsBuilder.setPxratio(
                    protoEncoder.a(deviceInfo.screenDensity.protoSerialize()).toProtoStringValue()
                )
                maskedSignalsBuilder.setPpi(
                    protoEncoder.a(deviceInfo.screenDpi.protoSerialize()).toProtoStringValue()
                )
                maskedSignalsBuilder.setModel(
                    protoEncoder.a(deviceInfo.model.protoSerialize()).toProtoStringValue()
                )
                deviceInfo.hwv?.let {
                    maskedSignalsBuilder.setHwv(
                        protoEncoder.a(it.protoSerialize()).toProtoStringValue()
                    )
                }
                // A null or blank user agent leaves `ua` unset.
                UserAgentManager.getUserAgent(this.p3 as Context)?.let { userAgent ->
                    if (userAgent.isNotBlank()) {
                        maskedSignalsBuilder.setUa(
                            protoEncoder.a(userAgent.protoSerialize()).toProtoStringValue()
                        )
                    }
                    emptyList<String>().filterIsInstance<StringTypeConversion>()
                }
                Unit
            }
            7 -> {
                (this.function as com.explorestack.protobuf.adcom.Context.Device.Builder)
                    .setIfa("00000000-0000-0000-0000-000000000000")
                (this.p1 as MaskedSignals.Builder).setIfa(
                    (this.p2 as v_2)
                        .a(
                            d0_2.a(this.p3 as Context).protoSerialize()
                        ).toProtoStringValue()
                ).setLmt(
                    (this.p2 as v_2)
                        .a(
                            (d0_2.d?.isLimitAdTrackingEnabled() == true)
                                .protoSerialize()
                        ).toProtoStringValue()
                )
                Unit
            }
            8 -> {
                // Blocks a second dialog: if the active reference still points to a showing
                // dialog, the call only logs a warning. When the reference is absent, cleared or
                // not showing, a new dialog is created and its second layer is opened.
                val activeBanner = UsercentricsBanner.activeDialog

                if (activeBanner != null && activeBanner.get()?.isShowing == true) {
                    Log.w(
                        "UsercentricsBanner",
                        "showSecondLayer called while banner is already showing. Ignoring."
                    )
                } else {
                    (this.function as UsercentricsBanner).getDialog(
                        this.p1 as Context,
                        this.p2 as UsercentricsSDK,
                        null,
                        false,
                        this.p3 as PredefinedUIFactoryHolder
                    ).showSecondLayer(null)
                }
                Unit
            }
            9 -> {
                (this.p1 as InfiniteTransition.TransitionAnimationState<Any?, *>).run {
                    if (
                        this@DispatchingAction.function != this.initialValue ||
                        this@DispatchingAction.p2 != this.targetValue
                    ) {
                        updateValues(
                            this@DispatchingAction.function,
                            this@DispatchingAction.p2,
                            this@DispatchingAction.p3 as InfiniteRepeatableSpec<Any?>
                        )
                    }
                }
                Unit
            }
            10 -> {
            // Wraps the single request in a continuation named by `p2` with the KEEP policy, so
            // the request is not added while unfinished work with that name exists. The enqueue
            // runs synchronously on the calling thread and reports its outcome to the `p3`
            // operation.
            EnqueueRunnable(WorkContinuationImpl(
                    p1 as WorkManagerImpl,
                    p2  as String,
                    ExistingWorkPolicy.KEEP,
                    listOf(function as WorkRequest)
                ),
                p3 as OperationImpl
            ).run()
            Unit
            }
            else -> {
                (this.function as DialogHandle).updateParameters(
                    this.p1 as () -> Unit,
                    this.p2 as DialogProperties,
                    this.p3 as LayoutDirection
                )
                Unit
            }
        }
}
