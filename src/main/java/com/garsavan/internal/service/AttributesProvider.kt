package com.garsavan.internal.service

import com.garsavan.internal.backend.model.EnvironmentAttributes

/** Supplies the environment attributes attached to every event, and the session they belong to. */
internal interface AttributesProvider {
    suspend fun get(): EnvironmentAttributes

    suspend fun refreshSession()

    suspend fun updateActivityTime()
}
