package com.usercentrics.sdk.unreal.provider

/** Hands one message to the Unreal game: [method] names its handler there, [message] is the payload. */
fun interface UnrealMessageSender {
    fun sendUnrealMessage(method: String, message: String)
}
