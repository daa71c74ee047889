/*
 * Runs one of four actions on a zzlj owner when executed, chosen by kind, as an InitCoroutine
 * built with a JobCallback.
 */
package app.analytics;

import com.google.android.gms.measurement.internal.zzlj;

import java.util.Objects;

public final class MeasurementTask extends InitCoroutine {
    public final int kind;
    public final zzlj owner;

    public MeasurementTask(zzlj owner, JobCallback callback, int kind) {
        super(callback);
        this.kind = kind;
        // Every branch requires a non-null owner and assigns it the same way.
        switch (kind) {
            case 0:
            case 3:
                this.owner = Objects.requireNonNull(owner);
                return;
            case 1:
                this.owner = Objects.requireNonNull(owner);
                return;
            default:
                this.owner = Objects.requireNonNull(owner);
                return;
        }
    }

    /**
     * Stores owner without a null check; the boolean is unused and only selects this overload.
     */
    public MeasurementTask(zzlj owner, JobCallback callback, int kind, boolean unused) {
        super(callback);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                // Kind 0 fetches zzlj again through owner.a_5 rather than using owner directly,
                // then runs MeasurementRunnable kind 0 on a new thread.
                zzlj zzlj = this.owner.a_5.zzj();
                Objects.requireNonNull(zzlj);
                new Thread(new MeasurementRunnable(zzlj, 0)).start();
                return;
            case 1:
                this.owner.zzy();
                return;
            case 2:
                this.owner.zzC();
                return;
            default:
                zzlj owner = this.owner;
                // Kinds other than 0, 1 and 2 call s.b(2000) only when zzI is true; otherwise
                // nothing happens.
                if (owner.a_5.zzI()) {
                    owner.s.b(2000);
                    return;
                }
                return;
        }
    }
}
