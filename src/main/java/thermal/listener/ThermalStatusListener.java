/*
 * Adapts PowerManager thermal status changes to a ThermalCallback, forwarding each status value
 * unchanged without adding state or filtering.
 */
package thermal.listener;

import android.os.PowerManager;

import com.dorvador.thermalstate.ThermalCallback;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final ThermalCallback callback;

    public ThermalStatusListener(ThermalCallback callback) {
        this.callback = callback;
    }

    public final void onThermalStatusChanged(int i) {
        this.callback.onThermalStatusChanged(i);
    }
}
