/*
 * The builder keeps the floor null until setOverrideBidFloor is called. build() copies the current
 * value into a config that cannot change.
 */
package com.garsavan.ads

/** Options for one load; build it with [Builder]. */
class GarsavanAdConfig private constructor(val overrideBidFloor: Double?) {
    class Builder {
        private var overrideBidFloor: Double? = null

        fun setOverrideBidFloor(overrideBidFloor: Double): Builder = apply {
            this.overrideBidFloor = overrideBidFloor
        }

        fun build(): GarsavanAdConfig = GarsavanAdConfig(overrideBidFloor)
    }
}
