package examples

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import com.dorvador.thermalstate.PowerUtils
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Plays a Unity game's part for the thermal and power plugin: it makes a PowerUtils, calls Init with
 * the game's activity, asks each query, adds a thermal and a power-save listener and prints what
 * comes back, while Robolectric's PowerManager plays the device.
 */
@RunWith(RobolectricTestRunner::class)
class ThermalExample {
    @Test
    fun run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = shadowOf(UnityPlayer.currentActivity.getSystemService(PowerManager::class.java))
        device.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_LIGHT)
        device.setIsInteractive(true)

        val power = PowerUtils()
        println("before Init: thermal status ${power.GetCurrentThermalStatus()}, power save ${power.IsPowerSaveMode()}")
        power.Init(UnityPlayer.currentActivity)
        println("thermal status ${power.GetCurrentThermalStatus()}")
        println("thermal headroom in 10 s ${power.GetThermalHeadroom(10)}")
        println("location power save mode ${power.GetLocationPowerSaveMode()}")
        println("device idle ${power.IsDeviceIdle()}")
        println("interactive ${power.IsInteractive()}")
        println("power save ${power.IsPowerSaveMode()}")
        println("ignoring battery optimizations ${power.isIgnoringBatteryOptimizations(UnityPlayer.currentActivity.packageName)}")

        power.AddThermalListener { println("thermal listener: status $it") }
        power.AddPowerSaveModeListener { println("power save listener: $it") }
        device.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE)
        device.setIsPowerSaveMode(true)
        UnityPlayer.currentActivity.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        power.RemoveThermalListener()
        power.RemovePowerSaveModeListener()
    }
}
