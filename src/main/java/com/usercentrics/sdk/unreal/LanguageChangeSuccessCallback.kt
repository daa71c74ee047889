/*
 * Takes no arguments and sends HandleLanguageChangeSuccess with an empty payload through the
 * shared companion instance.
 */
package com.usercentrics.sdk.unreal

class LanguageChangeSuccessCallback private constructor() : () -> Unit {
    override fun invoke() {
        UsercentricsUnreal.getUnrealMessageSender().sendUnrealMessage("HandleLanguageChangeSuccess", "")
    }

    companion object {
        val instance = LanguageChangeSuccessCallback()
    }
}
