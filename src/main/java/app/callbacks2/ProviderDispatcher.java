/*
 * Zero-argument function over an Ld target that returns whatever one of five static Ld methods
 * yields. Modes 0 to 3 select c, e, b and a, and any other mode selects d.
 */
package app.callbacks2;

import com.inmobi.media.Ld;

import kotlin.jvm.functions.Function0;

public final class ProviderDispatcher implements Function0 {
    public final int mode;
    public final Ld target;

    public ProviderDispatcher(Ld target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Ld.c(this.target);
            case 1:
                return Ld.e(this.target);
            case 2:
                return Ld.b(this.target);
            case 3:
                return Ld.a(this.target);
            default:
                return Ld.d(this.target);
        }
    }
}
