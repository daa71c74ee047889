/*
 * Sends error.exception.toString() to UsercentricsUnreal.sendInitErrorMessage, and the private
 * constructor means callers share the companion instance.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.errors.UsercentricsError

class InitErrorCallback private constructor() : (UsercentricsError) -> Unit {
    override fun invoke(error: UsercentricsError) {
        UsercentricsUnreal.sendInitErrorMessage(error.exception.toString())
    }

    companion object {
        val instance = InitErrorCallback()
    }
}
