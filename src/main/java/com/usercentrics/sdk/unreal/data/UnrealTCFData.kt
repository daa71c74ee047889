package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import kotlinx.serialization.Serializable

/** Serializable copy of the TCF data, with each vendor as an UnrealTCFVendor. */
@Serializable
data class UnrealTCFData(
    val purposes: List<TCFPurpose>,
    val vendors: List<UnrealTCFVendor>,
    val tcString: String
) {
    constructor(tcfData: TCFData) : this(
        tcfData.purposes,
        tcfData.vendors.map { UnrealTCFVendor(it) },
        tcfData.tcString
    )
}
