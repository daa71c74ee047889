/*
 * Mutable record of four bounds, a gravity, flags and a weak reference, with no behaviour.
 */
package app.layout.solver;

import java.lang.ref.WeakReference;

public final class WeakWidgetRef {

    public int topBound;
    public int bottomBound;

    public int leftBound;
    public int rightBound;

    public WeakReference reference;

    public int gravity;

    public int flags;

}
