/*
 * Runnable that passes a flag and a string, together with the stored target, to ub_2. It calls
 * ub_2.a in mode 0 and ub_2.b in any other mode.
 */
package app.callbacks2;

import com.inmobi.media.ub_2;

public final class FlagTextTask implements Runnable {
    public final int mode;
    public final ub_2 target;

    public final boolean flag;
    public final String text;

    public FlagTextTask(ub_2 target, boolean flag, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ub_2.a(target, flag, text);
                return;
            default:
                ub_2.b(target, flag, text);
                return;
        }
    }
}
