/*
 * Wraps a single label string for the predefined UI's mandatory settings.
 */
package com.usercentrics.sdk.models.settings

data class PredefinedUIMandatorySettings(val label: String)
