/*
 * Wraps the TCFData in UnrealTCFData, serializes the wrapper to JSON with the shared
 * UsercentricsUnreal parser and hands the string to sendTCFDataMessage through one companion
 * instance.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.unreal.data.UnrealTCFData
import kotlinx.serialization.encodeToString

class TCFDataCallback private constructor(): (TCFData) -> Unit {
    override fun invoke(tcfData: TCFData) {
        UsercentricsUnreal.sendTCFDataMessage(
            UsercentricsUnreal.jsonParser.json.encodeToString(UnrealTCFData(tcfData))
        )
    }

    companion object {
        val instance = TCFDataCallback()
    }
}
