package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsSDK

/** Gives UsercentricsUnreal the SDK instance to call. */
interface IUnrealUsercentricsInstanceProvider {
    fun provide(): UsercentricsSDK
}

/** The initialized SDK; throws NotReadyException before init. */
class UnrealUsercentricsInstanceProvider : IUnrealUsercentricsInstanceProvider {
    override fun provide(): UsercentricsSDK = Usercentrics.instance
}
