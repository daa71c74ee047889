/*
 * Presents delegateMap as a ForwardingMap in which a null key counts as absent. Key lookups reject
 * null before delegating, and size and isEmpty discount the null-key entry. entrySet and keySet
 * are Guava filtered views that drop that entry, and containsValue and hashCode are built on them.
 * keySet's predicate casts keys to String, and get casts values to List.
 */
package datasource;

import iterators.MapEntryIterator;

import com.google.common.collect.ForwardingMap;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Map view that hides the null key.
public final class FilteredMap extends ForwardingMap {
    /**
     * Chooses the branch each method takes and the FilterPredicate variants its views use for
     * entries and keys: 0 and 1, 4 and 3, or 10 and 11. All branches give the same results.
     */
    public final int variant;
    /**
     * The backing map. An entry under a null key stays in it and is only hidden by the overrides.
     */
    public final Map delegateMap;

    public FilteredMap(Map map, int i) {
        this.variant = i;
        this.delegateMap = map;
    }

    @Override // com.google.common.collect.ForwardingMap, com.google.common.collect.ForwardingObject
    public final Object k() {
        int i = this.variant;
        Map map = this.delegateMap;
        switch (i) {
            case 0:
                return map;
            case 1:
                return map;
            default:
                return map;
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final boolean containsKey(Object obj) {
        int i = this.variant;
        if (i == 0) {
            // A null key answers false even when the backing map holds one, because the null check
            // runs before super is asked.
            if (obj != null && super.containsKey(obj)) {
                return true;
            }
            return false;
        } else if (i != 1) {
            if (obj != null && super.containsKey(obj)) {
                return true;
            }
            return false;
        } else if (obj != null && super.containsKey(obj)) {
            return true;
        } else {
            return false;
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final boolean containsValue(Object obj) {
        Iterator it;
        switch (this.variant) {
            case 0:
                // Walks the filtered entry set wrapped in MapEntryIterator, so entries under the
                // null key are not visited.
                it = entrySet().iterator();
                return Iterators.contains(new MapEntryIterator(it, 1), obj);
            case 1:
                it = entrySet().iterator();
                return Iterators.contains(new MapEntryIterator(it, 1), obj);
            default:
                it = entrySet().iterator();
                return Iterators.contains(new MapEntryIterator(it, 1), obj);
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final Set entrySet() {
        Set filter;
        switch (this.variant) {
            case 0:
                // Sets.filter gives a live view: later changes to the backing map show up in it,
                // and null-key entries are skipped on each pass.
                filter = Sets.filter(super.entrySet(), new FilterPredicate(0));
                return filter;
            case 1:
                filter = Sets.filter(super.entrySet(), new FilterPredicate(4));
                return filter;
            default:
                filter = Sets.filter(super.entrySet(), new FilterPredicate(10));
                return filter;
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final boolean equals(Object obj) {
        int i = this.variant;
        if (i == 0) {
            // Null is never equal; any other object is compared through Maps.e.
            if (obj != null && Maps.e(obj, this)) {
                return true;
            }
            return false;
        } else if (i != 1) {
            if (obj != null && Maps.e(obj, this)) {
                return true;
            }
            return false;
        } else if (obj != null && Maps.e(obj, this)) {
            return true;
        } else {
            return false;
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final Object get(Object key) {
        int i = this.variant;
        if (i == 0) {
            // A null key gives null without touching the backing map. A stored value that is not a
            // List makes the cast throw ClassCastException.
            return key == null ? null : (List) super.get(key);
        } else if (i != 1) {
            return key == null ? null : (List) super.get(key);
        } else {
            return key == null ? null : (List) super.get(key);
        }
    }

    @Override // java.util.Map
    public final int hashCode() {
        int b;
        switch (this.variant) {
            case 0:
                // Built only from the filtered entry set, so the null-key entry does not change
                // the hash.
                b = Sets.b(entrySet());
                return b;
            case 1:
                b = Sets.b(entrySet());
                return b;
            default:
                b = Sets.b(entrySet());
                return b;
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final boolean isEmpty() {
        boolean isEmpty;
        int i = this.variant;
        if (i == 0) {
            // e.g. a backing map holding only null→v has size 1 and contains null, so this view
            // counts as empty.
            if (super.isEmpty() || (super.size() == 1 && super.containsKey(null))) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            return isEmpty;
        } else if (i != 1) {
            if (super.isEmpty() || (super.size() == 1 && super.containsKey(null))) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            return isEmpty;
        } else {
            if (super.isEmpty() || (super.size() == 1 && super.containsKey(null))) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            return isEmpty;
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final Set keySet() {
        Set filter;
        switch (this.variant) {
            case 0:
                // Keys pass through FilterPredicate's String cast, so a non-String key makes the
                // view's filtering throw ClassCastException.
                filter = Sets.filter(super.keySet(), new FilterPredicate(1));
                return filter;
            case 1:
                filter = Sets.filter(super.keySet(), new FilterPredicate(3));
                return filter;
            default:
                filter = Sets.filter(super.keySet(), new FilterPredicate(11));
                return filter;
        }
    }

    @Override // com.google.common.collect.ForwardingMap
    public final Map l_4() {
        int i = this.variant;
        Map map = this.delegateMap;
        switch (i) {
            case 0:
                return map;
            case 1:
                return map;
            default:
                return map;
        }
    }

    @Override // com.google.common.collect.ForwardingMap, java.util.Map
    public final int size() {
        int size;
        boolean containsKey;
        switch (this.variant) {
            case 0:
                size = super.size();
                // Size and the null check are both read from the backing map. e.g. {null→a, "x"→b}
                // gives 2 − 1 = 1.
                containsKey = super.containsKey(null);
                break;
            case 1:
                size = super.size();
                containsKey = super.containsKey(null);
                break;
            default:
                size = super.size();
                containsKey = super.containsKey(null);
                break;
        }
        // Subtracts at most one, since a map holds at most one null key.
        return size - (containsKey ? 1 : 0);
    }
}
