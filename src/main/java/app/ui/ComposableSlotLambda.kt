/*
 * Wraps a set of untyped arguments as a parameterless composable, so one class can render one of
 * two kinds of content chosen by kind. Each field is stored as Any? and cast only when invoke
 * runs. A value of the wrong type for the chosen kind therefore fails with ClassCastException
 * during composition, not when the object is built.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.BackLayerTransition
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState

/**
 * For kind 0, v1 is a backdrop state that is read only when flag is false, and v2 and v3 are
 * composable slots. For any other kind, v1 to v3 are a toggle state, a modifier and colors. v4 is
 * read only outside kind 0.
 */
class ComposableSlotLambda(
    private val flag: Boolean,
    private val v1: Any?,
    private val v2: Any?,
    private val v3: Any?,
    private val v4: Int,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                // When flag is true the slots are stacked and v1 is never cast. When flag is false
                // both slots go to BackLayerTransition.
                if (flag) {
                    // оба слота друг под другом
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        (v2 as @Composable () -> Unit)()
                        (v3 as @Composable () -> Unit)()
                    }
                } else {
                    // The transition gets the state's targetValue, not its currentValue.
                    BackLayerTransition(
                        (v1 as BackdropScaffoldState).targetValue,
                        v2 as @Composable () -> Unit,
                        v3 as @Composable () -> Unit,
                    )
                }
            }

            else -> {
                // Every kind other than 0 lands here, not only 1. The last argument is v4 with its
                // lowest bit forced on, so v4 = 4 passes 5 and v4 = 5 stays 5.
                CheckboxKt.a(
                    flag,
                    v1 as ToggleableState,
                    /* modifier = */ v2 as Modifier,
                    /* colors = */ v3 as CheckboxColors,
                    /* composer = */ currentComposer,
                    /* $changed = */ v4 or 1,
                )
            }
        }
    }
}
