package com.garsavan.ads

/** An ad together with the ids of the strategy request and of the load that produced it. */
interface GarsavanAdInternal : GarsavanAd {
    val requestId: String
    val adLoadId: String

    companion object {
        /** Stands for "no ad" where a callback needs one, e.g. a show that found nothing loaded. */
        fun createEmptyGarsavanAd(): GarsavanAdInternal =
            GarsavanAdInternalDto("", "", "", null, null, null, "", null, null)
    }
}
