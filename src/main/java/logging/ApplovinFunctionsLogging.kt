@file:JvmName("ApplovinFunctionsLogging")

package logging

import com.garsavan.internal.util.GarsavanLogger

/** Reports a MAX-only call made while another mediation is configured. */
internal fun logWrongMediationType(message: String) {
    GarsavanLogger.error("ApplovinFunctions", message)
}

/** Reports a call that can't run because something it needs is missing. */
internal fun logPreconditionFailure(message: String) {
    GarsavanLogger.error("ApplovinFunctions", message)
}
