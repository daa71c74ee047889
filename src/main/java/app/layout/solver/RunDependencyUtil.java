/*
 * Static walks over the dependency graph of widget runs. findMinPosition and findMaxPosition
 * follow each node's dependents in f recursively, adding the dependent's c to the running
 * position, and cross a run's own extent using its wrap dimension. This gives the extreme position
 * reached from a starting value. propagateTerminalWidget walks forward from a run flagged
 * terminal, through dependents that are start nodes of other runs, and clears the flag on each
 * plain run it leaves behind.
 */
package app.layout.solver;

import androidx.constraintlayout.core.widgets.analyzer.ChainRun;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public final class RunDependencyUtil {

    public RunDependencyUtil() {
    }

    public WidgetRun run;
    public ArrayList chainRuns;

    public static long findMinPosition(DependencyNode dep, long position) {

        final WidgetRun run = dep.a;

        ArrayList dependencies = dep.f;

        // Barrier runs end the walk and return the position unchanged.
        if (run instanceof BarrierRun) {
            return position;
        }

        final int count = dependencies.size();

        long smallest = position;

        for (int i = 0; i < count; ++i) {

            final Dependency obj = (Dependency) dependencies.get(i);

            if (obj instanceof DependencyNode) {

                DependencyNode node = (DependencyNode) obj;

                // Dependents owned by the same run are skipped, because crossing the run itself is
                // handled by the end-node step below.
                if (node.a != run) {
                    smallest = Math.min(smallest, findMinPosition(node, node.c + position));
                }

            }

        }

        // From a run's end, steps back by the wrap dimension to its start and also subtracts
        // start.c. Example: position 100, wrap 40 and start.c 8 give a startPosition of 60 and a
        // candidate of 52. The minimum then also includes whatever the walk from start finds.
        if (dep == run.end) {
            final long wrap = run.getWrapDimension();
            final DependencyNode node = run.start;
            final long startPosition = position - wrap;
            return Math.min(Math.min(smallest, findMinPosition(node, startPosition)), startPosition - run.start.c);
        }

        return smallest;

    }

    public static long findMaxPosition(DependencyNode dep, long position) {

        final WidgetRun run = dep.a;

        final ArrayList dependencies = dep.f;

        if (run instanceof BarrierRun) {
            return position;
        }

        final int count = dependencies.size();

        long largest = position;

        for (int i = 0; i < count; ++i) {

            final Dependency obj = (Dependency) dependencies.get(i);

            if (obj instanceof DependencyNode) {

                final DependencyNode node = (DependencyNode) obj;

                if (node.a != run) {
                    largest = Math.max(largest, findMaxPosition(node, node.c + position));
                }

            }

        }

        // Mirror step from the start node: go forward by the wrap dimension to the end, and take
        // endPosition minus end.c as a candidate. Example: position 100, wrap 40 and end.c 8 give
        // 140 and a candidate of 132.
        if (dep == run.start) {
            final long wrap = run.getWrapDimension();
            DependencyNode endNode = run.end;
            long endPosition = position + wrap;
            return Math.max(Math.max(largest, findMaxPosition(endNode, endPosition)), endPosition - run.end.c);
        }

        return largest;

    }

    public static void propagateTerminalWidget(WidgetRun run, int orientation) {

        final boolean terminal;
        {
            // The flag array is indexed by orientation, so orientation must be a valid index of
            // isTerminalWidget.
            boolean[] isTerminalWidget = run.a.isTerminalWidget;
            terminal = isTerminalWidget[orientation];
        }

        // A run already flagged non-terminal stops the walk, so recursion only continues through
        // runs that are still flagged.
        if (terminal) {

            {

                ArrayList dep = run.start.f;

                for (int i = 0, n = dep.size(); i < n; ++i) {

                    Dependency obj = (Dependency) dep.get(i);

                    if (obj instanceof DependencyNode) {

                        DependencyNode node = (DependencyNode) obj;
                        WidgetRun nextRun = node.a;

                        // The walk only follows links into the start node of a different run.
                        if (nextRun != run && node == nextRun.start) {

                            // A chain clears nothing on itself. Instead it pushes the walk into
                            // each run of its list g. Barrier runs keep their flag.
                            if (run instanceof ChainRun) {

                                ArrayList runs = ((ChainRun) run).g;

                                for (int j = 0, m = runs.size(); j < m; ++j) {
                                    WidgetRun chainedRun = (WidgetRun) runs.get(j);
                                    propagateTerminalWidget(chainedRun, orientation);
                                }
                            } else if (!(run instanceof BarrierRun)) {
                                // This run has a following run in this orientation, so its widget
                                // is no longer terminal.
                                run.a.isTerminalWidget[orientation] = false;
                            }

                            // Continuing from the dependent run spreads the clearing along the
                            // whole sequence.
                            propagateTerminalWidget(nextRun, orientation);

                        }

                    }

                }

            }

            {

                // The same walk over the end node's dependents, so a run followed from either edge
                // loses its flag.
                ArrayList dep = run.end.f;

                for (int i = 0, n = dep.size(); i < n; ++i) {

                    Dependency obj = (Dependency) dep.get(i);

                    if (obj instanceof DependencyNode) {

                        DependencyNode node = (DependencyNode) obj;
                        WidgetRun nextRun = node.a;

                        if (nextRun != run && node == nextRun.start) {

                            if (run instanceof ChainRun) {

                                ArrayList runs = ((ChainRun) run).g;

                                for (int j = 0, m = runs.size(); j < m; ++j) {
                                    WidgetRun chainedRun = (WidgetRun) runs.get(j);
                                    propagateTerminalWidget(chainedRun, orientation);
                                }

                            } else if (!(run instanceof BarrierRun)) {
                                run.a.isTerminalWidget[orientation] = false;
                            }

                            propagateTerminalWidget(nextRun, orientation);

                        }

                    }

                }

            }

        }

    }

}
