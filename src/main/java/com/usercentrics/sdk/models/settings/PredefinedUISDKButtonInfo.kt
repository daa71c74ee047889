/*
 * Pairs a button label with a url that may be null.
 */
package com.usercentrics.sdk.models.settings

data class PredefinedUISDKButtonInfo(
    val label: String,
    val url: String?
)
