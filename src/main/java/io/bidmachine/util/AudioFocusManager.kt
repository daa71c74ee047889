/*
 * Requests and gives up media audio focus for playback. On Android O and later it uses a request
 * object, and before that it uses the older listener call. request marks that play was asked for
 * and takes focus; pause drops focus but keeps that mark, so resume can take focus again; release
 * clears the mark and drops focus. Every method does nothing, or returns false, when no audio
 * manager is available.
 */
package io.bidmachine.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import compat.AudioApiCompat

import util.AudioFocusChangeListener

import java.util.concurrent.atomic.AtomicBoolean

internal class AudioFocusManager(context: Context) {

    private val audioManager = getAudioManager(context)
    private val focusGranted = AtomicBoolean(false)
    /**
     * Set by request and cleared by release; resume re-requests focus only while this is set.
     */
    private val playRequested = AtomicBoolean(false)
    private val focusChangeListener = AudioFocusChangeListener()
    /**
     * Built lazily, so it is created only on the O-and-later path; the same instance is passed
     * when abandoning focus.
     */
    private val focusRequest: AudioFocusRequest by lazy {
        AudioApiCompat.newFocusRequestBuilder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
    }

    /**
     * True from the moment a request starts until it is refused or focus is abandoned.
     */
    val isRequested: Boolean get() = focusGranted.get()

    fun request(): Boolean {
        playRequested.set(true)
        return requestFocus()
    }

    fun pause() {
        abandonFocus()
    }

    fun resume(): Boolean {
        if (!playRequested.get()) return false
        return requestFocus()
    }

    fun release() {
        playRequested.set(false)
        abandonFocus()
    }

    private fun requestFocus(): Boolean {
        val audioManager = audioManager ?: return false
        // Claiming the flag first makes a second caller return true without sending a duplicate
        // request; the flag is rolled back below if the request fails.
        if (!focusGranted.compareAndSet(false, true)) {
            return true
        }

        val granted = try {
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(focusRequest)
            } else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                    focusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
            result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        } catch (_: Throwable) {
            // Any exception from the system call counts as a refusal.
            false
        }

        if (!granted) {
            focusGranted.set(false)
        }

        return granted
    }

    private fun abandonFocus() {
        val audioManager = audioManager ?: return
        // Only the caller that flips the flag from true to false abandons focus, so repeated pause
        // or release calls do nothing.
        if (!focusGranted.compareAndSet(true, false)) {
            return
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(focusRequest)
            } else {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(focusChangeListener)
            }
        } catch (_: Throwable) {
        }
    }
}
