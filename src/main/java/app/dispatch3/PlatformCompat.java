/*
 * Static helpers that each forward one argument set to a single MediaPlayer, VibrationEffect,
 * Context or java.nio.file.Files call, sometimes reordering or fixing an argument. The class is
 * abstract and has no state.
 */
package app.dispatch3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.VibrationEffect;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/**
 * Static wrappers around single platform calls.
 */
public abstract class PlatformCompat {

    /**
     * Seeks to the sync frame at or after timeMs.
     */
    public static void seekToNextSync(MediaPlayer mp, long timeMs) {
        mp.seekTo(timeMs, MediaPlayer.SEEK_NEXT_SYNC);
    }

    /**
     * Seeks to whichever sync frame is nearest timeMs, before or after.
     */
    public static void seekToClosestSync(MediaPlayer mp, long timeMs) {
        mp.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST_SYNC);
    }

    /**
     * Seeks to the frame nearest timeMs even if it is not a sync frame.
     */
    public static void seekToExact(MediaPlayer mp, long timeMs) {
        mp.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
    }

    /**
     * Seeks to the sync frame at or before timeMs.
     */
    public static void seekToPreviousSync(MediaPlayer mp, long timeMs) {
        mp.seekTo(timeMs, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    public static VibrationEffect oneShotVibration(int amplitude, long durationMs) {
        // The platform takes duration first, so oneShotVibration(128, 500) gives a 500 ms pulse at
        // amplitude 128.
        return VibrationEffect.createOneShot(durationMs, amplitude);
    }

    public static void registerNotExportedReceiver(
            Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver gets broadcasts only from the system or this app, not from other apps.
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void createSymlink(Path link, Path target, FileAttribute<?>[] attrs)
            throws IOException {
        // Creates link pointing at target and passes on any IOException.
        Files.createSymbolicLink(link, target, attrs);
    }
}
