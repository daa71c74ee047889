package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.internal.util.GarsavanLogger

/**
 * Posted by ApplovinInitializer to deliver the CMP flow completion: mode 0 calls the callback with
 * errorMessage (null when the flow completed without one). The merged class's mode 1,
 * which handed both to classes of another SDK that nobody has, was removed.
 */
internal class CmpFlowCompleteRunnable : Runnable {
    val mode: Int
    val callback: Function1<*, *>
    val errorMessage: String?

    constructor(initializer: ApplovinInitializer, callback: Function1<String?, Unit>, errorMessage: String?) {
        this.mode = 0
        this.callback = callback
        this.errorMessage = errorMessage
    }

    override fun run() {
        when (mode) {
            0 -> {
                // Exceptions from the callback are caught and logged as an onCmpFlowComplete
                // failure instead of escaping run().
                val result = kotlin.runCatching {
                    @Suppress("UNCHECKED_CAST")
                    (callback as Function1<String?, Unit>).invoke(errorMessage)
                }
                val failure = result.exceptionOrNull()
                if (failure != null) {
                    GarsavanLogger.error(
                        "ApplovinInitializer",
                        "onCmpFlowComplete threw: " + failure.message,
                        failure
                    )
                }
                return
            }
        }
    }
}
