package com.garsavan.internal.service

/** Looks up the Google advertising id; null when it can't be had. */
internal interface GaidProvider {
    suspend fun getGaid(): String?
}
