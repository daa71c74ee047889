/*
 * Keeps a FullyDrawnReporter from reporting until scope returns true. At construction it adds a
 * reporter and observes the snapshot state that scope reads, and any change runs the check again
 * through reporterCallback. When scope becomes true, the reporter is removed and observation
 * stops; invoke, registered as the report listener, stops it as well.
 */
@file:Suppress("UNCHECKED_CAST")

package ui2

import androidx.activity.FullyDrawnReporter
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import kotlin.jvm.internal.Ref

class FullyDrawnObserver(
    val reporter: FullyDrawnReporter,
    val scope: () -> Boolean,
) : () -> Unit {

    val observer = SnapshotStateObserver(InvokeFunctionAction.INSTANCE).apply { start() }

    val reporterCallback = DelegatingFunctionReference(
        1,
        this,
        FullyDrawnObserver::class.java,
        "observeReporter",
        "observeReporter(Lkotlin/jvm/functions/Function0;)V",
        0,
        0,
    )

    override fun invoke() {
        observer.clear()
        observer.stop()
    }

    /**
     * This block is declared after the properties, so observer is already started and
     * reporterCallback already built when it uses them.
     */
    init {
        reporter.addOnReportDrawnListener(this)
        if (!reporter.isFullyDrawnReported) {
            reporter.addReporter()
            val anyScopeOperationsExecuted = Ref.BooleanRef()
            observer.observeReads(
                scope,
                reporterCallback as (Any) -> Unit,
                ObserveReadsCallback(anyScopeOperationsExecuted, scope),
            )
            if (anyScopeOperationsExecuted.element) {
                observer.clear(scope)
                if (!reporter.isFullyDrawnReported) {
                    reporter.removeReporter()
                }
                observer.clear()
                observer.stop()
            }
        }
    }
}
