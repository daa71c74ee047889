/*
 * Runs one of two operations on a NetworkRequest when runTask is called. Kind 0 sends the request,
 * and any other kind processes its timeout.
 */
package network;

import io.bidmachine.util.network.NetworkRequest;
import io.bidmachine.util.taskmanager.CancelableTask;

public final class NetworkRunnableTask extends CancelableTask {
    public final int kind;

    public final NetworkRequest request;

    public NetworkRunnableTask(final NetworkRequest request, int value) {

        super();

        kind = value;
        this.request = request;

    }

    @Override
    public final void runTask() {

        if(kind != 0) {
            NetworkRequest._access$processTimeout(request);
        }

        else {
            NetworkRequest._access$sendInternal(request);
        }

    }
}
