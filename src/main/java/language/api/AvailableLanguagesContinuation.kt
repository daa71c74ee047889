/*
 * Holds the resume state of an available-languages request. invokeSuspend records the incoming
 * value, sets the sign bit of label while keeping its low bits, and then restarts the request with
 * three null arguments.
 */
package language.api

import com.usercentrics.sdk.v2.language.api.LanguageApi
import kotlin.coroutines.Continuation

class AvailableLanguagesContinuation(
    private val api: LanguageApi,
    completion: Continuation<Any?>,
) : Continuation<Any?> by completion {

    var result: Any? = null
    var label: Int = 0

    /**
     * Returns whatever getAvailableLanguages returns directly, which is either its result or the
     * marker that it suspended.
     */
    @Suppress("UNCHECKED_CAST")
    fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        // Calls the suspending getAvailableLanguages with this continuation.
        val call = api::getAvailableLanguages as (Any?, Any?, Any?, Continuation<Any?>) -> Any?
        return call(null, null, null, this)
    }
}
