/*
 * A suspend extension that calls getServices on the AggregatorApi with all three arguments set to
 * null.
 */
package settings.templates

import com.usercentrics.sdk.v2.settings.api.AggregatorApi

internal suspend fun AggregatorApi.ServicesSuspendImpl() = getServices(null, null, null)
