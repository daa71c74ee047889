/*
 * Relays audio start and end callbacks from the JS bridge to the current audio ad listener. The
 * constructor registers this object on the bridge as a named native interface, and each callback
 * launches a coroutine in the given scope.
 */
package com.draratix.android.sdk.audio

import com.draratix.android.sdk.core.CoreState
import com.draratix.android.sdk.core.js.JsBridge
import com.draratix.android.sdk.core.js.JsBridgeHost

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards audio events from the JS bridge to the audio ad listener.
 */
internal class AudioEventPublisher(
    jsBridge: JsBridge,
    private val scope: CoroutineScope
) : AudioEventListener, CoroutineScope {
    init {
        (jsBridge as JsBridgeHost).registerInterface("HYPRAudioEventPublisherNative", this)
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onAudioStart() {
        launch {
            // The listener is read when the coroutine runs, and a null listener drops the event.
            CoreState.current.audioAdListener?.onAdAudioStart()
        }
    }

    override fun onAudioEnd() {
        launch {
            CoreState.current.audioAdListener?.onAdAudioEnd()
        }
    }
}
