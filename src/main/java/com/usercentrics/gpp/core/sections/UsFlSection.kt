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
     * default has as many entries as its arrayLength.
     */
    override val fieldDefinitions: List<FieldDefinition> = listOf(
        FieldDefinition(
            fieldName = "Version",
            type = FieldType.INT,
            bitLength = 6,
            defaultValue = 1
        ),
        FieldDefinition(
            fieldName = "ProcessingNotice",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "SaleOptOutNotice",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "TargetedAdvertisingOptOutNotice",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "SaleOptOut",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "TargetedAdvertisingOptOut",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "SensitiveDataProcessing",
            type = FieldType.INT_ARRAY,
            bitLength = 2,
            arrayLength = 8,
            defaultValue = List(8) { 0 }
        ),
        FieldDefinition(
            fieldName = "KnownChildSensitiveDataConsents",
            type = FieldType.INT_ARRAY,
            bitLength = 2,
            arrayLength = 3,
            defaultValue = List(3) { 0 }
        ),
        FieldDefinition(
            fieldName = "AdditionalDataProcessingConsent",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "MspaCoveredTransaction",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "MspaOptOutOptionMode",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        ),
        FieldDefinition(
            fieldName = "MspaServiceProviderMode",
            type = FieldType.INT,
            bitLength = 2,
            defaultValue = 0
        )
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the overridden properties for initializeFields() to see them assigned.
     */
    init {
        initializeFields()
    }

    companion object {
        /**
         * Decode a USFL section from its encoded string
         */
        @Throws(GppDecodingError::class, GppFieldError::class)
        fun decode(encodedString: String): UsFlSection {
            // apply hands back the new section once decodeFields has filled it, and any error from
            // decodeFields is thrown to the caller.
            return UsFlSection().apply {
                decodeFields(encodedString)
            }
        }
    }
}
