/*
 * Stores a reported request status in slot 0 of a shared int array, then opens a ConditionVariable
 * for the thread waiting on it; every variant value does the same.
 */
package datasource;

import android.net.http.UrlRequest;

import androidx.media3.common.util.ConditionVariable;

public final class ConditionStatusListener implements UrlRequest.StatusListener {
    public final int variant;
    public final Object condition;
    public final int[] statusCodeHolder;

    public ConditionStatusListener(Object condition, int variant, int[] statusCodeHolder) {
        this.variant = variant;
        this.statusCodeHolder = statusCodeHolder;
        this.condition = condition;
    }

    public final void onStatus(int status) {
        switch (this.variant) {
            case 0:
                // The code is written before open(), so a waiter released by open() sees it. The
                // array needs at least one slot.
                this.statusCodeHolder[0] = status;
                ((ConditionVariable) this.condition).open();
                return;
            default:
                this.statusCodeHolder[0] = status;
                ((androidx.media3.common.util.ConditionVariable) this.condition).open();
                return;
        }
    }
}
