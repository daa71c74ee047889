/*
 * Returns the device model from DeviceUtils on every call.
 */
package io.bidmachine

import io.bidmachine.util.DeviceUtils

object h1_2 : () -> Any {

    override fun invoke(): Any {
        return DeviceUtils.getModel()
    }
}
