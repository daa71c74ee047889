/*
 * Positions a barrier widget from the widgets it references, inside the constraint dependency
 * graph. c() links the barrier's start node to one edge of each counted child: types 0 and 1 use
 * the horizontal start and end, and types 2 and 3 use the vertical start and end. It also links
 * start to the barrier's own run edges. When the child edges resolve, update() folds them into one
 * position, and applyToWidget() writes that position to X or Y. d() clears start between passes.
 */
package app.layout.solver;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public final class BarrierRun extends WidgetRun {

    public BarrierRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public void applyToWidget() {

        // Only Barrier widgets are moved; any other widget keeps its coordinates.
        ConstraintWidget constraintWidget = this.a;

        if (constraintWidget instanceof Barrier) {
            int orientation = ((Barrier) constraintWidget).getBarrierType();
            // Types 0 and 1 link horizontal edges, so the value is an X coordinate. Every other
            // type, including values outside 0 to 3, writes Y.
            if (orientation == 0 || orientation == 1) {
                this.a.setX(start.value);
            } else {
                this.a.setY(start.value);
            }
        }
    }

    @Override
    public void c() {

        ConstraintWidget widget = this.a;

        if (widget instanceof Barrier) {

            // This is set before the type switch, so it also holds for a type outside 0 to 3,
            // where no edges are linked at all.
            this.start.delegateToWidgetRun = true;

            Barrier barrier = (Barrier) widget;

            // Each branch sets start.b to 4 plus the barrier type, so type 0 gives 4 and type 3
            // gives 7.
            int orientation = barrier.getBarrierType();
            boolean allowsGoneWidget = barrier.getAllowsGoneWidget();

            if (orientation != 0) {
                if (orientation != 1) {
                    if (orientation != 2) {
                        if (orientation == 3) {
                            this.start.b = 7;
                            for (int i = 0; i < barrier.mWidgetsCount; ++i) {
                                ConstraintWidget child = barrier.mWidgets[i];
                                // Visibility 8 is View.GONE. Gone children count only when the
                                // barrier allows gone widgets, and every branch uses the same
                                // filter.
                                if (allowsGoneWidget || child.getVisibility() != 8) {
                                    DependencyNode childNode = child.verticalRun.end;
                                    // The link goes both ways. The child edge lists start among
                                    // the nodes it notifies, and start lists the edge among the
                                    // targets that update() reads.
                                    childNode.f.add(this.start);
                                    this.start.g.add(childNode);
                                }
                            }

                            // Makes the barrier's own vertical edges dependents of start, so they
                            // are notified when start resolves.
                            this.connectNode(this.a.verticalRun.start);
                            this.connectNode(this.a.verticalRun.end);
                        }
                    } else {
                        this.start.b = 6;
                        for (int i = 0; i < barrier.mWidgetsCount; ++i) {
                            ConstraintWidget child = barrier.mWidgets[i];

                            if (allowsGoneWidget || child.getVisibility() != 8) {
                                DependencyNode childNode = child.verticalRun.start;
                                childNode.f.add(this.start);
                                this.start.g.add(childNode);
                            }
                        }

                        this.connectNode(this.a.verticalRun.start);
                        this.connectNode(this.a.verticalRun.end);
                    }
                } else {
                    this.start.b = 5;
                    for (int i = 0; i < barrier.mWidgetsCount; ++i) {
                        ConstraintWidget child = barrier.mWidgets[i];
                        if (allowsGoneWidget || child.getVisibility() != 8) {
                            DependencyNode childNode = child.horizontalRun.end;
                            childNode.f.add(this.start);
                            this.start.g.add(childNode);
                        }
                    }

                    this.connectNode(this.a.horizontalRun.start);
                    this.connectNode(this.a.horizontalRun.end);
                }
            } else {
                this.start.b = 4;
                for (int i = 0; i < barrier.mWidgetsCount; ++i) {
                    ConstraintWidget child = barrier.mWidgets[i];
                    if (allowsGoneWidget || child.getVisibility() != 8) {
                        DependencyNode childNode = child.horizontalRun.start;
                        childNode.f.add(this.start);
                        this.start.g.add(childNode);
                    }
                }

                this.connectNode(this.a.horizontalRun.start);
                this.connectNode(this.a.horizontalRun.end);
            }
        }

    }

    @Override
    public void d() {
        // Calls clear() on start; c() must run again to set up start's links and flag afresh.
        b = null;
        start.clear();
    }

    /**
     * This is the reverse of the child links. Start is the source, and node is a dependent that is
     * updated when start resolves.
     */
    public void connectNode(DependencyNode node) {
        start.f.add(node);
        node.g.add(start);
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public void update(Dependency dependency) {

        // The cast is unchecked, so this run must only belong to a Barrier widget.
        Barrier barrier = (Barrier) this.a;

        int barrierType = barrier.getBarrierType();

        ArrayList dep = start.g;

        int value = 0;
        // -1 marks that no target has been seen yet, while the maximum starts from 0.
        int minValue = -1;

        for (int i = 0, n = dep.size(); i < n; ++i) {
            DependencyNode node = (DependencyNode) dep.get(i);
            int nodeValue = node.value;
            if (minValue == -1 || nodeValue < minValue) {
                minValue = nodeValue;
            }
            if (value < nodeValue) {
                value = nodeValue;
            }
        }

        // Start-side types 0 and 2 take the smallest target plus the margin; the other types take
        // the largest. Example: targets 10, 30 and 20 with margin 5 resolve to 15 for type 0 and
        // to 35 for type 1.
        if (barrierType != 0 && barrierType != 2) {
            start.resolve(barrier.getMargin() + value);
        } else {
            start.resolve(barrier.getMargin() + minValue);
        }

    }

}
