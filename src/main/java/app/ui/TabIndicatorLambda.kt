/*
 * Places the standard tab row indicator under the tab at tabIndex. An index outside tabPositions
 * throws IndexOutOfBoundsException during composition.
 */
package app.ui

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TabIndicatorLambda(
    private val tabIndex: Int
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        with(TabRowDefaults) {
            Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[tabIndex])
            )
        }
    }
}
