/*
 * Runs one lookup on the owner's a field when called. Every kind first calls a.P(). Kinds 0 and 1
 * then return zzj().T(tag, first, second), while kind 2 and any other value return zzj().X with
 * the same three strings. The result comes back untyped through Callable, so callers must cast it.
 */
package app.worker;

import com.google.android.gms.measurement.internal.zzjd;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final String tag;
    public final String first;
    public final String second;
    public final zzjd owner;
    public final int kind;

    public QueryCallable(zzjd ref, String event, String page, String referrer, int kind) {
        this.kind = kind;
        this.tag = event;
        this.first = page;
        this.second = referrer;
        this.owner = ref;
    }

    public final Object call() {
        // Kinds 0 and 1 are identical, as are 2 and default; kind only chooses between T and X.
        switch (kind) {
            case 0: {
                zzjd ref = owner;
                ref.a.P();
                return ref.a.zzj().T(tag, first, second);
            }
            case 1: {
                zzjd ref = owner;
                ref.a.P();
                return ref.a.zzj().T(tag, first, second);
            }
            case 2: {
                zzjd ref = owner;
                ref.a.P();
                return ref.a.zzj().X(tag, first, second);
            }
            default: {
                zzjd ref = owner;
                ref.a.P();
                return ref.a.zzj().X(tag, first, second);
            }
        }
    }
}
