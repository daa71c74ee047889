/*
 * Keeps a synchronized list of complete events, a synchronized insertion-ordered item set and a
 * coroutine Mutex.
 */
package com.draratix.android.sdk.tracking

import java.util.Collections
import kotlinx.coroutines.sync.Mutex

internal class TrackingStore : TrackingContract {
    private val completeEvents: MutableList<Any> = Collections.synchronizedList(ArrayList())

    private val itemsLock = Mutex()

    private val itemSet: MutableSet<Any> = Collections.synchronizedSet(LinkedHashSet())
}
