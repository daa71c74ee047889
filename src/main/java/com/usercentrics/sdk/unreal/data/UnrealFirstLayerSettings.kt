/*
 * Holds eleven optional text strings, such as titles, labels and button captions, in one immutable
 * value that kotlinx.serialization can encode and decode.
 */
package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

/**
 * No property has a default, so the generated serializer requires every key to be present, though
 * each value may be null.
 */
@Serializable
data class UnrealFirstLayerSettings(
  val title: String?,
  val description: String?,
  val additionalInfo: String?,
  val resurfaceNote: String?,
  val vendorListLinkTitle: String?,
  val manageSettingsLinkTitle: String?,
  val purposesLabel: String?,
  val featuresLabel: String?,
  val acceptAllButton: String?,
  val denyAllButton: String?,
  val saveButton: String?
)
