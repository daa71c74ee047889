/*
 * Forwards the framework MediaBrowser's connection events to a wrapped
 * MediaBrowserCompat.ConnectionCallback, adding setup and teardown on the way. On connect it reads
 * the service's extras, stores the service version and a MessengerClient, registers a callbacks
 * Messenger with the service, and builds a session token. It then forwards the event. On suspend
 * it clears that same state before forwarding, and a failed connection is passed straight through.
 */
package android.support.v4.media;

import app.dispatch2.MessengerClient;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.app.BundleCompat;

import java.lang.ref.WeakReference;

public final class c_2 extends MediaBrowser.ConnectionCallback {
    /**
     * The wrapped callback; its field b, when non-null, is the m_2 whose fields g, h and i this
     * class fills in on connect and clears on suspend.
     */
    public final MediaBrowserCompat.ConnectionCallback a;

    public c_2(MediaBrowserCompat.ConnectionCallback connectionCallback) {
        this.a = connectionCallback;
    }

    public final void onConnected() {
        MediaBrowserCompat.ConnectionCallback connectionCallback = this.a;
        m_2 mediaBrowserImpl = connectionCallback.b;
        if (mediaBrowserImpl != null) {
            b callbackHandler = mediaBrowserImpl.d;
            MediaBrowser mediaBrowser = mediaBrowserImpl.b;
            Bundle extras = null;
            try {
                // getExtras can throw IllegalStateException; it is logged and extras stays null,
                // so all setup is skipped but onConnected is still forwarded.
                extras = mediaBrowser.getExtras();
            } catch (IllegalStateException e) {
                Log.e("MediaBrowserCompat", "Unexpected IllegalStateException", e);
            }
            if (extras != null) {
                // Falls back to 0 when the service sent no version.
                mediaBrowserImpl.f = extras.getInt("extra_service_version", 0);
                IBinder binder = BundleCompat.getBinder(extras, "extra_messenger");
                // Without a messenger binder no client is built or registered, but the session
                // binder below is still checked.
                if (binder != null) {
                    Bundle rootHints = mediaBrowserImpl.c;
                    MessengerClient client = new MessengerClient(4, false);
                    client.messenger = new Messenger(binder);
                    // The root hints stored here are read back as payload when the registration
                    // bundle is built below.
                    client.payload = rootHints;
                    mediaBrowserImpl.g = client;
                    // Wrapping callbackHandler makes it the receiver for messages sent to this
                    // Messenger; the handler itself keeps only a weak reference to it.
                    Messenger messenger = new Messenger(callbackHandler);
                    mediaBrowserImpl.h = messenger;
                    WeakReference weakReference = new WeakReference(messenger);
                    callbackHandler.getClass();
                    callbackHandler.b = weakReference;
                    try {
                        MessengerClient messengerClient = mediaBrowserImpl.g;
                        Context context = mediaBrowserImpl.a;
                        Messenger callbacksMessenger = mediaBrowserImpl.h;
                        messengerClient.getClass();
                        // Registration bundle: this app's package name, this process's pid and the
                        // root hints.
                        Bundle bundle = new Bundle();
                        bundle.putString("data_package_name", context.getPackageName());
                        bundle.putInt("data_calling_pid", android.os.Process.myPid());
                        bundle.putBundle("data_root_hints", (Bundle) messengerClient.payload);
                        messengerClient.sendRequest(6, bundle, callbacksMessenger);
                    } catch (RemoteException e) {
                        // On a remote error only a log is written; g and h stay set.
                        Log.i("MediaBrowserCompat", "Remote error registering client messenger.");
                    }
                }
                // The stub's asInterface returns null for a null binder, so a missing session
                // binder just leaves field i unchanged.
                IMediaSession session = IMediaSession.Stub.asInterface(BundleCompat.getBinder(extras, "extra_session_binder"));
                if (session != null) {
                    mediaBrowserImpl.i = MediaSessionCompat.Token.fromToken(mediaBrowser.getSessionToken(), session);
                }
            }
        }
        // Forwarded last, so the callback already sees the state set up above.
        connectionCallback.onConnected();
    }

    public final void onConnectionFailed() {
        this.a.onConnectionFailed();
    }

    public final void onConnectionSuspended() {
        MediaBrowserCompat.ConnectionCallback connectionCallback = this.a;
        m_2 mediaBrowserImpl = connectionCallback.b;
        if (mediaBrowserImpl != null) {
            // Clears everything onConnected set, so a later reconnect builds it fresh.
            mediaBrowserImpl.g = null;
            mediaBrowserImpl.h = null;
            mediaBrowserImpl.i = null;
            b callbackHandler = mediaBrowserImpl.d;
            callbackHandler.getClass();
            // Swapped for an empty WeakReference rather than null, so the handler's field b never
            // holds null.
            callbackHandler.b = new WeakReference(null);
        }
        connectionCallback.onConnectionSuspended();
    }
}
