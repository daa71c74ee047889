/*
 * Checks PowerUtils against Robolectric's shadow PowerManager. After Init, its queries report what
 * the shadow holds; before Init, they report fixed fallbacks. Its thermal and power-save listeners
 * hear changes until they are removed. Each test sets device state through the shadow and then
 * builds a PowerUtils. The listener tests drive changes by setting the thermal status, or by
 * broadcasting the power-save change and draining the main looper.
 */
package com.dorvador.thermalstate

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PowerUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the shadow of the application's PowerManager, so values set on it are what
     * PowerUtils reads through the system service.
     */
    private val device = shadowOf(context.getSystemService(PowerManager::class.java))

    /** The device announces a power-save mode change, as the system does. */
    private fun powerSaveModeChanges(on: Boolean) {
        device.setIsPowerSaveMode(on)
        // The mode is set before the broadcast, so a receiver that reads the PowerManager on
        // delivery sees the new value.
        context.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        // Broadcasts are delivered on the main looper, and idling it runs the receivers before the
        // helper returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun queriesAnswerFromThePowerManagersState() {
        device.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE)
        device.setLocationPowerSaveMode(PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF)
        device.setIsDeviceIdleMode(true)
        device.setIsInteractive(false)
        device.setIsPowerSaveMode(true)
        device.setIgnoringBatteryOptimizations("game.package", true)
        // Init binds the instance to the context before any query is made.
        val power = PowerUtils().apply { Init(context) }

        assertEquals(PowerManager.THERMAL_STATUS_SEVERE, power.GetCurrentThermalStatus())
        assertEquals(PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF, power.GetLocationPowerSaveMode())
        assertTrue(power.IsDeviceIdle())
        assertFalse(power.IsInteractive())
        assertTrue(power.IsPowerSaveMode())
        assertTrue(power.isIgnoringBatteryOptimizations("game.package"))
        // Ignoring battery optimizations is per package: only the package set to true answers
        // true.
        assertFalse(power.isIgnoringBatteryOptimizations("other.package"))
        // Robolectric's PowerManager has no thermal headroom to set and answers NaN (not known),
        // where the fallback before Init is 0.0.
        assertTrue(power.GetThermalHeadroom(10).isNaN())
    }

    @Test
    fun listenersHearEachChangeUntilRemovedAndOnlyTheLastOfEachKindIsHeld() {
        val heard = mutableListOf<String>()
        val power = PowerUtils().apply { Init(context) }
        power.AddThermalListener { heard += "first thermal $it" }
        // A second Add of the same kind replaces the first, so neither first listener ever hears
        // anything.
        power.AddThermalListener { heard += "thermal $it" }
        power.AddPowerSaveModeListener { heard += "first power save $it" }
        power.AddPowerSaveModeListener { heard += "power save $it" }

        // MODERATE has the value 2, which is why the expected text reads thermal 2.
        device.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_MODERATE)
        powerSaveModeChanges(true)
        powerSaveModeChanges(false)
        power.RemoveThermalListener()
        power.RemovePowerSaveModeListener()
        // After removal neither of these changes reaches a listener, so heard keeps only the three
        // entries from before.
        device.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_CRITICAL)
        powerSaveModeChanges(true)

        assertEquals(listOf("thermal 2", "power save true", "power save false"), heard)
        // Removing the thermal listener also unregisters it from the PowerManager.
        assertTrue(device.thermalStatusListeners.isEmpty())
    }

    @Test
    fun beforeInitEveryQueryAnswersItsFallbackAndNoListenerIsAdded() {
        device.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE)
        device.setLocationPowerSaveMode(PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF)
        device.setIsDeviceIdleMode(true)
        device.setIsInteractive(true)
        device.setIsPowerSaveMode(true)
        device.setIgnoringBatteryOptimizations("game.package", true)
        val heard = mutableListOf<Any>()
        // Without Init, each query ignores the device state set above and returns its fallback.
        val power = PowerUtils()

        assertEquals(PowerManager.THERMAL_STATUS_NONE, power.GetCurrentThermalStatus())
        assertEquals(PowerManager.LOCATION_MODE_NO_CHANGE, power.GetLocationPowerSaveMode())
        assertEquals(0.0f, power.GetThermalHeadroom(10))
        assertFalse(power.IsDeviceIdle())
        assertFalse(power.IsInteractive())
        assertFalse(power.IsPowerSaveMode())
        assertFalse(power.isIgnoringBatteryOptimizations("game.package"))
        // Adding before Init registers nothing, and removing afterwards is expected not to throw.
        power.AddThermalListener { heard += it }
        power.AddPowerSaveModeListener { heard += it }
        power.RemovePowerSaveModeListener()
        power.RemoveThermalListener()
        device.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_CRITICAL)
        powerSaveModeChanges(false)

        // No thermal listener reached the PowerManager, and nothing was heard even after both
        // kinds of change.
        assertTrue(device.thermalStatusListeners.isEmpty())
        assertEquals(emptyList<Any>(), heard)
    }
}
