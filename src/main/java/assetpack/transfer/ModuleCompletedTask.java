/*
 * Sends a request logged as notifyModuleCompleted. a() gets the f_2 binder from the service
 * connection and packs session_id and module_name into a Bundle. It then calls binder method h
 * with the package name, a fresh callback id and a ModuleCompletedCallback that carries the task
 * source, session, module name and version. A RemoteException is logged and not passed on.
 */
package assetpack.transfer;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.internal.f_2;
import com.google.android.play.core.assetpacks.internal.p_2;

public final class ModuleCompletedTask extends p_2 {

    @Override
    public final void a() {
        f_2 binder;
        String packageName;
        int session;
        String moduleName;

        try {
            binder = (f_2) this.service.serviceConnection.getService();
            packageName = this.service.packageName;
            session = this.sessionId;
            moduleName = this.moduleName;

            Bundle bundle = new Bundle();
            bundle.putInt("session_id", session);
            bundle.putString("module_name", moduleName);
            // The callback also gets moduleVersion, which is never put into the request Bundle
            // itself.
            binder.h(packageName,
                    bundle,
                    AssetPackService.getCallbackId(),
                    new ModuleCompletedCallback(this.service,
                            this.taskSource,
                            this.sessionId,
                            this.moduleName,
                            this.moduleVersion));
        } catch (RemoteException exc) {
            // Only logged; nothing here sets a result or an exception on taskSource.
            AssetPackService.logger.logException(exc, "notifyModuleCompleted");
        }
    }

    public final AssetPackService service;
    public final int moduleVersion;
    public final int sessionId;
    public final String moduleName;
    /**
     * Passed to ModuleCompletedCallback and kept apart from the source given to the superclass
     * constructor.
     */
    public final TaskCompletionSource taskSource;

    public ModuleCompletedTask(AssetPackService service,
                               TaskCompletionSource source, int sessionId,
                               String moduleName, TaskCompletionSource taskSource,
                               int version) {
        super(source);
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.taskSource = taskSource;
        this.moduleVersion = version;
        this.service = service;
    }


}
