package com.garsavan.ads.internal.adapter;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Job;

public final class FullscreenAdHolder {
    public final Job loadJob;
    /**
     * Volatile so other threads see the latest ad reference without locking.
     */
    public volatile FullscreenAd pendingAd;
    public volatile FullscreenAd currentAd;
    public final Job showJob;
    public final AtomicReference state;
    /**
     * Both start empty; the state and both jobs come from the caller.
     */
    public final AtomicReference<CancellableContinuation<Unit>> callbackRef = new AtomicReference<>(null);
    public final AtomicReference<CancellableContinuation<Unit>> rewardRef = new AtomicReference<>(null);

    public FullscreenAdHolder(AtomicReference atomicReference, Job job, Job job2) {
        this.state = atomicReference;
        this.loadJob = job;
        this.showJob = job2;
    }
}
