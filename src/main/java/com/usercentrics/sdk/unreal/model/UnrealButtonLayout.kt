/*
 * Converts a serializable button layout description into the SDK's ButtonLayout. The type picks
 * the source list: column and row use the flat buttons list, and grid uses gridButtons row by row.
 * Buttons whose toButtonSettings returns null are dropped.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class UnrealButtonLayout(
    @Contextual
    val type: UnrealButtonLayoutType = UnrealButtonLayoutType.UNDEFINED,
    val buttons: List<UnrealButtonSettings> = emptyList(),
    val gridButtons: List<UnrealButtonSettingsRow> = emptyList()
) {

    fun toButtonLayout(): com.usercentrics.sdk.ButtonLayout? {
        return when (this.type) {
            // UNDEFINED is also the default type, so a layout without a type yields null rather
            // than an empty layout.
            UnrealButtonLayoutType.UNDEFINED -> null
            UnrealButtonLayoutType.COLUMN -> {
                com.usercentrics.sdk.ButtonLayout.Column(
                    this.buttons.mapNotNull { it.toButtonSettings() }
                )
            }
            UnrealButtonLayoutType.ROW -> {
                com.usercentrics.sdk.ButtonLayout.Row(
                    this.buttons.mapNotNull { it.toButtonSettings() }
                )
            }
            UnrealButtonLayoutType.GRID -> {
                // A row whose buttons all map to null stays in the grid as an empty list.
                com.usercentrics.sdk.ButtonLayout.Grid(
                    this.gridButtons.map { row ->
                        row.buttons.mapNotNull { it.toButtonSettings() }
                    }
                )
            }
        }
    }
}
