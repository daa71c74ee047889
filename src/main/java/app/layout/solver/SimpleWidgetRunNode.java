/*
 * Concrete WidgetRunNode that adds no behaviour beyond passing its run to the base.
 */
package app.layout.solver;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public final class SimpleWidgetRunNode extends WidgetRunNode {

    public SimpleWidgetRunNode(WidgetRun run) {
        super(run);
    }

}
