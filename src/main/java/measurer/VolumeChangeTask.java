/*
 * Runnable that delivers a captured float to a target whose type depends on mode. Mode 0 passes it
 * to touchAnimateTo on an object reached through the target. Mode 1 and any other mode report it
 * as a volume change to the target's MediaEvents, if present, and log the event name. Failures in
 * those reporting paths are caught and logged with Logger.w, so run does not throw from them.
 */
package measurer;

import androidx.constraintlayout.helper.widget.a_2;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import io.bidmachine.ads.networks.adaptiverendering.measurer.OMMeasurer;
import io.bidmachine.ads.networks.adaptiverendering.measurer.OMVideoMeasurer;
import io.bidmachine.core.Logger;
import io.bidmachine.internal.r_2;

public final class VolumeChangeTask
implements Runnable {
    /**
     * Passed unchanged as the last argument in mode 0 and as the volumeChange value in the other
     * modes.
     */
    public final float volume;
    public final Object target;
    public final int mode;

    public VolumeChangeTask(Object target, float volume, int mode) {
        this.mode = mode;
        this.target = target;
        this.volume = volume;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ((a_2) this.target).a.q.touchAnimateTo(5, 1.0f, this.volume);
                return;
            }
            case 1: {
                r_2 measurer = (r_2) this.target;
                try {
                    MediaEvents mediaEvents = measurer.f;
                    // Before media events exist the task does nothing, and nothing is logged.
                    if (mediaEvents == null) return;
                    mediaEvents.volumeChange(this.volume);
                    r_2.d("onMediaVolumeChanged");
                    return;
                }
                catch (Throwable throwable) {
                    Logger.w(throwable);
                    return;
                }
            }
            default: {
                // The cast sits outside the try, so a target that is not an OMVideoMeasurer throws
                // ClassCastException out of run.
                OMMeasurer measurer = (OMVideoMeasurer) this.target;
                try {
                    MediaEvents mediaEvents = measurer.f;
                    if (mediaEvents == null) return;
                    mediaEvents.volumeChange(this.volume);
                    measurer.e("onMediaVolumeChanged");
                    return;
                }
                catch (Throwable throwable) {
                    Logger.w(throwable);
                    return;
                }
            }
        }
    }
}
