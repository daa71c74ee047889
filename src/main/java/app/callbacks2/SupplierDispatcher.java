/*
 * Zero-argument function that returns the result of one of eight static vf_2 methods on the stored
 * target. Modes 0 through 6 select g, c, e, h, b, a and f, and any other mode selects d. The
 * method is called again on every invoke, since nothing is cached here.
 */
package app.callbacks2;

import com.inmobi.media.vf_2;

import kotlin.jvm.functions.Function0;

public final class SupplierDispatcher implements Function0 {
    public final int mode;
    public final vf_2 target;

    public SupplierDispatcher(vf_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return vf_2.g(this.target);
            case 1:
                return vf_2.c(this.target);
            case 2:
                return vf_2.e(this.target);
            case 3:
                return vf_2.h(this.target);
            case 4:
                return vf_2.b(this.target);
            case 5:
                return vf_2.a(this.target);
            case 6:
                return vf_2.f(this.target);
            default:
                return vf_2.d(this.target);
        }
    }
}
