/*
 * Holds shared state for loading a fullscreen ad along two paths, a high-CPM one and a fallback
 * one. Each path has its own job, a volatile slot for its ad and an atomic slot for a waiting
 * continuation.
 */
package com.garsavan.ads.internal.adapter;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Job;

public final class FullscreenAdHolder {
    public final Job fallbackJob;
    /**
     * Marked volatile so an ad stored by one thread is seen by another thread reading the slot.
     */
    public volatile FullscreenAd highCpmAd;
    public volatile FullscreenAd fallbackAd;
    public final Job highCpmJob;
    public final AtomicReference adLoadIdRef;
    /**
     * Both start empty; the load id and both jobs come from the caller.
     */
    public final AtomicReference<CancellableContinuation<Unit>> fallbackWaiter = new AtomicReference<>(null);
    public final AtomicReference<CancellableContinuation<Unit>> highCpmWaiter = new AtomicReference<>(null);

    public FullscreenAdHolder(AtomicReference adLoadIdRef, Job fallbackJob, Job highCpmJob) {
        this.adLoadIdRef = adLoadIdRef;
        this.fallbackJob = fallbackJob;
        this.highCpmJob = highCpmJob;
    }
}
