/*
 * Forwards a media button key event from a broadcast intent to a media session once a
 * MediaBrowserCompat connects. The receiver's PendingResult is held so the broadcast stays open
 * while the connection is set up asynchronously. Each callback disconnects the browser and calls
 * finish, whether the connection succeeded, was suspended or failed.
 */
package media.button;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

public final class MediaButtonConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

    public final Context context;
    public final Intent intent;
    public final BroadcastReceiver.PendingResult pendingResult;

    /**
     * Not final and not set by the constructor, so it must be assigned before any callback runs,
     * since every callback dereferences it.
     */
    public MediaBrowserCompat browser;

    public MediaButtonConnectionCallback(
            final Context context,
            final Intent intent,
            final BroadcastReceiver.PendingResult pendingResult
    ) {
        this.context = context;
        this.intent = intent;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnected() {
        final MediaSessionCompat.Token token = this.browser.getSessionToken();
        final MediaControllerCompat mediaController =
            new MediaControllerCompat(this.context, token);
        // The controller built from the connected session's token receives the key event stored
        // under EXTRA_KEY_EVENT.
        final KeyEvent keyEvent = this.intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

        mediaController.dispatchMediaButtonEvent(keyEvent);
        // Disconnect first, then finish, so the connection is released before the broadcast is
        // marked complete.
        this.browser.disconnect();
        this.pendingResult.finish();
    }

    /**
     * Invoked when the client is disconnected from the media browser.
     */
    @Override
    public final void onConnectionSuspended() {
        this.browser.disconnect();
        this.pendingResult.finish();
    }

    /**
     * Invoked when the connection to the media browser failed.
     */
    @Override
    public final void onConnectionFailed() {
        this.browser.disconnect();
        this.pendingResult.finish();
    }
}
