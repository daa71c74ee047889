/*
 * Engaged-click action kinds, each carrying a lowercase string value.
 */
package io.bidmachine.rendering.model.alrilia

internal enum class AlriLiaAction(val value: String) {
    EXPAND("expand"),
    COLLAPSE("collapse"),
    VISUAL_DIFF("visual_diff")
}
