/*
 * Holds the styling values for the predefined UI. Four values must always be given, and every
 * other token has a default, so callers pass only the tokens they want to change.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.PurposeListStyle

/**
 * Only color, font, logoUrl and cornerRadius have no default; logoUrl may still be null.
 * buttonAlignment falls back to ButtonAlignment.DEFAULT and purposeListStyle falls back to
 * PurposeListStyle.BOXED, while every other token defaults to null. As a plain class rather than a
 * data class, it compares by reference and has no copy().
 */
class PredefinedUICustomization(
    val color: PredefinedUICustomizationColor,
    val font: PredefinedUICustomizationFont,
    val logoUrl: String?,
    val cornerRadius: Int,
    val buttonAlignment: ButtonAlignment = ButtonAlignment.DEFAULT,
    // --- Content padding fields ---
    val contentPaddingTop: Int? = null,
    val contentPaddingBottom: Int? = null,
    val contentPaddingStart: Int? = null,
    val contentPaddingEnd: Int? = null,
    val purposeListStyle: PurposeListStyle = PurposeListStyle.BOXED,
    val buttonBorderColor: String? = null,
    val buttonBorderWidth: Int? = null,
    val stickyHeader: Boolean? = null,
    val hideLanguageSwitcher: Boolean? = null,
    val buttonHeightDp: Int? = null,
    val buttonHorizontalPaddingDp: Int? = null,
    val buttonSpacingDp: Int? = null,
    val linkUnderline: Boolean? = null,
    val showSecondLayerCloseButton: Boolean? = null,
    // --- Tab tokens ---
    val tabFontSize: Int? = null,
    val tabActiveColor: String? = null,
    // --- Button background and link color tokens ---
    val denyAllButtonBackground: String? = null,
    val acceptAllButtonBackground: String? = null,
    val linkColor: String? = null,
    // --- Title bold ---
    val titleFontBold: Boolean? = null,
    // --- Header layout tokens ---
    val headerPaddingTop: Int? = null,
    val headerPaddingSides: Int? = null,
    val headerPaddingBetweenElements: Int? = null
)
