/*
 * The game's power-save listener: PowerUtils.AddPowerSaveModeListener stores it, and the receiver
 * it registers calls it with PowerManager.isPowerSaveMode() on each power-save mode change.
 */
package com.dorvador.thermalstate;

public interface PowerSaveModeCallback {
    void onPowerSaveModeChanged(boolean isPowerSaveMode);
}
