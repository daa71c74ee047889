/*
 * Each call reads one device property from the context of the stored DeviceInfo, chosen by
 * selector. Selectors 0 to 7 each pick a fixed property, and any other value, including a negative
 * one, falls through to the SIM country ISO.
 */
package io.bidmachine

import io.bidmachine.util.DeviceUtils

class f1_2(
    private val info: DeviceInfo,
    private val selector: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (selector) {
        0 -> DeviceUtils.getDeviceType(info.appContext)
        1 -> DeviceUtils.isNetworkRoaming(info.appContext)
        2 -> DeviceUtils.isTablet(info.appContext)
        3 -> DeviceUtils.getPhoneNetworkOperatorName(info.appContext)
        4 -> DeviceUtils.getPhoneMCCMNC(info.appContext)
        5 -> DeviceUtils.getScreenDensity(info.appContext)
        // Only this branch uses the DeviceUtils from the utils package instead of the util one.
        6 -> io.bidmachine.utils.DeviceUtils.getScreenDpi(info.appContext)
        7 -> DeviceUtils.getPhoneSimOperatorName(info.appContext)
        else -> DeviceUtils.getPhoneSimCountryIso(info.appContext)
    }
}
