package com.usercentrics.gpp.core.sections

import com.usercentrics.gpp.core.errors.GppDecodingError
import com.usercentrics.gpp.core.errors.GppFieldError
import com.usercentrics.gpp.core.model.FieldDefinition
import com.usercentrics.gpp.core.model.FieldType

/**
 * USFL Section Implementation (ID: 13)
 */
class UsFlSection : UsStateSection() {

    override val sectionId: Int = 13
    override val sectionName: String = "usfl"

    /**
     * The widths add up to 46 bits: Version 6, five 2-bit fields 10, SensitiveDataProcessing 8 × 2
     * = 16, KnownChildSensitiveDataConsents 3 × 2 = 6, and the last four fields 8. Each array
     * default has as many entries as its arraySize.
     */
    override val fieldDefinitions: List<FieldDefinition> = listOf(
        FieldDefinition(
            name = "Version",
            type = FieldType.INT,
            bits = 6,
            defaultValue = 1
        ),
        FieldDefinition(
            name = "ProcessingNotice",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "SaleOptOutNotice",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "TargetedAdvertisingOptOutNotice",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "SaleOptOut",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "TargetedAdvertisingOptOut",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "SensitiveDataProcessing",
            type = FieldType.INT_ARRAY,
            bits = 2,
            arraySize = 8,
            defaultValue = List(8) { 0 }
        ),
        FieldDefinition(
            name = "KnownChildSensitiveDataConsents",
            type = FieldType.INT_ARRAY,
            bits = 2,
            arraySize = 3,
            defaultValue = List(3) { 0 }
        ),
        FieldDefinition(
            name = "AdditionalDataProcessingConsent",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "MspaCoveredTransaction",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "MspaOptOutOptionMode",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            name = "MspaServiceProviderMode",
            type = FieldType.INT,
            bits = 2,
            defaultValue = 0
        )
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the overridden properties for initialize() to see them assigned.
     */
    init {
        initialize()
    }

    companion object {
        /**
         * Decode a USFL section from its encoded string
         */
        @Throws(GppDecodingError::class, GppFieldError::class)
        fun decode(encodedString: String): UsFlSection {
            // apply hands back the new section once parse has filled it, and any error from parse
            // is thrown to the caller.
            return UsFlSection().apply {
                parse(encodedString)
            }
        }
    }
}
