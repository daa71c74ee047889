/*
 * Adds one-shot initialization to ServiceBase. Construction increments host.A, and a completed
 * init increments host.C and sets initialized; after that, any second attempt only logs a warning.
 */
package app.worker;

import com.google.android.gms.measurement.internal.zzic;

import java.util.concurrent.atomic.AtomicInteger;

import app.logging.Logger2;

public abstract class LazyInitService extends ServiceBase {
    public boolean initialized;

    public LazyInitService(zzic host) {
        super(host);
        this.host.A++;
    }

    public void onInit() {}

    /**
     * Only logs a warning; it neither throws nor initializes.
     */
    public final void ensureInitialized() {
        boolean done = this.initialized;
        if (!done) {
            Logger2.w("Not initialized");

        }
    }

    public abstract boolean canInitialize();

    /**
     * Marks the service initialized only when canInitialize() returns false. A true result leaves
     * it uninitialized and counts nothing.
     */
    public final void tryInitialize() {
        if (!this.initialized) {
            boolean handled = this.canInitialize();
            if (!handled) {
                AtomicInteger initCount = this.host.C;
                initCount.incrementAndGet();
                this.initialized = true;
            }

        } else {
            Logger2.w("Can't initialize twice");
        }
    }

    /**
     * Always runs onInit() before counting and marking, regardless of canInitialize().
     */
    public final void forceInitialize() {
        if (this.initialized) {
            Logger2.w("Can't initialize twice");
        } else {
            this.onInit();
            AtomicInteger initCount = this.host.C;
            initCount.incrementAndGet();

            this.initialized = true;
        }
    }
}
