package tasks.log

/**
 * A shared no-op action for places that need a () -> Unit.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
