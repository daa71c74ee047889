/*
 * Exposes a ConcurrentWeakMap as a mutable set. Size comes straight from the map. Iteration starts
 * from a node read through ConcurrentWeakMap.c and is run by WeakKeyIterator with the stored
 * function. Adding is refused.
 */
package support;

import java.util.Iterator;

import kotlin.KotlinNothingValueException;
import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMapKt;

public final class WeakKeySet extends AbstractMutableSet {
    /**
     * Handed unchanged to each new WeakKeyIterator; this class never calls it.
     */
    public final Function2 iteratorFactory;
    public final ConcurrentWeakMap map;

    public WeakKeySet(ConcurrentWeakMap concurrentWeakMap, Function2 function2) {
        this.map = concurrentWeakMap;
        this.iteratorFactory = function2;
    }

    @Override // kotlin.collections.AbstractMutableSet
    public final int getSize() {
        return this.map.size();
    }

    @Override // java.util.Set, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        ConcurrentWeakMap concurrentWeakMap = this.map;
        // The node is read afresh on each iterator() call.
        WeakEntryNode weakEntryNode = (WeakEntryNode) ConcurrentWeakMap.c.get(concurrentWeakMap);
        return new WeakKeyIterator(weakEntryNode, this.iteratorFactory);
    }

    @Override // kotlin.collections.AbstractMutableSet, java.util.Set, java.util.Collection
    public final boolean add(Object element) {
        ConcurrentWeakMapKt._access$noImpl();
        // add never returns normally: if the call above does not throw, this throw does.
        throw new KotlinNothingValueException();
    }
}
