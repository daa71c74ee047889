/*
 * Four priority levels; ordinals run from CRITICAL, zero, to LOW, three.
 */
package com.garsavan.internal.backend.model

internal enum class EventPriority {
    CRITICAL,
    HIGH,
    STANDARD,
    LOW,
}
