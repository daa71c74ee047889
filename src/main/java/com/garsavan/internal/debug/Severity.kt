package com.garsavan.internal.debug

/** Severity of a remote debug log entry; its name is sent as is. */
internal enum class Severity {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
