/*
 * Dependency node that resolves only once. The first resolve stores the value and calls update on
 * each dependent, and later calls return at once.
 */
package app.layout.solver;

import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.HorizontalWidgetRun;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public class WidgetRunNode extends DependencyNode {

    public WidgetRunNode(WidgetRun run) {

        super(run);

        // Sets b to 2 for a horizontal run and to 3 for any other run.
        if (run instanceof HorizontalWidgetRun) {
            b = 2;
        } else {
            b = 3;
        }

    }

    public int orientation;

    @Override
    public final void resolve(int value) {

        if (resolved) {
            return;
        }

        // The flag is set before dependents are notified, so a dependent that calls back into
        // resolve during its update returns immediately instead of recursing.
        resolved = true;

        this.value = value;

        ArrayList dep = this.f;

        for (int i = 0, n = dep.size(); i < n; ++i) {
            Dependency node = (Dependency) dep.get(i);
            node.update(node);
        }

    }

}
