package com.draratix.android.sdk.audio

import android.media.AudioManager

import androidx.core.content.ContextCompat

/**
 * Looks up the [AudioManager] system service from the owner's context.
 */
internal class AudioManagerProvider(
    private val initCoroutine: InitCoroutine
) : () -> AudioManager {

    override fun invoke(): AudioManager {
        // The `!!` throws NullPointerException if the service lookup returns null.
        return ContextCompat.getSystemService(initCoroutine.context, AudioManager::class.java)!!
    }
}
