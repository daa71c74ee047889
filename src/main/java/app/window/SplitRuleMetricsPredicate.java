/*
 * Wraps a SplitRule as a Predicate that accepts WindowMetrics only when the rule's parent-metrics
 * check passes.
 */
package app.window;

import android.view.WindowMetrics;

import androidx.window.embedding.SplitRule;

import java.util.Objects;
import java.util.function.Predicate;

public final class SplitRuleMetricsPredicate implements Predicate {
    public final SplitRule splitRule;

    public SplitRuleMetricsPredicate(SplitRule splitRule) {
            this.splitRule = splitRule;
    }

    @Override
    public final boolean test(Object metrics) {
        SplitRule splitRule = this.splitRule;
        // The rule and the metrics are both null-checked first, so a null in either throws
        // NullPointerException before the rule is consulted. An argument that is not a
        // WindowMetrics fails the cast.
        Objects.requireNonNull(splitRule);
        Objects.requireNonNull((WindowMetrics) metrics);
        return splitRule.checkParentMetrics((WindowMetrics) metrics);
    }
}
