/*
 * The block AdapterDelegate.runWithBackoff runs under its backoff timeout: it runs runAction(kind,
 * receiver, argument) (ActionSuspendLambda.kt); kind 0 waits until the ContinuousLoadingStrategy's
 * reload signals differ from argument.
 */
package com.garsavan.ads.internal.adapter

import kotlinx.coroutines.CoroutineScope

internal class StrategyTimeoutBlock(
    private val receiver: Any,
    private val argument: Int,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = runAction(kind, receiver, argument)
}
