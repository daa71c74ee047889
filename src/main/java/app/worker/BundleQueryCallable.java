/*
 * Runs one query on the owner's a field when called: it calls a.P() first, then returns
 * a.X(request, extras). Both kind branches are identical, so kind never changes the result, which
 * comes back untyped through Callable.
 */
package app.worker;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.Callable;

public final class BundleQueryCallable implements Callable {
    public final zzr request;
    public final zzjd owner;
    public final Bundle extras;
    public final int kind;

    public BundleQueryCallable(zzjd ref, zzr ext, Bundle data, int kind) {
        this.kind = kind;
        this.request = ext;
        this.extras = data;
        this.owner = ref;
    }

    public final Object call() {
        switch (kind) {
            case 0: {
                zzjd ref = owner;
                ref.a.P();
                return ref.a.X(request, extras);
            }

            default: {
                zzjd ref = owner;
                ref.a.P();
                return ref.a.X(request, extras);
            }
        }
    }
}
