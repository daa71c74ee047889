/*
 * Runs one of two actions, chosen by selector, on five constructor values that are typed Any? and
 * cast inside each branch. Selector 0 fills a MaskedSignals builder with device readings. Each
 * reading goes through protoSerialize, then the converter's a method, and is then wrapped as a
 * proto string value. Any other selector passes the same five values, in order, to
 * PopupLayout.updateParameters as a function, properties, a string and a layout direction. Because
 * of the casts, the argument order is a contract, and a value of the wrong type for the chosen
 * branch throws ClassCastException only when invoke runs.
 */
package io.bidmachine

import android.content.Context
import android.os.SystemClock
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import io.bidmachine.core.TimeManager
import io.bidmachine.internal.v_2
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.util.conversion.StringTypeConversion
import io.bidmachine.utils.BluetoothUtils
import io.bidmachine.utils.DeviceUtils
import io.bidmachine.utils.protoSerialize
import io.bidmachine.utils.toProtoStringValue
import kotlin.jvm.functions.Function0

/**
 * What each field must hold depends on selector, so the same constructor slot carries a different
 * type in each branch.
 */
class j1_2(
    private val context: Any?,
    private val builder: Any?,
    private val converter: Any?,
    private val bootProvider: Any?,
    private val deviceInfo: Any?,
    private val selector: Int,
) : () -> Unit {

    override fun invoke() {
        when (selector) {
            0 -> {
                // All five casts run before any builder field is set, so a wrong argument leaves
                // the builder untouched.
                val c = context as Context
                val b = builder as MaskedSignals.Builder
                val conv = converter as v_2
                val sys = bootProvider as s2_2
                val info = deviceInfo as DeviceInfo

                // Optional signals are set only when a reading exists; an empty language set, a
                // null reading or a blank device name leaves that field unset rather than storing
                // an empty value.
                val inputLanguages = DeviceUtils.getInputLanguageSet(c)
                if (inputLanguages.isNotEmpty()) {
                    b.setInputlanguage(
                        conv.a(
                            protoSerialize(inputLanguages)
                        ).toProtoStringValue()
                    )
                }

                // The battery level is widened to Float before serializing, so the wire type does
                // not depend on what getBatteryLevel returns.
                val batteryLevel = DeviceUtils.getBatteryLevel(c)
                if (batteryLevel != null) {
                    b.setBatterylevel(
                        conv.a(
                            protoSerialize(batteryLevel.toFloat())
                        ).toProtoStringValue()
                    )
                }

                val deviceName = DeviceUtils.getDeviceName(c)
                if (!deviceName.isNullOrBlank()) {
                    b.setDevicename(
                        conv.a(
                            protoSerialize(deviceName)
                        ).toProtoStringValue()
                    )
                }

                val data = emptyList<StringTypeConversion<String?>>()
                data.filterIsInstance<StringTypeConversion<String?>>()

                // The brightness ratio is widened to Float for the same reason as the battery
                // level.
                val brightRatio = DeviceUtils.getScreenBrightnessRatio(c)
                if (brightRatio != null) {
                    b.setScreenbright(
                        conv.a(
                            protoSerialize(brightRatio.toFloat())
                        ).toProtoStringValue()
                    )
                }

                // Time and the two boot readings are set on every call with no null check, unlike
                // the optional signals around them.
                b.setTime(
                    conv.a(
                        protoSerialize(TimeManager.currentTimeMillis())
                    ).toProtoStringValue()
                )
                // elapsedRealtime counts milliseconds since boot, so this field holds uptime
                // rather than a timestamp; sys.d supplies the second boot reading.
                b.setLastbootup(
                    conv.a(
                        protoSerialize(SystemClock.elapsedRealtime())
                    ).toProtoStringValue()
                )
                b.setLastbootupV2(
                    conv.a(
                        protoSerialize(sys.d(c))
                    ).toProtoStringValue()
                )

                // Only the first headset of a non-empty list is sent, and a null or empty list
                // leaves the field unset.
                BluetoothUtils.getConnectedHeadsets(c)
                    ?.takeIf { it.isNotEmpty() }
                    ?.firstOrNull()
                    ?.let { device ->
                        b.setHeadsetname(
                            conv.a(
                                protoSerialize(device)
                            ).toProtoStringValue()
                        )
                    }

                // Disk sizes are converted with toLong, so the serialized value is always a Long
                // whatever numeric type DeviceInfo reports.
                info.availableDiskSpaceInMB?.let { disk ->
                    b.setDiskspace(
                        conv.a(
                            protoSerialize(disk.toLong())
                        ).toProtoStringValue()
                    )
                }

                info.totalDiskSpaceInMB?.let { disk ->
                    b.setTotaldisk(
                        conv.a(
                            protoSerialize(disk.toLong())
                        ).toProtoStringValue()
                    )
                }

                // Memory values are in bytes and are also sent as Long, each one skipped
                // independently when null.
                info.ram.totalMemBytes?.let { bytes ->
                    b.setTotalmem(
                        conv.a(
                            protoSerialize(bytes.toLong())
                        ).toProtoStringValue()
                    )
                }

                info.ram.freeMemBytes?.let { bytes ->
                    b.setFreemem(
                        conv.a(
                            protoSerialize(bytes.toLong())
                        ).toProtoStringValue()
                    )
                }

                // CPU, GPU and SIM strings are skipped only when null or empty; a string of spaces
                // still passes, unlike the isNullOrBlank check on deviceName.
                info.cpu.name
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { name ->
                        b.setCpuname(
                            conv.a(
                                protoSerialize(name)
                            ).toProtoStringValue()
                        )
                    }

                info.cpu.vendor
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { vendor ->
                        b.setCpuvendor(
                            conv.a(
                                protoSerialize(vendor)
                            ).toProtoStringValue()
                        )
                    }

                info.gpu.name
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { name ->
                        b.setGpuname(
                            conv.a(
                                protoSerialize(name)
                            ).toProtoStringValue()
                        )
                    }

                info.gpu.vendor
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { vendor ->
                        b.setGpuvendor(
                            conv.a(
                                protoSerialize(vendor)
                            ).toProtoStringValue()
                        )
                    }

                info.simCarrier
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { carrier ->
                        b.setSimCarrier(
                            conv.a(
                                protoSerialize(carrier)
                            ).toProtoStringValue()
                        )
                    }

                // The volume level is read from the context at call time rather than from a stored
                // value, and is sent as a Float.
                info.audio.getVolumeLevel(c)?.let { volumeLevel ->
                    b.setVolumeLevel(
                        conv.a(
                            protoSerialize(volumeLevel.toFloat())
                        ).toProtoStringValue()
                    )
                }
            }

            else -> {
                (context as PopupLayout).updateParameters(
                    builder as Function0<kotlin.Unit>,
                    converter as PopupProperties,
                    bootProvider as String,
                    deviceInfo as LayoutDirection,
                )
            }
        }
    }
}
