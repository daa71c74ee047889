/*
 * Predicate over a fixed key set: mode 0 tests a wl_2 value with Ml.a, and any other mode tests an
 * N4 value with Zi.a, boxing the boolean result.
 */
package app.callbacks2;

import com.inmobi.media.Ml;
import com.inmobi.media.N4;
import com.inmobi.media.Zi;
import com.inmobi.media.wl_2;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Function1 {
    public final int mode;
    public final Set keys;

    public FilterPredicate(int mode, Set keys) {
        this.mode = mode;
        this.keys = keys;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(Ml.a(keys, (wl_2) value));
            default:
                return Boolean.valueOf(Zi.a(keys, (N4) value));
        }
    }
}
