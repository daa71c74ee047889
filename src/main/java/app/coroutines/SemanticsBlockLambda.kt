/*
 * Builds Compose semantics for lazy grids, lazy lists and clickable elements, and forwards one
 * renderer call, all through a single invoke whose body is chosen by caseIndex. Each secondary
 * constructor fixes a case and packs its arguments into the seven shared fields, so one field
 * holds different things in different cases. invoke then casts the fields back to the types that
 * case expects. The semantics cases take a SemanticsPropertyReceiver as the argument, and the
 * renderer case takes a number.
 */
package app.coroutines

import android.view.View
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange
import app.lambda.GuardedCallLambda
import app.lazylist.ListKeyIndexLambda
import io.bidmachine.rendering.internal.H
import io.bidmachine.rendering.model.Border
import kotlin.jvm.internal.Lambda

/**
 * Semantics blocks of lazy grids (case 0), clickable elements (case 1) and lazy lists (case 2),
 * plus a renderer callback (any other case), merged into one class; [caseIndex] selects the body.
 */
class SemanticsBlockLambda private constructor(
    val caseIndex: Int,
    val target: Any?,
    val label: Any?,
    val callback: Any?,
    val longCallback: Any?,
    val enabled: Boolean,
    val info: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * For case 1, longClick is stored in callback, longClickLabel in longCallback and click in
     * info, so the click body reads its lambdas and label from those fields.
     */
    constructor(
        role: Role?,
        label: String?,
        longClick: Function0<Unit>?,
        longClickLabel: String?,
        enabled: Boolean,
        click: Function0<Unit>?
    ) : this(1, role, label, longClick, longClickLabel, enabled, click)

    /**
     * For case 3, view is stored in label, value in callback, border in longCallback and
     * rendererCallback in info. invoke passes them to the renderer in a different order from the
     * one they are stored in.
     */
    constructor(
        renderer: H?,
        view: View?,
        enabled: Boolean,
        value: Int?,
        border: Border?,
        rendererCallback: H.a_2?
    ) : this(3, renderer, view, value, border, enabled, rendererCallback)

    /**
     * Grid and list share this constructor: vertical is stored in enabled, range in label,
     * scrollBy in callback and scrollToIndex in longCallback. caseIndex must be 0 or 2, because
     * the other cases read these fields as different types.
     */
    constructor(
        keyIndex: Lambda<*>?,
        vertical: Boolean,
        range: ScrollAxisRange?,
        scrollBy: Lambda<*>?,
        scrollToIndex: Lambda<*>?,
        collectionInfo: CollectionInfo?,
        caseIndex: Int
    ) : this(caseIndex, keyIndex, range, scrollBy, scrollToIndex, vertical, collectionInfo)

    /**
     * Every branch returns Unit. A cast fails when the argument or a field has the wrong type, or
     * is null where the cast is non-null.
     */
    override fun invoke(argument: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val receiver = argument as SemanticsPropertyReceiver
                receiver.indexForKey(target as GridKeyIndexLambda)
                val range = label as ScrollAxisRange
                // Here enabled carries the vertical flag, so the range is reported on the vertical
                // axis when it is true and on the horizontal axis when it is false.
                if (enabled) {
                    receiver.verticalScrollAxisRange = range
                } else {
                    receiver.horizontalScrollAxisRange = range
                }
                // Both scroll actions are optional, and a null action is not registered at all.
                val scroll = callback as ((Float, Float) -> Boolean)?
                if (scroll != null) {
                    receiver.scrollBy(action = scroll)
                }
                val scrollTo = longCallback as ((Int) -> Boolean)?
                if (scrollTo != null) {
                    receiver.scrollToIndex(action = scrollTo)
                }
                // collectionInfo is required, and a null value fails this cast.
                receiver.collectionInfo = info as CollectionInfo
                return Unit
            }
            1 -> {
                val receiver = argument as SemanticsPropertyReceiver
                val role = target as Role?
                if (role != null) {
                    receiver.role = role
                }
                // The click lambda in info must be non-null and is wrapped before it is
                // registered; the label may be null.
                receiver.onClick(label as String?, GuardedCallLambda(11, info as Function0<Unit>))
                val longClick = callback as Function0<Unit>?
                if (longClick != null) {
                    receiver.onLongClick(longCallback as String?, GuardedCallLambda(12, longClick))
                }
                // The node is marked disabled only when enabled is false. Role and long click are
                // left unset when their values are null.
                if (!enabled) {
                    receiver.disabled()
                }
                return Unit
            }
            2 -> {
                val receiver = argument as SemanticsPropertyReceiver
                // The steps match the grid case, but the key lookup must be a ListKeyIndexLambda.
                receiver.indexForKey(target as ListKeyIndexLambda)
                val range = label as ScrollAxisRange
                if (enabled) {
                    receiver.verticalScrollAxisRange = range
                } else {
                    receiver.horizontalScrollAxisRange = range
                }
                val scroll = callback as ((Float, Float) -> Boolean)?
                if (scroll != null) {
                    receiver.scrollBy(action = scroll)
                }
                val scrollTo = longCallback as ((Int) -> Boolean)?
                if (scrollTo != null) {
                    receiver.scrollToIndex(action = scrollTo)
                }
                receiver.collectionInfo = info as CollectionInfo
                return Unit
            }
            else -> {
                // Any Number is accepted as the index and truncated to Int before it goes to the
                // renderer.
                val index = (argument as Number).toInt()
                val renderer = target as H
                renderer.a(label as View?, enabled, index, callback as Int?, longCallback as Border?, info as H.a_2?)
                return Unit
            }
        }
    }
}
