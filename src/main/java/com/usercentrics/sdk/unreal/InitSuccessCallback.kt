/*
 * Unlike the other ready-status callbacks, this one is constructed with UsercentricsOptions, so
 * the JSON it sends through sendInitSuccessMessage carries options.settingsId next to the ready
 * status.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.unreal.data.UnrealReadyStatus
import kotlinx.serialization.encodeToString

class InitSuccessCallback(private val options: UsercentricsOptions) : (UsercentricsReadyStatus) -> Unit {
    override fun invoke(readyStatus: UsercentricsReadyStatus) {
        UsercentricsUnreal.sendInitSuccessMessage(
            UsercentricsUnreal.jsonParser.json.encodeToString(
                UnrealReadyStatus(
                    readyStatus = readyStatus,
                    settingsId = options.settingsId
                )
            )
        )
    }
}
