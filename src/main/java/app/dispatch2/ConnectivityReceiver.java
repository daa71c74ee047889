package app.dispatch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.dorvador.thermalstate.PowerUtils;

/** Broadcast receiver whose handling of a broadcast depends on its mode. */
public final class ConnectivityReceiver extends BroadcastReceiver {

  /**
   * Picks which target type onReceive expects and how the broadcast is handled. The target must be
   * of the type its mode casts to, or onReceive throws ClassCastException.
   */
  public final int mode;
  public Object target;

  /**
   * The default is mode 3, whose branch (a Firebase Messaging sync) this build leaves out.
   */
  public ConnectivityReceiver() {
    mode = 3;
  }

  public ConnectivityReceiver(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The modes whose targets belong to code this build doesn't hold are left out, and any other
    // mode throws.
    switch (mode) {
      case 5:
        PowerUtils powerUtils = ((PowerUtils) target);
        powerUtils.powerSaveModeCallback.onPowerSaveModeChanged(powerUtils.powerManager.isPowerSaveMode());
        return;
      case 7:
        // A failed send is swallowed, so a cancelled sender never makes onReceive throw.
        try {
          ((IntentSender) target).sendIntent(context, 0, null, null, null);
        } catch (IntentSender.SendIntentException ignored) {
        }
        return;
      default:
        throw new IllegalArgumentException("Unknown mode " + mode);
    }
  }
}
