/*
 * Tests an intent, an activity or a pair against a set of embedding filters and returns true at
 * the first match. The kind picks both the argument type and the match method. Kind 0 takes an
 * Intent with ActivityFilter, 1 an Activity pair with SplitPairFilter, and 2 an Activity and
 * Intent pair with SplitPairFilter. Any other kind takes a single Activity with ActivityFilter. An
 * empty set yields false in every kind.
 */
package app.window;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import androidx.window.embedding.ActivityFilter;
import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPairFilter;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public final class ActivityFilterPredicate implements Predicate {
    public final int kind;
    /**
     * Untyped set. Each element must be the filter type the kind expects, or the cast in test
     * throws ClassCastException.
     */
    public final Set filters;


    public ActivityFilterPredicate(int kind, Set filters) {
        this.kind = kind;
        this.filters = filters;
    }

    /**
     * The adapter is not stored; only the set and the kind are kept, the same as in the other
     * constructor.
     */
    public ActivityFilterPredicate(EmbeddingAdapter adapter, Set filters, int kind) {
        this.kind = kind;
        this.filters = filters;
    }

    @Override
    public final boolean test(Object other) {
        switch (kind) {
            case 0:
            {
                Intent intent = (Intent) other;
                Set filters = this.filters;
                // A null set throws NullPointerException before any matching.
                Objects.requireNonNull(filters);
                // The empty test comes before the Intent null check, so a null Intent with no
                // filters returns false rather than throwing.
                if (filters.isEmpty()) {
                    return false;
                }
                // Stops at the first match. With filters A and B where A matches, B is never
                // consulted.
                Iterator iterator = filters.iterator();
                while (iterator.hasNext()) {
                    ActivityFilter activityFilter = (ActivityFilter) iterator.next();
                    Objects.requireNonNull(intent);
                    if (activityFilter.matchesIntent(intent)) {
                        return true;
                    }
                }
                return false;
            }
            case 1:
            {
                Pair pair = (Pair) other;
                Set filters = this.filters;
                Objects.requireNonNull(filters);
                // The pair is null-checked before the empty test here, unlike kind 0 and the
                // default. A null pair therefore throws even when the set is empty.
                Objects.requireNonNull(pair);
                // The members are cast, not checked. first is passed as the primary argument and
                // second as the secondary argument to matchesActivityPair.
                Activity activityPrimary = (Activity) pair.first;
                Activity activitySecondary = (Activity) pair.second;
                if (filters.isEmpty()) {
                    return false;
                }
                Iterator iterator = filters.iterator();
                while (iterator.hasNext()) {
                    if (((SplitPairFilter) iterator.next()).matchesActivityPair(activityPrimary, activitySecondary)) {
                        return true;
                    }
                }
                return false;
            }
            case 2:
            {
                Pair pair = (Pair) other;
                Set filters = this.filters;
                Objects.requireNonNull(filters);
                Objects.requireNonNull(pair);
                Activity activityPrimary = (Activity) pair.first;
                // second is cast to Intent here, so a pair whose second member is an Activity
                // throws ClassCastException.
                Intent intentSecondary = (Intent) pair.second;
                if (filters.isEmpty()) {
                    return false;
                }
                Iterator iterator = filters.iterator();
                while (iterator.hasNext()) {
                    if (((SplitPairFilter) iterator.next()).matchesActivityIntentPair(activityPrimary, intentSecondary)) {
                        return true;
                    }
                }
                return false;
            }
            default:
            {
                Activity activity = (Activity) other;
                Set filters = this.filters;
                Objects.requireNonNull(filters);
                if (filters.isEmpty()) {
                    return false;
                }
                Iterator iterator = filters.iterator();
                while (iterator.hasNext()) {
                    ActivityFilter activityFilter = (ActivityFilter) iterator.next();
                    // As in kind 0, the null check sits inside the loop, so it runs only when the
                    // set has elements.
                    Objects.requireNonNull(activity);
                    if (activityFilter.matchesActivity(activity)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
