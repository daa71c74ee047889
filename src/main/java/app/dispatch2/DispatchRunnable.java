/*
 * Holds back one boolean for a target, and the mode fixes both the target's type and the call run
 * makes on it. Modes 0 and 1 report state changes to a PlaybackHolder's listener, mode 2 feeds an
 * MRAID banner's viewability, modes 4 to 7 hand the flag to static helpers of other SDK classes,
 * and the rest forward it as a skip-silence change through the audio event dispatcher of one of
 * three player libraries. The target is cast without a check, so a target that doesn't match its
 * mode throws ClassCastException.
 */
package app.dispatch2;

import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.q4_2;
import com.applovin.impl.s8_2;
import com.inmobi.media.ni_2;

import io.bidmachine.ads.networks.mraid.MraidBannerAd;
import io.bidmachine.core.Logger;
import io.bidmachine.iab.mraid.MraidView;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

/** Runnable that passes a flag to its target, chosen by mode. */
public final class DispatchRunnable implements Runnable {

  public final int mode;
  public final Object target;
  public final boolean flag;

  public DispatchRunnable(Object target, boolean flag, int mode) {
    this.mode = mode;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        ((PlaybackListener) ((PlaybackHolder) target).listener).onPrimaryStateChanged(true, flag);
        return;
      case 1:
        ((PlaybackListener) ((PlaybackHolder) target).listener).onSecondaryStateChanged(true, flag);
        return;
      case 2:
        MraidBannerAd mraidBanner = (MraidBannerAd) target;
        boolean isViewable = flag;
        try {
          // A banner with no view drops the flag, and any Throwable from the view is logged
          // instead of escaping run.
          MraidView mraidView = mraidBanner.b;
          if (mraidView != null) {
            mraidView.onViewabilityChanged(isViewable);
          }
        } catch (Throwable t) {
          Logger.w(t);
        }
        return;
      case 3:
        // castNonNull returns the dispatcher's listener unchanged, so a null listener fails with
        // NullPointerException at this call.
        Util.castNonNull(((AudioRendererEventListener.EventDispatcher) target).b).onSkipSilenceEnabledChanged(flag);
        return;
      case 4:
        q4_2.k((q4_2) target, flag);
        return;
      case 5:
        s8_2.d((WebView) target, flag);
        return;
      case 6:
        com.mbridge.msdk.system.a_2.d((com.mbridge.msdk.system.a_2) target, flag);
        return;
      case 7:
        ni_2.a((Context) target, flag);
        return;
      case 8:
        androidx.media3.common.util.Util.castNonNull(((androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target).b).onSkipSilenceEnabledChanged(flag);
        return;
      default:
        com.google.android.exoplayer2.util.Util.castNonNull(((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) target).b).onSkipSilenceEnabledChanged(flag);
    }
  }
}
