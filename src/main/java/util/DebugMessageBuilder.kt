package util

import java.util.UUID

/** Builds ids and messages for the SDK's own bookkeeping. */
object DebugMessageBuilder {
    /** A new random id, such as the SDK's event ids. */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    /** The class's package and simple name, as "package.SimpleName". */
    @JvmStatic
    fun simpleNameAndPackage(type: Class<*>): String = "${type.`package`?.name}.${type.simpleName}"
}
