/*
 * Carries the CCPA flags and US privacy string to the Unreal side as JSON.
 */
package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

@Serializable
data class UnrealCCPAData(
    val version: Int,
    val noticeGiven: Boolean?,
    val optedOut: Boolean?,
    val lspact: Boolean?,
    val uspString: String
)
