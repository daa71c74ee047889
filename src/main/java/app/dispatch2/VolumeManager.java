/*
 * Tracks the volume state of one audio stream through a BackgroundThreadStateHandler and reads the
 * stream's volume, range and mute state from the AudioManager. The constructor seeds the handler
 * and schedules a StreamVolumeTask in the background, and queryVolume builds a fresh PlayerState
 * from the AudioManager.
 */
package app.dispatch2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import callbacks.VolumeChangeCallback;

import io.bidmachine.media3.common.audio.AudioManagerCompat;
import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.common.util.BackgroundThreadStateHandler;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.StreamVolumeManager$Listener;

public final class VolumeManager {
    public AudioManager audioManager;
    public final StreamVolumeManager$Listener listener;
    public final Context context;
    public final BackgroundThreadStateHandler stateHandler;
    public ConnectivityReceiver receiver;
    public int volume;

    public VolumeManager(Context context, StreamVolumeManager$Listener streamVolumeManager$Listener, int i, Looper looper, Looper looper2, Clock clock) {
        this.context = context.getApplicationContext();
        this.listener = streamVolumeManager$Listener;
        // The seed state holds the stream type with zero current, minimum and maximum volume and
        // not muted, the same field order queryVolume fills.
        stateHandler = new BackgroundThreadStateHandler<>(new PlayerState(i, 0, 0, 0, false), looper, looper2, clock, new VolumeChangeCallback(this, 10));
        stateHandler.runInBackground(new StreamVolumeTask(this, i, 0));
    }

    public final PlayerState queryVolume(int i) {
        // audioManager is not assigned in the constructor, so this assertion throws until
        // something sets it.
        Assertions.checkNotNull(audioManager);
        return new PlayerState(i, AudioManagerCompat.getStreamVolume(audioManager, i), AudioManagerCompat.getStreamMinVolume(audioManager, i), AudioManagerCompat.getStreamMaxVolume(audioManager, i), AudioManagerCompat.isStreamMute(audioManager, i));
    }
}
