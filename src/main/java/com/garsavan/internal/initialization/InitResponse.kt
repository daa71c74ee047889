package com.garsavan.internal.initialization

import com.garsavan.GarsavanUserGroup

/** Response of the initialization, tied to a user group. */
sealed class InitResponse {
    abstract val usedCachedData: Boolean
    /**
     * The defaults (not cached, no timestamp) are what a server response without a cache gets.
     */
    abstract val cacheTimestamp: Long?
    abstract val userGroup: GarsavanUserGroup

    /** Trial user (from cache or server). */
    data class Trial(
        override val usedCachedData: Boolean = false,
        override val cacheTimestamp: Long? = null,
    ) : InitResponse() {
        /**
         * Declared in the body, so userGroup is left out of the data class equals, hashCode and
         * copy. The subclass alone decides it.
         */
        override val userGroup: GarsavanUserGroup = GarsavanUserGroup.TRIAL
    }

    /** Holdout user (from cache or server). */
    data class Holdout(
        override val usedCachedData: Boolean = false,
        override val cacheTimestamp: Long? = null,
    ) : InitResponse() {
        override val userGroup: GarsavanUserGroup = GarsavanUserGroup.HOLDOUT
    }
}
