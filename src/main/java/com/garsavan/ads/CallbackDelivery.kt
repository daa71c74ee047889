package com.garsavan.ads

/**
 * The thread that receives onAdRevenuePaid: the main thread, or the thread on which the
 * mediation reported the revenue.
 */
enum class CallbackDelivery {
    MAIN_THREAD,
    NATIVE_THREAD,
}
