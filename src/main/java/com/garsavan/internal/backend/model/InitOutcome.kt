package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

/** Where the init config came from: the server, the local cache, or neither (forced holdout). */
@Serializable
enum class InitOutcome {
    FRESH,
    CACHE,
    FORCE_HOLDOUT,
}
