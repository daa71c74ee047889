/*
 * Creative categories an engaged click can carry, each with a lowercase string value.
 */
package io.bidmachine.rendering.model.alrilia

internal enum class CreativeProfile(val value: String) {
    PLAYABLE("playable"),
    LIKELY_PLAYABLE("likely_playable"),
    INTERACTIVE_HTML("interactive_html"),
    REGULAR("regular")
}
