/*
 * Shortcut that fetches aggregator services, passing null, null and false.
 */
package app.settings.fetch

import com.usercentrics.sdk.v2.settings.repository.AggregatorRepository

internal suspend fun AggregatorRepository.fetchServices() = fetchServices(
    null,
    null,
    false,
)
