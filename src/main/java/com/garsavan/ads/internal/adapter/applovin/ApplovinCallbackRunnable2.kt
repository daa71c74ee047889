package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.internal.util.GarsavanLogger
import com.vungle.ads.internal.g1_2
import com.vungle.ads.internal.util.p_2

/**
 * mode 0 calls the callback with tag, and mode 1 passes tag and callback to p_2.a.
 */
class ApplovinCallbackRunnable2 : Runnable {
    val mode: Int
    val callback: Function1<*, *>
    val tag: String

    constructor(initializer: ApplovinInitializer, callback: Function1<String, Unit>, tag: String) {
        this.mode = 0
        this.callback = callback
        this.tag = tag
    }

    constructor(tag: String, callback: g1_2) {
        this.mode = 1
        this.tag = tag
        this.callback = callback
    }

    override fun run() {
        when (mode) {
            0 -> {
                // Exceptions from the callback are caught and logged as an onCmpFlowComplete
                // failure instead of escaping run().
                val result = kotlin.runCatching {
                    @Suppress("UNCHECKED_CAST")
                    (callback as Function1<String, Unit>).invoke(tag)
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
            else -> {
                p_2.a(tag, callback as g1_2)
                return
            }
        }
    }
}
