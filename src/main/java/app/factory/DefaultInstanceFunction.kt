/*
 * Maps a fixed index to a dependency that needs no application state: either an object constructed
 * with no arguments or one of the coroutine dispatchers. Each companion instance binds one index,
 * and callers invoke it as a zero-argument function to get the value, typed only as Any.
 */
package app.factory

import com.usercentrics.sdk.core.NativeClassLocator
import com.usercentrics.sdk.core.application.NetworkStrategyImpl
import com.usercentrics.sdk.core.json.JsonParser
import com.usercentrics.sdk.services.settings.GeneratorIds
import com.usercentrics.sdk.v2.settings.service.CacheBypassResolver

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.Dispatchers

/** Builds the dependency selected by [index] that needs no application state. */
class DefaultInstanceFunction(
    arity: Int,
    @JvmField val index: Int
) : Lambda<Any>(arity), Function0<Any> {
    /**
     * All seven instances use arity 0, and indices 0 to 6 each appear once, so every branch of
     * invoke has exactly one preset caller.
     */
    companion object {
        @JvmField
        val defaultDispatcher: DefaultInstanceFunction = DefaultInstanceFunction(0, 2)
        @JvmField
        val mainDispatcher: DefaultInstanceFunction = DefaultInstanceFunction(0, 5)
        @JvmField
        val cacheBypassResolver: DefaultInstanceFunction = DefaultInstanceFunction(0, 0)
        @JvmField
        val generatorIds: DefaultInstanceFunction = DefaultInstanceFunction(0, 3)
        @JvmField
        val nativeClassLocator: DefaultInstanceFunction = DefaultInstanceFunction(0, 1)
        @JvmField
        val jsonParser: DefaultInstanceFunction = DefaultInstanceFunction(0, 4)
        @JvmField
        val networkStrategy: DefaultInstanceFunction = DefaultInstanceFunction(0, 6)
    }

    public override fun invoke(): Any {
        // Only 0 to 5 are matched explicitly, so index 6 and any other value outside that range
        // produce a NetworkStrategyImpl.
        return when (this.index) {
            0 -> CacheBypassResolver()
            1 -> NativeClassLocator()
            // Dispatchers.Default and Dispatchers.Main are shared objects, so these branches
            // return the same instance on each call, while the other branches build a new object
            // per invoke.
            2 -> Dispatchers.Default
            3 -> GeneratorIds()
            4 -> JsonParser()
            5 -> Dispatchers.Main
            else -> NetworkStrategyImpl()
        }
    }
}
