package com.garsavan.ads.internal.adapter

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import audio.AudioNoisyReceiver
import com.google.android.exoplayer2.util.Util
import com.google.common.io.LineReader
import com.garsavan.ads.internal.service.BackoffManager
import com.garsavan.internal.util.GarsavanLogger
import io.bidmachine.iab.CacheControl
import io.bidmachine.iab.IabError
import io.bidmachine.iab.vast.VastRequest
import io.bidmachine.iab.vast.VastVideoLoadedListener
import io.bidmachine.iab.vast.VastViewListener
import io.bidmachine.iab.vast.activity.VastView
import io.bidmachine.iab.vast.processor.VastAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Serves one of five roles fixed by the constructor. Each method casts target and payload for its
 * own role and throws ClassCastException on an instance built for another role.
 */
class AdapterDelegate : VastVideoLoadedListener {
    // Selects which constructor's role this instance serves; target and payload depend on it.
    val kind: Int
    val target: Any?
    var payload: Any?
    var registered: Boolean = false
    /**
     * Kind 0: registered records whether runWithBackoff has logged its message yet.
     */
    constructor(delegate: ContinuousLoadingStrategy, backoffManager: BackoffManager) {
        this.kind = 0
        this.target = delegate
        this.payload = backoffManager
    }
    /**
     * Kind 1: payload collects the current line until flushLine hands it to the reader.
     */
    constructor(sink: LineReader) {
        this.kind = 1
        this.target = sink
        this.payload = StringBuilder()
    }
    /**
     * Kinds 2 and 4 keep the application context, so the receiver registration does not hold on to
     * the context passed in.
     */
    constructor(appContext: Context, mainHandler: Handler, player: androidx.media3.exoplayer.c_2) {
        this.kind = 2
        this.target = AudioNoisyReceiver(this, mainHandler, player, 0)
        this.payload = appContext.applicationContext
    }
    /**
     * Kind 3: registered carries the attached flag that onSuccess forwards to VastView.d.
     */
    constructor(delegate: VastView, attached: Boolean, cacheControl: CacheControl) {
        this.kind = 3
        this.target = delegate
        this.registered = attached
        this.payload = cacheControl
    }
    constructor(appContext: Context, mainHandler: Handler, player: com.google.android.exoplayer2.a_2) {
        this.kind = 4
        this.target = AudioNoisyReceiver(this, mainHandler, player, 1)
        this.payload = appContext.applicationContext
    }

    fun flushLine(final: Boolean) {
        val built = (this.payload as StringBuilder).toString()
        (this.target as LineReader).lines.add(built)
        // A fresh builder is started after each flush, so text never carries over into the next
        // line. The final flag is not read.
        this.payload = StringBuilder()
        this.registered = false
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun runWithBackoff(n: Int, message: String) {
        // Logs only on the first call for this instance.
        if (!this.registered) {
            GarsavanLogger.info("ContinuousLoadingStrategy", message)
            this.registered = true
        }
        // The timeout is asked from the backoff manager on every call. If it elapses, the block is
        // cancelled and the call returns without error.
        withTimeoutOrNull(
            (this.payload as BackoffManager).getNextBackoffMillis(),
            StrategyTimeoutBlock(this.target as ContinuousLoadingStrategy, n, null, 0) as suspend CoroutineScope.() -> Any?
        )
    }

    fun setNoisyReceiverActive(enabledReceiver: Boolean) {
        val rx = this.target as AudioNoisyReceiver
        val ctx = this.payload as Context
        // Registration is tracked so that repeated calls neither register twice nor unregister a
        // receiver that was never registered. Android throws IllegalArgumentException for the
        // latter.
        if (enabledReceiver && !this.registered) {
            // Kind 2 registers directly. Kind 4 goes through ExoPlayer's not-exported helper.
            if (this.kind == 2) {
                ctx.registerReceiver(rx, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
            } else {
                Util.registerReceiverNotExported(ctx, rx, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
            }
            this.registered = true
        } else if (!enabledReceiver && this.registered) {
            ctx.unregisterReceiver(rx)
            this.registered = false
        }
    }

    override fun onError(vastRequest: VastRequest?, error: IabError?) {
        val vastView = this.target as VastView
        val listener: VastViewListener? = vastView.v
        val finishError = IabError.placeholder(
            String.format(
                "Error loading video after showing with %s - %s",
                this.payload as CacheControl,
                error
            )
        )
        // The failure is reported before onFinish. Both calls are skipped when the listener or
        // request is null.
        if (listener != null && vastRequest != null) {
            listener.onShowFailed(vastView, vastRequest, finishError)
        }
        if (listener != null && vastRequest != null) {
            listener.onFinish(vastView, vastRequest, false)
        }
    }

    override fun onSuccess(vastRequest: VastRequest?, vastAd: VastAd?) {
        val vastView = this.target as VastView
        val prepare = this.registered
        val inLine = VastView.i0
        vastView.d(vastRequest, vastAd, prepare)
    }
}
