/*
 * Runnable that hands a source, a sink, a listener and a handler to Lj: mode 0 calls Lj.b and
 * every other mode calls Lj.a, passing the four values in constructor order.
 */
package app.callbacks2;

import com.inmobi.media.Ej;
import com.inmobi.media.Lj;
import com.inmobi.media.Mj;
import com.inmobi.media.fk;
import com.inmobi.media.yq;

public final class PairRunnable implements Runnable {
    public final int mode;

    public final Ej handler;
    public final Mj listener;
    public final fk sink;
    public final yq source;

    /**
     * The order of these parameters matches the argument order of the Lj call in run, not the
     * order in which the fields are declared.
     */
    public PairRunnable(yq source, fk sink, Mj listener, Ej handler, int mode) {
        this.mode = mode;
        this.source = source;
        this.sink = sink;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Lj.b(source, sink, listener, handler);
                return;
            default:
                Lj.a(source, sink, listener, handler);
                return;
        }
    }
}
