/*
 * Bundles three one-argument callbacks into one class, chosen by kind. They prune a recompose
 * scope's tracked instances, center a card in a tabs pager for a given position, and place a
 * scrollable child at an offset derived from scroll state. Each kind reads first, index and second
 * as different types, so a wrong pairing fails at the casts. The secondary constructor fixes kind
 * 1 and reorders its arguments to match the primary one.
 */
package app.compose.support

import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.collection.IdentityArrayIntMap
import androidx.compose.ui.layout.Placeable
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.secondLayer.component.adapters.UCSecondLayerTabsPagerAdapter
import scrolling.ScrollLayout

class ScopedLambda(
    val first: Any?,
    val index: Int,
    val second: Any?,
    val kind: Int,
) : Function1<Any, Unit> {

    constructor(adapter: UCSecondLayerTabsPagerAdapter, recyclerView: RecyclerView, index: Int) : this(
        adapter,
        index,
        recyclerView,
        1
    )

    override operator fun invoke(input: Any) {
        when (kind) {
            0 -> {
                // Drops tracked instances whose token differs from the current one.
                val composition = input as Composition
                val co = second as IdentityArrayIntMap
                val re = first as RecomposeScopeImpl
                // Acts only if the scope's token still equals index and the map is still the
                // scope's own, so a stale callback does nothing.
                if (re.currentToken == index && co == re.trackedInstances && composition is CompositionImpl) {
                    val from = co.size
                    var n = 0
                    // Compacts the map in place, with n as the write cursor that shifts kept
                    // entries down; values [5,7,5] with index 5 keep the first and third keys in
                    // slots 0 and 1.
                    for (m in 0 until from) {
                        val key = co.keys[m] as Any
                        val value = co.values[m]
                        val continuation = value != index
                        if (continuation) {
                            val to = composition as CompositionImpl
                            to.removeObservation(key, re)
                            // A derived state also loses its derived-state observation and is
                            // dropped from trackedDependencies, which becomes null once it is
                            // empty.
                            val derivedState = key as? DerivedState<*>
                            if (derivedState != null) {
                                to.removeDerivedStateObservation(derivedState)
                                val forget = re.trackedDependencies
                                if (forget != null) {
                                    forget.remove(derivedState)
                                    if (forget.size == 0) {
                                        re.trackedDependencies = null
                                    }
                                }
                            }
                        }
                        if (!continuation) {
                            if (n != m) {
                                co.keys[n] = key
                                co.values[n] = value
                            }
                            n++
                        }
                    }
                    val width = co.size
                    // Clears the leftover key slots so removed keys are not retained; the int
                    // values need no clearing.
                    for (n in n until width) {
                        co.keys[n] = null
                    }
                    co.size = n
                    // A map left empty is detached from the scope entirely.
                    if (co.size == 0) {
                        re.trackedInstances = null
                    }
                }
            }
            1 -> {
                // The input is the target position, and the adapter centers by it using the
                // RecyclerView and the stored index.
                val position = (input as Number).toInt()
                val position1 = first as UCSecondLayerTabsPagerAdapter
                position1.c()
                position1.centerCardBy(position, second as RecyclerView, index)
            }
            else -> {
                val placeable = input as Placeable.PlacementScope
                val tabsAnchor = first as ScrollLayout
                val layoutSize = tabsAnchor.scrollerState
                // index becomes the maximum scroll, and the current value is clamped into
                // 0..index, so a value of 150 with index 100 becomes 100.
                layoutSize.maxValue = index
                val coerce = layoutSize.value.coerceIn(0, index)
                // The offset is -coerce normally and coerce - index when reversed, so a scroll of
                // 30 with a maximum of 100 yields -30 or -70.
                val left = if (tabsAnchor.isReversed)
                    coerce - index
                else
                    -coerce
                // The offset applies only on the scroll axis and the other axis stays 0; relative
                // placement mirrors x in right-to-left layouts.
                with(placeable) {
                    (second as Placeable).placeRelativeWithLayer(
                        if (tabsAnchor.isVertical)
                            0
                        else
                            left,
                        if (tabsAnchor.isVertical)
                            left else 0
                    )
                }
            }
        }
    }
}
