/*
 * The game's thermal listener: PowerUtils.AddThermalListener wraps it in a ThermalStatusListener,
 * which hands on each platform thermal status (a PowerManager.THERMAL_STATUS_* value).
 */
package com.dorvador.thermalstate;

public interface ThermalCallback {
    void onThermalStatusChanged(int status);
}
