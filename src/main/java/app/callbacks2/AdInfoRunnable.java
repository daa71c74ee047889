/*
 * Defers a call on a kb_2 object with ad meta info: mode 0 runs kb_2.b, and any other mode runs
 * kb_2.a, each with the stored target and info.
 */
package app.callbacks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.kb_2;

public final class AdInfoRunnable implements Runnable {
    public final int mode;
    public final kb_2 target;

    public final AdMetaInfo info;

    public AdInfoRunnable(kb_2 target, AdMetaInfo info, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                kb_2.b(target, info);
                return;
            default:
                kb_2.a(target, info);
                return;
        }
    }
}
