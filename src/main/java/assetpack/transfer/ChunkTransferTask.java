/*
 * Sends one of two chunk requests to a bound service and picks which by the integer type. Each run
 * gets the binder from the service connection and builds a Bundle holding the session, module,
 * slice and chunk identifiers. It passes the package name, a callback id from AssetPackService and
 * a new AssetPackCallback around taskSource to the chosen binder method. The two branches differ
 * in the binder method, the callback's integer argument and what they do on a RemoteException.
 */
package assetpack.transfer;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.internal.f_2;
import com.google.android.play.core.assetpacks.internal.p_2;

public final class ChunkTransferTask extends p_2 {

    /**
     * Picks the branch in a(): 0 calls binder method g with callback argument 2, and any other
     * value calls binder method d with callback argument 1.
     */
    public final int type;
    public final AssetPackService service;

    public final String moduleName;
    public final String sliceId;

    public final int chunkNumber;
    public final int sessionId;
    /**
     * Handed to the AssetPackCallback built in a() and failed directly by the default branch. It
     * is kept apart from the source given to the superclass constructor.
     */
    public final TaskCompletionSource taskSource;

    public ChunkTransferTask(AssetPackService packService, TaskCompletionSource source, int sessionId, String moduleName,
                             String sliceId, int chunkNumber, TaskCompletionSource taskSource, int typeInt) {
        super(source);
        this.type = typeInt;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.taskSource = taskSource;
        this.service = packService;
    }

    @Override
    public final void a() {
        switch (this.type) {
            case 0:
                AssetPackService packService = this.service;
                try {
                    f_2 binder = (f_2) packService.serviceConnection.getService();
                    String packageName = packService.packageName;
                    int session = sessionId;
                    String moduleName = this.moduleName;
                    String sliceId = this.sliceId;
                    int chunkNum = this.chunkNumber;
                    // Uses the same four keys as the default branch; only the binder method and
                    // the callback argument differ.
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", session);
                    bundle.putString("module_name", moduleName);
                    bundle.putString("slice_id", sliceId);
                    bundle.putInt("chunk_number", chunkNum);
                    binder.g(
                            packageName,
                            bundle,
                            AssetPackService.getCallbackId(),
                            new AssetPackCallback(
                                    packService,
                                    taskSource,
                                    2)
                    );
                } catch (RemoteException e) {
                    // This branch only records the exception and returns, and never touches
                    // taskSource, whereas the default branch fails the task.
                    AssetPackService.logger.logException(e, "notifyChunkTransferred");
                }
                return;
            default:
                TaskCompletionSource source = taskSource;
                int chunkNum = this.chunkNumber;
                String sliceId = this.sliceId;
                String modName = moduleName;
                int session = sessionId;
                packService = service;
                try {
                    f_2 binder = (f_2) packService.serviceConnection.getService();
                    String packageName = packService.packageName;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", session);
                    bundle.putString("module_name", modName);
                    bundle.putString("slice_id", sliceId);
                    bundle.putInt("chunk_number", chunkNum);
                    binder.d(
                            packageName,
                            bundle,
                            AssetPackService.getCallbackId(),
                            new AssetPackCallback(
                                    packService,
                                    source,
                                    1
                            )
                    );
                } catch (RemoteException exc) {
                    // The log line names the module, slice, chunk and session of the failed
                    // request. The exception is then wrapped in a RuntimeException and set on the
                    // task; trySetException leaves a task that is already completed as it is.
                    AssetPackService.logger.logError("getChunkFileDescriptor(%s, %s, %d, session=%d)",
                            modName, sliceId, chunkNum, session);
                    source.trySetException(new RuntimeException(exc));
                }
        }
    }
}
