/* Stand-in for the Usercentrics UI's colour helpers, written for this project. */
package com.usercentrics.sdk.ui.extensions

import android.graphics.Color
import kotlin.math.roundToInt

/** Parses "#RRGGBB" or "#AARRGGBB"; throws IllegalArgumentException on anything else. */
fun String.unsafeParseColor(): Int = Color.parseColor(this)

/** "#RRGGBB" (or "#AARRGGBB") with its alpha replaced by [alpha], 0 to 1, as "#AARRGGBB". */
fun String.withAlpha(alpha: Float): String {
    val rgb = removePrefix("#").takeLast(6)
    return "#%02X%s".format((alpha.coerceIn(0f, 1f) * 255).roundToInt(), rgb)
}
