/*
 * Packs a target and up to seven captured values into a single one-argument function, and on
 * invoke forwards them with the argument to the routine chosen by kind. Kinds 0 and 1 pass a b50
 * owner, two int refs, a list, an atomic counter, an o40, a callback and an i40 to b50.a or b50.b,
 * along with a list argument. Kind 2 is set only by the first constructor. It passes a player, a
 * coroutine scope and six Compose states to D.a together with a DisposableEffectScope. All fields
 * are fixed at construction, so an instance always takes the same branch.
 */
package app.media2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.inmobi.media.b50
import com.inmobi.media.i40
import com.inmobi.media.o40
import com.inmobi.media.z40
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.D
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.h_2

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

// One class serves three call sites; kind selects which target receives the captured values.
public class MultiTargetFunction1 : Function1<Any?, Any?> {
    /**
     * Chooses the branch in invoke; it also decides how each capture slot is cast back.
     */
    public val kind: Int
    public val target: Any?
    public val capture1: Any?
    public val capture2: Any?
    public val capture3: Any?
    public val capture4: Any?
    public val capture5: Any?
    public val capture6: Any?
    public val capture7: Any?

    public constructor(
        player: h_2,
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: State<*>,
        fourthState: State<*>,
        fifthState: State<*>,
        sixthState: State<*>
    ) {
        // The first constructor always fixes kind at 2, so these instances only ever reach the D.a
        // branch.
        kind = 2
        target = player
        capture1 = scope
        // The first mutable state goes into capture5, not capture1, and invoke reads it back from
        // capture5 in the same argument slot. The constructor and invoke orders have to change
        // together.
        capture5 = firstState
        capture2 = secondState
        capture3 = thirdState
        capture4 = fourthState
        capture6 = fifthState
        capture7 = sixthState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Each branch casts the slots back to the exact types its routine takes. A slot stored
        // with a different type throws ClassCastException here, not at construction.
        return when (kind) {
            0 -> b50.a(
                target as b50, capture1 as Ref.IntRef, capture2 as ArrayList<Any?>, capture3 as AtomicInteger,
                capture4 as o40, capture5 as Ref.IntRef, capture6 as Function1<Any?, Any?>, capture7 as i40,
                obj as List<Any?>
            )
            1 -> b50.b(
                target as b50, capture1 as Ref.IntRef, capture2 as ArrayList<Any?>, capture3 as AtomicInteger,
                capture4 as o40, capture5 as Ref.IntRef, capture6 as Function1<Any?, Any?>, capture7 as i40,
                obj as List<Any?>
            )
            else -> D.a(
                target as g_2, capture1 as CoroutineScope, capture5 as MutableState<*>, capture2 as MutableState<*>,
                capture3 as State<*>, capture4 as State<*>, capture6 as State<*>, capture7 as State<*>,
                obj as DisposableEffectScope
            )
        }
    }

    public constructor(
        owner: b50,
        counter: Ref.IntRef,
        items: ArrayList<*>,
        progress: AtomicInteger,
        config: o40,
        otherCounter: Ref.IntRef,
        callback: z40,
        listener: i40,
        kind: Int
    ) {
        // Kind comes from the caller here. Only 0 and 1 match the types stored by this
        // constructor, since any other value routes them into the D.a casts.
        this.kind = kind
        target = owner
        capture1 = counter
        capture2 = items
        capture3 = progress
        capture4 = config
        capture5 = otherCounter
        capture6 = callback
        capture7 = listener
    }
}
