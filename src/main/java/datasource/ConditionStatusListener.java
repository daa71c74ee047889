package datasource;

import android.net.http.UrlRequest;

import androidx.media3.common.util.ConditionVariable;

public final class ConditionStatusListener implements UrlRequest.StatusListener {
    public final int variant;
    public final Object condition;
    public final int[] statusCodeHolder;

    public ConditionStatusListener(Object obj, int i, int[] iArr) {
        this.variant = i;
        this.statusCodeHolder = iArr;
        this.condition = obj;
    }

    /**
     * The status goes into slot 0 before open, so a thread released by open can read it. Variant 0
     * needs the androidx ConditionVariable, and the holder must have at least one slot.
     */
    public final void onStatus(int i) {
        switch (this.variant) {
            case 0:
                this.statusCodeHolder[0] = i;
                ((ConditionVariable) this.condition).open();
                return;
            default:
                this.statusCodeHolder[0] = i;
                ((androidx.media3.common.util.ConditionVariable) this.condition).open();
                return;
        }
    }
}
