/*
 * Immutable record of start and end times in milliseconds, an enabled flag and a zzhs value. The
 * constructor stores them as given and does not check their order.
 */
package app.worker;

import com.google.android.gms.internal.measurement.zzhs;

public final class TimedValue {
    public final long startMillis;

    public final long endMillis;

    public final boolean enabled;

    public final zzhs settings;

    public TimedValue(long startMillis, long endMillis, boolean enabled, zzhs settings) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.enabled = enabled;
        this.settings = settings;
    }
}
