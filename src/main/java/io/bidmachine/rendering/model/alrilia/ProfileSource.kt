/*
 * Where a creative category came from, each with a lowercase string value.
 */
package io.bidmachine.rendering.model.alrilia

internal enum class ProfileSource(val value: String) {
    BID_ATTR_13("bid_attr_13"),
    ADM_HINT("adm_hint"),
    NONE("none")
}
