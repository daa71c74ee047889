/*
 * Task execution modes keyed by lowercase strings; get looks a key up through the KeyHolder find
 * helper and may return null.
 */
package io.bidmachine.rendering.model

import io.bidmachine.util.KeyHolder
import io.bidmachine.util.find

enum class ExecutionMode(override val key: String) : KeyHolder {
    Parallel("parallel"),
    Sequence("sequence")
    ;

    companion object {
        @JvmStatic
        operator fun get(key: String?): ExecutionMode? = values().find(key)
    }
}
