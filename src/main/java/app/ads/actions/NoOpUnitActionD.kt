/*
 * Does nothing when invoked; usable wherever a no-argument callback is required.
 */
package app.ads.actions

object NoOpUnitActionD : (() -> Unit) {
    override fun invoke() {

    }
}
