/*
 * LinkedHashMap that keeps at most 10 entries by dropping its eldest entry once an insertion
 * pushes the size past 10. kind has no effect because every branch applies the same test.
 */
package util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    public final int kind;
    public final int maxSize = 10; // size is hard coded

    public BoundedLinkedHashMap(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
        switch (this.kind) {
            case 0:
                // This runs after each put, so inserting an eleventh key evicts the first one
                // inserted.
                return size() > this.maxSize;
            case 1:
                return size() > this.maxSize;
            case 2:
                return size() > this.maxSize;
            default:
                return size() > this.maxSize;
        }
    }
}
