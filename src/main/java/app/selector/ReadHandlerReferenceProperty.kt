/*
 * Offers get and set of the read handler slot on an InterestSuspensionsMap via a single shared
 * reference object.
 */
package app.selector

import io.ktor.network.selector.InterestSuspensionsMap
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlinx.coroutines.CancellableContinuation

/**
 * Mutable property reference to [InterestSuspensionsMap.readHandlerReference].
 */
class ReadHandlerReferenceProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference1Impl(owner, name, signature, flags) {

    /**
     * Any receiver that is not an InterestSuspensionsMap makes the cast throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as InterestSuspensionsMap).readHandlerReference
    }

    /**
     * A null value clears the slot; a value of another type throws, and the Unit argument is
     * unverified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as InterestSuspensionsMap).readHandlerReference = value as CancellableContinuation<Unit>?
    }

    companion object {
        /**
         * Published as a static field; the descriptor gives the getter's JVM signature.
         */
        @JvmField
        val INSTANCE = ReadHandlerReferenceProperty(
            InterestSuspensionsMap::class.java,
            "readHandlerReference",
            "getReadHandlerReference()Lkotlinx/coroutines/CancellableContinuation;",
            0,
        )
    }
}
