/*
 * Produces each ID by delegating to DebugMessageBuilder.generateId on every call.
 */
package com.garsavan.internal.service

import util.DebugMessageBuilder

internal class UniqueIdGenerator {
    operator fun invoke(): String = DebugMessageBuilder.generateId()
}
