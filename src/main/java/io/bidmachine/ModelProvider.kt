/*
 * Supplies the device model from DeviceUtils on each invoke.
 */
package io.bidmachine

import io.bidmachine.util.DeviceUtils

internal object ModelProvider: () -> Any {
    override operator fun invoke(): Any = DeviceUtils.getModel()
}
