package com.usercentrics.gpp.core.sections

import com.usercentrics.gpp.core.errors.GppDecodingError
import com.usercentrics.gpp.core.errors.GppFieldError
import com.usercentrics.gpp.core.model.FieldDefinition
import com.usercentrics.gpp.core.model.FieldType

/**
 * GPP US state section "usut" with 12 field definitions.
 */
class UsUtSection : UsStateSection() {
    /**
     * Section id 11; usva uses 9, so the two sections never share an id.
     */
    override val sectionId: Int = 11
    override val sectionName: String = "usut"

    /**
     * Widths sum to 42 bits: 6 for Version, ten 2-bit ints (20) and 8 array elements of 2 bits
     * (16). Unlike usva, field 5 is SensitiveDataProcessingOptOutNotice, so later fields sit one
     * position further on.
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
        // Field 5: SensitiveDataProcessingOptOutNotice (int, 2 bits)
        FieldDefinition(fieldName = "SensitiveDataProcessingOptOutNotice", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 6: SaleOptOut (int, 2 bits)
        FieldDefinition(fieldName = "SaleOptOut", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 7: TargetedAdvertisingOptOut (int, 2 bits)
        FieldDefinition(fieldName = "TargetedAdvertisingOptOut", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 8: SensitiveDataProcessing (int array, 8 elements of 2 bits)
        FieldDefinition(fieldName = "SensitiveDataProcessing", type = FieldType.INT_ARRAY, bitLength = 2, arrayLength = 8, defaultValue = List(8) { 0 }),
        // Field 9: KnownChildSensitiveDataConsents (int, 2 bits)
        FieldDefinition(fieldName = "KnownChildSensitiveDataConsents", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 10: MspaCoveredTransaction (int, 2 bits)
        FieldDefinition(fieldName = "MspaCoveredTransaction", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 11: MspaOptOutOptionMode (int, 2 bits)
        FieldDefinition(fieldName = "MspaOptOutOptionMode", type = FieldType.INT, bitLength = 2, defaultValue = 0),
        // Field 12: MspaServiceProviderMode (int, 2 bits)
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
         * Decode a UsUt section from an encoded string.
         * @param encodedString The encoded section string
         * @return A new UsUtSection instance with decoded fields
         */
        @Throws(GppDecodingError::class, GppFieldError::class)
        fun decode(encodedString: String): UsUtSection {
            // Starts from defaults, then overwrites them. Any decoding error propagates, so no
            // partly decoded section is returned.
            val section = UsUtSection()
            section.decodeFields(encodedString)
            return section
        }
    }
}
