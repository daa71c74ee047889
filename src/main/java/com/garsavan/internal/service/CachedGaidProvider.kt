package com.garsavan.internal.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Caches the GAID in memory so it can be read without suspending by [DeviceInfoProvider].
 */
internal class CachedGaidProvider(
    private val gaidProvider: GaidProvider,
    scope: CoroutineScope
) {
    /**
     * Null until the launched lookup finishes; volatile so other threads see the written value.
     */
    @Volatile var cached: String? = null
        private set

    init {
        scope.launch {
            cached = gaidProvider.getGaid()
        }
    }
}
