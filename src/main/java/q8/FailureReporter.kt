package q8

/** Ends a branch that a sealed hierarchy should make unreachable. */
object FailureReporter {
    @JvmStatic
    fun fail(): Nothing = throw NoWhenBranchMatchedException()
}
