/*
 * Pairs a border color, given as a packed color int, with a border width.
 */
package com.usercentrics.sdk.ui.theme

import androidx.annotation.ColorInt

data class ButtonBorderTheme(
    @ColorInt val color: Int,
    val widthInDp: Int
)
