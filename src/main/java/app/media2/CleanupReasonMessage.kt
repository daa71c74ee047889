/*
 * Wraps a fixed log text in a function that returns it, with shared instances for three cleanup
 * triggers and for cleanup being skipped when the eviction policy list is empty.
 */
package app.media2

class CleanupReasonMessage(private val message: String) : () -> Any {
    override fun invoke(): Any = message

    companion object {
        val emptyPolicyLog = CleanupReasonMessage("Cleanup is skipped due to empty eviction policy list")
        val cacheStartedLog: CleanupReasonMessage =
            CleanupReasonMessage("Cleanup is triggered by cache started event")
        val lowDiskLog: CleanupReasonMessage = CleanupReasonMessage("Cleanup is triggered by low disk space event")
        val newSessionLog: CleanupReasonMessage = CleanupReasonMessage("Cleanup is triggered by new session event")
    }
}
