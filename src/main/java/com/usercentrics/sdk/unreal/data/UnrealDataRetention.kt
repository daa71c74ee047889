package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.services.tcf.interfaces.DataRetention
import kotlinx.serialization.Serializable

/** The retention in days as text, like UnrealTCFVendor's nullable numbers: "null" when unknown. */
@Serializable
data class UnrealDataRetention(val _stdRetention: String) {
    constructor(dataRetention: DataRetention) : this(dataRetention.stdRetention.toString())
}
