package com.usercentrics.sdk.unreal.provider

/**
 * Provides the sender that reaches the Unreal game. The game registers its receiver when it starts;
 * until then messages are dropped.
 */
open class UnrealMessageProvider {
    open fun provide(): UnrealMessageSender = receiver

    companion object {
        @Volatile
        private var receiver = UnrealMessageSender { _, _ -> }

        @JvmStatic
        fun register(receiver: UnrealMessageSender) {
            this.receiver = receiver
        }
    }
}
