/*
 * Compose modifier that forwards every modifier-local update to the onChange callback and carries
 * inspector info for tooling. Equality and hashing depend only on onChange, so two instances with
 * the same callback compare equal whatever their inspector info.
 */
package app.modifier

import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

internal class ModifierLocalObserver(
    val onChange: (ModifierLocalReadScope) -> Unit,
    inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierLocalConsumer, InspectorValueInfo(inspectorInfo) {
    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        onChange(scope)
    }

    override fun equals(other: Any?): Boolean {
        return other is ModifierLocalObserver && other.onChange == onChange
    }

    override fun hashCode(): Int {
        return onChange.hashCode()
    }
}
