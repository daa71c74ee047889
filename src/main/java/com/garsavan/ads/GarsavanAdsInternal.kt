package com.garsavan.ads

import com.garsavan.internal.repository.ConfigInitResult
import kotlinx.coroutines.Job

/** [GarsavanAds] plus the step the SDK runs once its config is known. */
internal interface GarsavanAdsInternal : GarsavanAds {
    /** Starts the mediation with the config result; the job ends when the mediation is up. */
    fun init(initResult: Result<ConfigInitResult>, userId: String): Job
}
