/*
 * Forwards each platform thermal status change unchanged to the ThermalCallback given at
 * construction, with no filtering or stored state.
 */
package thermal;

import android.os.PowerManager;

import com.dorvador.thermalstate.ThermalCallback;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final ThermalCallback callback;

    public ThermalStatusListener(final ThermalCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onThermalStatusChanged(int status) {

        callback.onThermalStatusChanged(status);

    }

}
