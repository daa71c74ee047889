/*
 * Captures a MessengerClient and two millisecond values; run hands an ActionRunnable of kind 0
 * wrapping this task to zzaX().zzj on the source's zzoc owner, and that branch reads both values.
 */
package app.analytics;

import app.dispatch2.MessengerClient;

import com.google.android.gms.measurement.internal.zzoc;

import java.util.Objects;

public final class TimedTask implements Runnable {
    public final MessengerClient source;
    public final long uptimeMillis;
    public final long timestampMillis;

    public TimedTask(MessengerClient source, long uptimeMillis, long timestampMillis) {
        // run also needs source.owner to be a zzoc, or its cast throws ClassCastException.
        this.source = (MessengerClient) Objects.requireNonNull(source);
        this.uptimeMillis = uptimeMillis;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final void run() {
        ((zzoc) this.source.owner).a_5.zzaX().zzj(new ActionRunnable(this, 0));
    }
}
