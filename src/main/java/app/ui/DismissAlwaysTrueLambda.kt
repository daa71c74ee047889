/*
 * Approves every dismiss state change; callers share the single ALWAYS_TRUE instance.
 */
package app.ui

import androidx.compose.material.DismissValue

internal class DismissAlwaysTrueLambda : (DismissValue) -> Boolean {
    override fun invoke(value: DismissValue): Boolean = true

    companion object {
        internal val ALWAYS_TRUE = DismissAlwaysTrueLambda()
    }
}
