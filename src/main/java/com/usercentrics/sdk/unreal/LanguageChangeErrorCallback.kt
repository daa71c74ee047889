/*
 * Unlike the other error callbacks, this one calls the message sender directly, names the handler
 * HandleLanguageChangeError and passes the exception's toString text.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.errors.UsercentricsError

class LanguageChangeErrorCallback private constructor() : (UsercentricsError) -> Unit {
    override fun invoke(error: UsercentricsError) {
        UsercentricsUnreal.getUnrealMessageSender().sendUnrealMessage(
            "HandleLanguageChangeError",
            error.exception.toString()
        )
    }

    companion object {
        val instance = LanguageChangeErrorCallback()
    }
}
