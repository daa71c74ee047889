/*
 * Holds up to five untyped values, a flag and a kind, and applies them when invoked with one
 * argument. Kind 0 forwards to v_2.a with the argument as an integer index. Kind 1 fills Compose
 * semantics for a clickable node, and any other kind fills semantics for a scrollable collection.
 * The first constructor fixes kind 1 and maps named click arguments onto the fields. The second
 * takes the kind and the values directly, and the casts in invoke throw if those values do not
 * match the kind.
 */
package dispatchers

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

import actions.ClickActionLambda
import io.bidmachine.rendering.internal.v_2
import io.bidmachine.rendering.model.Border
import keys.KeyIndexMapping

import java.io.Serializable

class ClickableSemanticsLambda : (Any?) -> Unit {
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val flag: Boolean
    private val fifth: Any?

    // Семантика кликабельного элемента (kind 1)
    constructor(
        role: Role?,
        onClickLabel: String?,
        onLongClick: Function0<Unit>?,
        onLongClickLabel: String?,
        enabled: Boolean,
        onClick: Function0<Unit>?,
    ) {
        kind = 1
        first = role
        second = onClickLabel
        third = onLongClick
        fourth = onLongClickLabel
        flag = enabled
        fifth = onClick
    }

    /**
     * For kind 0, first is the View, second the v_2, third the nullable Int color, fourth the
     * Border and fifth the style. flag becomes the boolean argument of v_2.a.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        third: Serializable?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun invoke(p1: Any?) {
        // Kind 0 accepts any Number for p1 and truncates it, so 2.9 reaches v_2.a as 2. A null p1
        // throws.
        when (kind) {
            // p1 — индекс, передаётся в v_2.a
            0 -> v_2.a(first as View, second as v_2, third as Int?, fourth as Border, fifth as v_2.a_2, flag, (p1 as Number).toInt())

            // роль, клик, долгий клик и признак недоступности
            1 -> {
                // Role is left unset when null.
                val receiver = p1 as SemanticsPropertyReceiver
                (first as Role?)?.let { receiver.role = it }
                // onClick is registered even when the node is disabled. fifth is cast to a
                // non-null function, so a null onClick from the first constructor fails here.
                receiver.onClick(second as String?, ClickActionLambda(11, fifth as Function0<Unit>))
                (third as Function0<Unit>?)?.let {
                    // A long click is registered only when a handler was given; without one, its
                    // label is ignored.
                    receiver.onLongClick(fourth as String?, ClickActionLambda(12, it))
                }
                // With enabled false both actions stay set and the node is only marked disabled.
                if (!flag) receiver.disabled()
            }

            // семантика прокручиваемого списка: flag выбирает вертикальную или горизонтальную ось
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // first must be the key-to-index mapping.
                receiver.indexForKey(first as KeyIndexMapping)
                val range = second as ScrollAxisRange
                if (flag) {
                    receiver.verticalScrollAxisRange = range
                } else {
                    receiver.horizontalScrollAxisRange = range
                }
                (third as ((Float, Float) -> Boolean)?)?.let { receiver.scrollBy(action = it) }
                (fourth as ((Int) -> Boolean)?)?.let { receiver.scrollToIndex(action = it) }
                // scrollBy and scrollToIndex above are optional and skipped when null, but
                // collectionInfo is required, so a null fifth throws here.
                receiver.collectionInfo = fifth as CollectionInfo
            }
        }
    }
}
