/*
 * Supplies the device manufacturer from DeviceUtils on each invoke.
 */
package io.bidmachine

import io.bidmachine.util.DeviceUtils

internal object ManufacturerProvider : () -> Any {
    override fun invoke(): Any = DeviceUtils.getManufacturer()
}
