/*
 * Maps a result through a helper bound to an n1_2 target. Mode 0 passes an X to j1_2.a, mode 1
 * passes an X to l1_2.a, and any other mode passes a B6 to n1_2.a. A value of the wrong type
 * throws ClassCastException.
 */
package app.callbacks2;

import com.inmobi.media.B6;
import com.inmobi.media.X;

import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function1 {
    public final int mode;
    public final com.inmobi.media.n1_2 target;

    public ResultMapper(com.inmobi.media.n1_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.mode) {
            case 0:
                return com.inmobi.media.j1_2.a(target, (X) result);
            case 1:
                return com.inmobi.media.l1_2.a(target, (X) result);
            default:
                return com.inmobi.media.n1_2.a(target, (B6) result);
        }
    }
}
