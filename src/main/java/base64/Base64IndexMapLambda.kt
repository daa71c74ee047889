/*
 * Builds a fresh 64-entry LinkedHashMap on every invoke, in alphabet order, and shares one arity-0
 * instance through INSTANCE.
 */
package base64

import kotlin.jvm.internal.Lambda

/**
 * Maps each character of the URL-safe Base64 alphabet to its index.
 */
class Base64IndexMapLambda(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        val map: MutableMap<String, Int> = LinkedHashMap()
        var i = 0
        var index = 0
        while (i < 64) {
            val charAt = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"[i]
            // Keys are one-character Strings, not Chars, so lookups pass e.g. "z" (51) or "_"
            // (63); i and index always match.
            map[charAt.toString()] = index
            i++
            index++
        }
        return map
    }

    companion object {
        @JvmField
        val INSTANCE = Base64IndexMapLambda(0)
    }
}
