package app.media2

import kotlin.jvm.internal.Ref

/** Builds the message lazily, so it reports the count current at the time of logging. */
class CleanupResultMessage(private val removedCount: Ref.IntRef, private val kind: Int) : () -> Any {
    /**
     * Kind 0 reports the overall cleanup; every other kind reports unused-file cleanup.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "Cleanup is finished, total removed count: " + removedCount.element
        else -> "Cleanup unused files completed, removed count: " + removedCount.element
    }
}
