package com.usercentrics.gpp.core.sections

import com.usercentrics.gpp.core.errors.GppDecodingError
import com.usercentrics.gpp.core.errors.GppFieldError
import com.usercentrics.gpp.core.model.FieldDefinition
import com.usercentrics.gpp.core.model.FieldType

/**
 * GPP US state section "usva" with 11 field definitions.
 */
class UsVaSection : UsStateSection() {
    /**
     * Section id 9; usut uses 11, so the two sections never share an id.
     */
    override val sectionId: Int = 9
    override val sectionName: String = "usva"

    /**
     * Widths sum to 40 bits: 6 for Version, nine 2-bit ints (18) and 8 array elements (16). This
     * list has no SensitiveDataProcessingOptOutNotice.
     */
    override val fieldDefinitions: List<FieldDefinition> = listOf(
        // Field 1: Version (int, 6 bits)
        FieldDefinition(fieldName = "Version", type = FieldType.INT, bitLength = 6, defaultValue = 1),
        // Field 2: SharingNotice (int, 2 bits)
        FieldDefinition(fieldName = "SharingNotice", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 3: SaleOptOutNotice (int, 2 bits)
        FieldDefinition(fieldName = "SaleOptOutNotice", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 4: TargetedAdvertisingOptOutNotice (int, 2 bits)
        FieldDefinition(fieldName = "TargetedAdvertisingOptOutNotice", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 5: SaleOptOut (int, 2 bits)
        FieldDefinition(fieldName = "SaleOptOut", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 6: TargetedAdvertisingOptOut (int, 2 bits)
        FieldDefinition(fieldName = "TargetedAdvertisingOptOut", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 7: SensitiveDataProcessing (int array, 8 elements of 2 bits)
        FieldDefinition(fieldName = "SensitiveDataProcessing", type = FieldType.INT_ARRAY, bitLength = 2, arrayLength = 8, defaultValue = List(8) { 0 }),
        // Field 8: KnownChildSensitiveDataConsents (int, 2 bits)
        FieldDefinition(fieldName = "KnownChildSensitiveDataConsents", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 9: MspaCoveredTransaction (int, 2 bits)
        FieldDefinition(fieldName = "MspaCoveredTransaction", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 10: MspaOptOutOptionMode (int, 2 bits)
        FieldDefinition(fieldName = "MspaOptOutOptionMode", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 11: MspaServiceProviderMode (int, 2 bits)
        FieldDefinition(fieldName = "MspaServiceProviderMode", type = FieldType.INT, bitLength = 2, defaultValue = 0)
    )

    /**
     * Called here, not in a base constructor, because this override is only assigned once the
     * subclass initializers run.
     */
    init {
        // Runs after the field definitions above are set
        initializeFields()
    }

    companion object {
        /**
         * Decode a UsVa section from an encoded string.
         * @param encodedString The encoded section string
         * @return A new UsVaSection instance with decoded fields
         */
        @Throws(GppDecodingError::class, GppFieldError::class)
        fun decode(encodedString: String): UsVaSection {
            // Starts from defaults, then overwrites them. Errors propagate, so no partial section
            // is returned.
            val section = UsVaSection()
            section.decodeFields(encodedString)
            return section
        }
    }
}
