/*
 * Shortcut that calls fetchSettings with a single null argument.
 */
package app.settings.fetch

import com.usercentrics.sdk.v2.settings.repository.SettingsRepository

internal suspend fun SettingsRepository.fetchSettings() = fetchSettings(null)
