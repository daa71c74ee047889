package androidx.activity

import android.app.Activity
import android.graphics.Rect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.h0_2
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import kotlinx.coroutines.flow.FlowCollector

/** Handles each emitted value with one of several merged collector bodies, chosen by [kind]. */
internal class DispatchingFlowCollector(
    private val target: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Target and value types are fixed per kind. A mismatch throws ClassCastException, and kinds
     * above 3 reach the store branch.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> Api26Impl.setPipParamsSourceRectHint(target as Activity, value as Rect)
            1 -> {
                (target as State<(Boolean) -> Any?>).value.invoke(value as Boolean)
            }
            // Any Number is accepted and narrowed to Float. For example, Int 3 becomes 3.0f, and
            // large Long values lose precision.
            2 -> {
                (target as h0_2).a.value = (value as Number).toFloat()
            }
            // Values are added in arrival order. Duplicates remain only if the collection permits
            // them.
            3 -> {
                (target as MutableCollection<Any?>).add(value)
            }
            else -> {
                val store = target as DataStoreImpl<*>
                // Re-read only while the cache has not reached its final state.
                if (store.h.currentState !is Final) {
                    store.readDataAndUpdateCache(true)
                }
            }
        }
    }
}
