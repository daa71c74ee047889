/*
 * Bundles five coroutine contexts behind one interface so code can receive them as one dependency.
 */
package com.garsavan.internal.coroutines

import kotlin.coroutines.CoroutineContext

public interface DispatcherProvider {
    public val main: CoroutineContext
    public val mainImmediate: CoroutineContext
    public val io: CoroutineContext
    public val default: CoroutineContext
    public val unconfined: CoroutineContext
}
