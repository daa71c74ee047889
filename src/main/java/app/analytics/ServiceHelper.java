/*
 * Binds a listener base to a zzic, rejecting null, and makes zzg forward to zzaX().zzg() on it.
 */
package app.analytics;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzic;

public abstract class ServiceHelper extends NotificationListener {
    public ServiceHelper(zzic zzic) {
        super(zzic);
        // The check runs after super, so the superclass constructor has already received the
        // value.
        Preconditions.checkNotNull(zzic);
    }

    @Override
    public final void zzg() {
        this.a_5.zzaX().zzg();
    }
}
