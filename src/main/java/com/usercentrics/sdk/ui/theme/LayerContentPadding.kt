/*
 * Holds the four integer padding values applied around layer content.
 */
package com.usercentrics.sdk.ui.theme

data class LayerContentPadding(
    val top: Int,
    val bottom: Int,
    val start: Int,
    val end: Int
)
