/*
 * A lazy device-property getter. The type code given at construction picks which DeviceUtils query
 * runs against the application context each time the getter is invoked. Results differ in type,
 * hence the Any? return.
 */
package io.bidmachine

import io.bidmachine.util.DeviceUtils

internal class DeviceInfoLookup(
    private val info: DeviceInfo,
    private val type: Int
) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (type) {
            0 -> DeviceUtils.getDeviceType(info.appContext)
            1 -> DeviceUtils.isNetworkRoaming(info.appContext)
            2 -> DeviceUtils.isTablet(info.appContext)
            3 -> DeviceUtils.getPhoneNetworkOperatorName(info.appContext)
            4 -> DeviceUtils.getPhoneMCCMNC(info.appContext)
            5 -> DeviceUtils.getScreenDensity(info.appContext)
            6 -> io.bidmachine.utils.DeviceUtils.getScreenDpi(info.appContext)
            7 -> DeviceUtils.getPhoneSimOperatorName(info.appContext)
            else -> DeviceUtils.getPhoneSimCountryIso(info.appContext)
        }
    }
}
