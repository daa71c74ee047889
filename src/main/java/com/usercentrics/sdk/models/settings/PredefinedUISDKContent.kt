/*
 * Pairs a name with a use text, both required non-null strings.
 */
package com.usercentrics.sdk.models.settings

data class PredefinedUISDKContent(
    val name: String,
    val use: String
)
