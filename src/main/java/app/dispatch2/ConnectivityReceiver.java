package app.dispatch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;

import background.ReceiverTask;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dorvador.thermalstate.PowerUtils;

import io.bidmachine.media3.exoplayer.audio.AudioCapabilities;
import io.bidmachine.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;

import player.ComponentListener;
import player.ComponentListenerTask;
import session.SessionManager2;
import tasks.AdTask;
import telephony.TelephonyCallbackAdapter;

/** Broadcast receiver whose handling of a broadcast depends on its mode. */
public final class ConnectivityReceiver extends BroadcastReceiver {

  /**
   * Picks which target type onReceive expects and how the broadcast is handled. The target must be
   * of the type its mode casts to, or onReceive throws ClassCastException.
   */
  public final int mode;
  public Object target;

  /**
   * The default is mode 3 with a null target, so onReceive does nothing until a target is set.
   */
  public ConnectivityReceiver() {
    mode = 3;
  }

  public ConnectivityReceiver(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }


  /**
   * Casts target the way mode 3 does, so only call this on a mode 3 receiver whose target is
   * already set.
   */
  public void registerForConnectivity() {
    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
      Log.d("FirebaseMessaging", "Connectivity change received registered");
    }
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    ((FirebaseMessaging) ((com.adjust.sdk.i0_2) target).e).d.registerReceiver(this, intentFilter);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Modes 0 to 15 have their own branch. Any other value, including a negative one, takes the
    // default branch.
    switch (mode) {
      // The work is handed to the state handler's background thread instead of running on the
      // receiver's thread.
      case 0:
        ((VolumeManager) target).stateHandler.runInBackground(new ReceiverTask(this, 6));
        return;
      case 1:
        // Skips the sticky broadcast replayed at registration, so only later changes update the
        // capabilities.
        if (isInitialStickyBroadcast()) {
          return;
        }
        AudioCapabilitiesReceiver audioCapabilitiesReceiverExo = (AudioCapabilitiesReceiver) target;
        AudioCapabilities newAudioCapabilitiesExo =
                AudioCapabilities.b(context, intent, audioCapabilitiesReceiverExo.i, audioCapabilitiesReceiverExo.h);
        audioCapabilitiesReceiverExo.a(newAudioCapabilitiesExo);
        return;
      case 2:
        ((SessionManager2) target).handleBroadcast();
        return;
      case 3:
        FirebaseMessaging firebaseMessaging;
        com.adjust.sdk.i0_2 syncTracker = (com.adjust.sdk.i0_2) target;
        // A null target, or one whose a() is false, leaves the receiver registered and unchanged.
        if (syncTracker != null && syncTracker.a()) {
          if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
          }
          com.adjust.sdk.i0_2 tracker = (com.adjust.sdk.i0_2) target;
          firebaseMessaging = ((FirebaseMessaging) tracker.e);
          // The sync is started before unregistering. Target is cleared only after the unregister
          // call, because that call reads target. Once target is null, later broadcasts are
          // no-ops.
          firebaseMessaging.b(0L, tracker);
          ((FirebaseMessaging) ((com.adjust.sdk.i0_2) target).e).d.unregisterReceiver(this);
          target = null;
        }
        return;
      case 4:
        NetworkTypeObserver networkTypeObserverExo = (NetworkTypeObserver) target;
        ConnectivityManager connectivityManagerExo =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays 0 when the network state cannot be read.
        int networkTypeExo = 0;
        if (connectivityManagerExo != null) {
          NetworkInfo networkInfoExo = null;
          boolean networkInfoReadExo;
          try {
            networkInfoExo = connectivityManagerExo.getActiveNetworkInfo();
            networkInfoReadExo = true;
          } catch (SecurityException e) { // No permission to read the network state.
            networkInfoReadExo = false;
          }
          if (networkInfoReadExo) {
            // No active network, or one that is not connected, maps to 1.
            if (networkInfoExo == null || !networkInfoExo.isConnected()) {
              networkTypeExo = 1;
            } else {
              switch (networkInfoExo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                  networkTypeExo = 2;
                  break;
                case ConnectivityManager.TYPE_WIMAX:
                  networkTypeExo = 5;
                  break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                  switch (networkInfoExo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                      networkTypeExo = 3;
                      break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                      networkTypeExo = 4;
                      break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                      networkTypeExo = 5;
                      break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                      networkTypeExo = 2;
                      break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                      // Below API 29 an NR subtype leaves the value at 0, the same as an
                      // unreadable state.
                      if (Util.SDK_INT >= 29) {
                        networkTypeExo = 9;
                      }
                      break;
                    // Any mobile subtype not listed above maps to 6.
                    default:
                      networkTypeExo = 6;
                  }
                  break;
                case ConnectivityManager.TYPE_ETHERNET:
                  networkTypeExo = 7;
                  break;
                // Any connection type not listed, for example Bluetooth, maps to 8.
                default:
                  networkTypeExo = 8;
                  break;
              }
            }
          }
        }
        // On API 31+ a value of 5, which comes from LTE or WiMAX, is not passed on directly.
        // Instead a telephony callback bound to the observer is registered and unregistered at
        // once. If that throws any RuntimeException, 5 is reported.
        if (Util.SDK_INT >= 31
                && networkTypeExo == 5) {
          try {
            TelephonyManager telephonyManagerExo =
                    Assertions.checkNotNull((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            TelephonyCallbackAdapter telephonyCallbackExo =
                    new TelephonyCallbackAdapter(networkTypeObserverExo, 0);
            telephonyManagerExo.registerTelephonyCallback(context.getMainExecutor(), telephonyCallbackExo);
            telephonyManagerExo.unregisterTelephonyCallback(telephonyCallbackExo);
          } catch (RuntimeException e) {
            NetworkTypeObserver.a(networkTypeObserverExo, 5);
          }
        } else {
          NetworkTypeObserver.a(networkTypeObserverExo, networkTypeExo);
        }
        return;
      case 5:
        PowerUtils powerUtils = ((PowerUtils) target);
        powerUtils.powerSaveModeCallback.onPowerSaveModeChanged(powerUtils.powerManager.isPowerSaveMode());
        return;
      case 6:
        // Same mapping as mode 4, but for the exoplayer2 observer, and the callback adapter gets 1
        // instead of 0. Changes to one branch must be mirrored in the other.
        com.google.android.exoplayer2.util.NetworkTypeObserver networkTypeObserverExoRepeat =
                (com.google.android.exoplayer2.util.NetworkTypeObserver) target;
        ConnectivityManager connectivityManagerExoRepeat =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays 0 when the network state cannot be read.
        int networkTypeExoRepeat = 0;
        if (connectivityManagerExoRepeat != null) {
          NetworkInfo networkInfoExoRepeat = null;
          boolean networkInfoReadExoRepeat;
          try {
            networkInfoExoRepeat = connectivityManagerExoRepeat.getActiveNetworkInfo();
            networkInfoReadExoRepeat = true;
          } catch (SecurityException e) { // No permission to read the network state.
            networkInfoReadExoRepeat = false;
          }
          if (networkInfoReadExoRepeat) {
            if (networkInfoExoRepeat == null || !networkInfoExoRepeat.isConnected()) {
              networkTypeExoRepeat = 1;
            } else {
              switch (networkInfoExoRepeat.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                  networkTypeExoRepeat = 2;
                  break;
                case ConnectivityManager.TYPE_WIMAX:
                  networkTypeExoRepeat = 5;
                  break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                  switch (networkInfoExoRepeat.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                      networkTypeExoRepeat = 3;
                      break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                      networkTypeExoRepeat = 4;
                      break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                      networkTypeExoRepeat = 5;
                      break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                      networkTypeExoRepeat = 2;
                      break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                      if (com.google.android.exoplayer2.util.Util.SDK_INT >= 29) {
                        networkTypeExoRepeat = 9;
                      }
                      break;
                    default:
                      networkTypeExoRepeat = 6;
                  }
                  break;
                case ConnectivityManager.TYPE_ETHERNET:
                  networkTypeExoRepeat = 7;
                  break;
                default:
                  networkTypeExoRepeat = 8;
                  break;
              }
            }
          }
        }
        if (com.google.android.exoplayer2.util.Util.SDK_INT >= 31 && networkTypeExoRepeat == 5) {
          try {
            TelephonyManager telephonyManagerExoRepeat =
                    com.google.android.exoplayer2.util.Assertions.checkNotNull((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            TelephonyCallbackAdapter telephonyCallbackExoRepeat =
                    new TelephonyCallbackAdapter(networkTypeObserverExoRepeat, 1);
            telephonyManagerExoRepeat.registerTelephonyCallback(context.getMainExecutor(), telephonyCallbackExoRepeat);
            telephonyManagerExoRepeat.unregisterTelephonyCallback(telephonyCallbackExoRepeat);
          } catch (RuntimeException e) {
            com.google.android.exoplayer2.util.NetworkTypeObserver.a(networkTypeObserverExoRepeat, 5);
          }
        } else {
          com.google.android.exoplayer2.util.NetworkTypeObserver.a(networkTypeObserverExoRepeat, networkTypeExoRepeat);
        }
        return;
      case 7:
        // A failed send is swallowed, so a cancelled sender never makes onReceive throw.
        try {
          ((IntentSender) target).sendIntent(context, 0, null, null, null);
        } catch (IntentSender.SendIntentException ignored) {
        }
        return;
      case 8:
        ComponentListener playerComponentListener = (ComponentListener) target;
        playerComponentListener.handler.post(new ComponentListenerTask(playerComponentListener, 0));
        return;
      case 9:
        if (!isInitialStickyBroadcast()) {
          ((RequirementsWatcher) target).a();
        }
        return;
      case 10:
        // Ignores the sticky replay delivered at registration.
        if (isInitialStickyBroadcast()) {
          return;
        }
        androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver audioCapabilitiesReceiver = (androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver) target;
        androidx.media3.exoplayer.audio.AudioCapabilities newAudioCapabilities =
                androidx.media3.exoplayer.audio.AudioCapabilities.b(context, intent, audioCapabilitiesReceiver.i, audioCapabilitiesReceiver.h);
        audioCapabilitiesReceiver.a(newAudioCapabilities);
        return;
      case 11:
        ComponentListener componentListener = (ComponentListener) target;
        componentListener.handler.post(new ComponentListenerTask(componentListener, 15));
        return;
      case 12:
        if (isInitialStickyBroadcast()) {
          return;
        }
        com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver audioCapabilitiesReceiverExoCapabilities = (com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver) target;
        com.google.android.exoplayer2.audio.AudioCapabilities newAudioCapabilitiesExoCapabilities = com.google.android.exoplayer2.audio.AudioCapabilities.a(context, intent);
        // Updates and notifies only when g is set and the new capabilities differ from f. Equal
        // capabilities produce no callback.
        if (audioCapabilitiesReceiverExoCapabilities.g && !newAudioCapabilitiesExoCapabilities.equals(audioCapabilitiesReceiverExoCapabilities.f)) {
          audioCapabilitiesReceiverExoCapabilities.f = newAudioCapabilitiesExoCapabilities;
          audioCapabilitiesReceiverExoCapabilities.b.onAudioCapabilitiesChanged(newAudioCapabilitiesExoCapabilities);
        }
        return;
      case 13:
        if (!isInitialStickyBroadcast()) {
          ((com.google.android.exoplayer2.scheduler.RequirementsWatcher) target).a();
        }
        return;
      case 14:
        if (!isInitialStickyBroadcast()) {
          ((androidx.media3.exoplayer.scheduler.RequirementsWatcher) target).a();
        }
        return;
      case 15:
        com.google.android.play.core.assetpacks.internal.n_2 assetPackStateReceiver = (com.google.android.play.core.assetpacks.internal.n_2) target;
        assetPackStateReceiver.b(intent);
        return;
      // The work runs on the observer's executor a, not on the receiver's thread.
      default:
        io.bidmachine.media3.common.util.NetworkTypeObserver networkTypeObserver =
                (io.bidmachine.media3.common.util.NetworkTypeObserver) this.target;
        networkTypeObserver.a.execute(new AdTask(18, this, context));
    }
  }
}
