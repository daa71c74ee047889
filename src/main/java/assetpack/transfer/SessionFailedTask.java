/*
 * Sends a request holding only the session id in a Bundle through binder method i. It passes the
 * package name, a new callback id and an AssetPackCallback built with argument 3 around
 * taskSource. A RemoteException is logged under notifySessionFailed and goes no further.
 */
package assetpack.transfer;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.internal.f_2;
import com.google.android.play.core.assetpacks.internal.p_2;

public final class SessionFailedTask extends p_2 {

    @Override
    public final void a() {

        f_2 binder;
        String packageName;
        int id;

        try {
            binder = (f_2) this.service.serviceConnection.getService();
            packageName = this.service.packageName;
            id = this.sessionId;

            Bundle bundle = new Bundle();
            bundle.putInt("session_id", id);
            binder.i(packageName,
                    bundle,
                    AssetPackService.getCallbackId(),
                    new AssetPackCallback(this.service,
                            this.taskSource,
                            3));
        } catch (RemoteException exception) {
            // As in the other notify tasks, a failed call leaves taskSource untouched here.
            AssetPackService.logger.logException(exception, "notifySessionFailed");
        }
    }

    public final AssetPackService service;

    public final int sessionId;
    /**
     * Given to the callback; the superclass receives the separate source argument instead.
     */
    public final TaskCompletionSource taskSource;

    public SessionFailedTask(AssetPackService pack, TaskCompletionSource source, int sessionId, TaskCompletionSource taskSource) {
        super(source);
        this.sessionId = sessionId;
        this.taskSource = taskSource;
        this.service = pack;
    }
}
