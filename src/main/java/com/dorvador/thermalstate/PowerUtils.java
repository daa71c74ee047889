/*
 * Wraps the platform PowerManager so callers can read thermal status, thermal headroom, idle,
 * interactive and power-save state, and can register thermal and power-save change listeners. Init
 * must run first: it stores the Context and fetches the PowerManager. Until then every query
 * returns its fallback (false, THERMAL_STATUS_NONE, LOCATION_MODE_NO_CHANGE or 0.0) and the Add
 * methods do nothing. Each query also checks the API level and returns the same fallback on older
 * devices. At most one thermal listener is held, because adding a new one removes the earlier one.
 */
package com.dorvador.thermalstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import app.dispatch2.ConnectivityReceiver;

import thermal.ThermalStatusListener;

public class PowerUtils {
    public PowerManager powerManager;
    private PowerManager.OnThermalStatusChangedListener thermalStatusCallback = null;
    public PowerSaveModeCallback powerSaveModeCallback = null;
    private BroadcastReceiver powerSaverChangeReceiver;
    private Context context;

    /**
     * Runs only on API 29 and up once Init has set powerManager. It stores the callback first,
     * then registers a receiver for power-save mode change broadcasts on the stored context.
     */
    public void AddPowerSaveModeListener(PowerSaveModeCallback powerSaveModeCallback){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && powerManager != null) {
            RemovePowerSaveModeListener();
            this.powerSaveModeCallback = powerSaveModeCallback;
            powerSaverChangeReceiver = new ConnectivityReceiver(this, 5);

            IntentFilter filter = new IntentFilter();
            filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            // Context is non-null here because powerManager is only set by Init, which stores the
            // context first.
            context.registerReceiver(powerSaverChangeReceiver, filter);
        }
    }

    /**
     * Any listener already held is removed from PowerManager before the new one is added, so only
     * one ThermalStatusListener stays registered.
     */
    public void AddThermalListener(final ThermalCallback thermalCallback) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && powerManager != null) {
            if (thermalStatusCallback != null) {
                powerManager.removeThermalStatusListener(thermalStatusCallback);
                thermalStatusCallback =  null;
            }
            thermalStatusCallback = new ThermalStatusListener(thermalCallback);
            powerManager.addThermalStatusListener(thermalStatusCallback);
        }
    }

    public int GetCurrentThermalStatus() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && powerManager != null) {
            return powerManager.getCurrentThermalStatus();
        }
        return PowerManager.THERMAL_STATUS_NONE;
    }

    public int GetLocationPowerSaveMode() {
        // Location power-save mode needs API 28, one level lower than the thermal calls.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && powerManager != null) {
            return powerManager.getLocationPowerSaveMode();
        }
        return PowerManager.LOCATION_MODE_NO_CHANGE;
    }

    public float GetThermalHeadroom(int forecastSeconds) {
        // getThermalHeadroom needs API 30. forecastSeconds is passed through unchanged, and older
        // devices get 0.0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && powerManager != null) {
            return powerManager.getThermalHeadroom(forecastSeconds);
        }
        return 0.0F;
    }

    /**
     * Must run before the other methods. A null PowerManager from getSystemService leaves every
     * method on its fallback path.
     */
    public void Init(Context context) {
        this.context = context;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public boolean IsDeviceIdle() {
        if(powerManager != null) {
            return powerManager.isDeviceIdleMode();
        }
        return false;
    }

    public boolean IsInteractive() {
        if(powerManager != null) {
            return powerManager.isInteractive();
        }
        return false;
    }

    public boolean IsPowerSaveMode() {
        if(powerManager != null) {
            return powerManager.isPowerSaveMode();
        }
        return false;
    }

    public boolean isIgnoringBatteryOptimizations(String packageName) {
        if(powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return false;
    }

    /**
     * The guard is the stored callback, so unregistering happens only after a successful Add.
     * Clearing the callback makes a second call do nothing.
     */
    public void RemovePowerSaveModeListener(){
        if(powerSaveModeCallback != null){
            context.unregisterReceiver(powerSaverChangeReceiver);
            powerSaveModeCallback = null;
        }
    }

    /**
     * Does nothing when no listener is held, so calling it twice is harmless.
     */
    public void RemoveThermalListener() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && powerManager != null) {
            if (thermalStatusCallback != null){
                powerManager.removeThermalStatusListener(thermalStatusCallback);
                thermalStatusCallback =  null;
            }
        }
    }
}
