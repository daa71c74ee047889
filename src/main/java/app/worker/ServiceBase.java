/*
 * Base for services tied to one zzic host. The constructor requires the host to be non-null and
 * keeps it for the object's lifetime. zzaY() and zzg() forward to the same-named methods on
 * host.zzaX(), so a subclass such as LazyInitService can call them to reach that object without
 * going through host itself.
 */
package app.worker;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;

import org.checkerframework.dataflow.qual.Pure;

public abstract class ServiceBase implements ServiceInterface {
    public final zzic host;

    public ServiceBase(zzic host) {
        Preconditions.checkNotNull(host);
        this.host = host;
    }

    @Override
    @Pure
    public final Context zzaZ() {
        throw null;
    }

    @Override
    @Pure
    public final Clock zzba() {
        throw null;
    }

    @Override
    @Pure
    public final zzgu zzaW() {
        throw null;
    }

    @Override
    @Pure
    public final zzhz zzaX() {
        throw null;
    }

    @Override
    @Pure
    public final zzae zzaV() {
        throw null;
    }

    public void zzaY() {
        this.host.zzaX().zzaY();
    }

    public void zzg() {
        this.host.zzaX().zzg();
    }
}
