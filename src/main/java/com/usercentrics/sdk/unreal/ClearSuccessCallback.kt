/*
 * Wraps each ready status in UnrealReadyStatus, encodes it to JSON with the shared
 * UsercentricsUnreal parser and hands the string to sendClearSuccessMessage through the single
 * companion instance.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.unreal.data.UnrealReadyStatus
import kotlinx.serialization.encodeToString

class ClearSuccessCallback private constructor() : (UsercentricsReadyStatus) -> Unit {
    override fun invoke(readyStatus: UsercentricsReadyStatus) {
        UsercentricsUnreal.sendClearSuccessMessage(
            UsercentricsUnreal.jsonParser.json.encodeToString(
                UnrealReadyStatus(
                    readyStatus = readyStatus,
                    settingsId = ""
                )
            )
        )
    }

    companion object {
        val instance = ClearSuccessCallback()
    }
}
