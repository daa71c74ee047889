package app.settings

import com.usercentrics.sdk.v2.settings.facade.SettingsFacade

/**
 * Suspends on [SettingsFacade.loadSettings] and returns its boxed result.
 */
suspend fun SettingsFacade.loadSettingsContinuation(): Any? {
    // Passes null as the argument and suspends until loadSettings completes.
    return loadSettings(null)
}
