/*
 * Routes one incoming value to a wrapped single-argument callback, with the case number fixed at
 * construction deciding how the value is cast, what the callback receives and what comes back.
 * Some cases just forward the value and return Unit. Others rebuild a size or offset from the
 * callback's numeric result. Two create or register snapshots while holding a shared lock. Every
 * case but 17 dereferences the callback with !!, so a null callback fails once it is reached.
 */
package app.session

import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.d
import androidx.compose.runtime.snapshots.e
import androidx.compose.runtime.snapshots.lock
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.focus.FocusAwareEvent
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.compose.ui.layout.TestModifierUpdater
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.google.protobuf.h4_2
import com.usercentrics.sdk.domain.api.http.HttpResponse
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.banner.model.PredefinedUIViewData
import java.util.LinkedHashMap
import logging.Logger
import util.MessageFormatter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** Single-argument callback wrapper whose behaviour is selected by [caseId]. */
public class TaggedFunction1(public val caseId: Int, public val callback: Function1<Any?, Any?>?) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * The value must already be of the type its case casts it to; a mismatch throws
     * ClassCastException rather than falling through to another case.
     */
    override fun invoke(value: Any?): Any? {
        return when (this.caseId) {
            0 ->
                    {
                        val uiData = value as PredefinedUIViewData;
                        // The callback's own result is discarded, so this case always yields Unit.
                        callback!!.invoke(uiData)
                        Unit
                    }

            1 ->
                    {
                        val event = value as FocusAwareEvent;
                        // Only rotary scroll events reach the callback, whose result is returned
                        // as Boolean?; any other focus event is logged and answered with null.
                        if (event is RotaryScrollEvent) {
                            callback!!.invoke(event) as Boolean?
                        } else {
                            Logger.w("FocusAwareEvent is dispatched to the wrong FocusAwareParent.");
                            null
                        }
                    }

            2 ->
                    {
                        val node = value as LayoutNode;
                        // The callback receives the node wrapped in a new TestModifierUpdater, not
                        // the node itself.
                        callback!!.invoke(TestModifierUpdater(node))
                        Unit
                    }

            3 -> {
                    // Cases 3 through 7 pass the cast value straight through and return Unit
                    // whatever the callback returns.
                    val response = value as HttpResponse;
                    callback!!.invoke(response)
                    Unit
                }

            4 ->
                    {
                        val error = value as Throwable;
                        callback!!.invoke(error)
                        Unit
                    }

            5 -> {
                    val code = value as String;
                    callback!!.invoke(code)
                    Unit
                }

            6 ->
                    {
                        val error = value as Throwable;
                        callback!!.invoke(error)
                        Unit
                    }

            7 ->
                    {
                        val error = value as Throwable;
                        callback!!.invoke(error)
                        Unit
                    }

            8 ->
                    {
                        // Pairs up a flat [key, value, key, value, ...] list into a map
                        val arguments = value as List<*>;
                        val hashMap = LinkedHashMap<String, Any?>();
                        // Only an even count can be paired: for example ["a", 1, "b", 2] becomes
                        // {a=1, b=2} in insertion order, while a three-element list is logged and
                        // yields null without calling the callback.
                        if (arguments.size % 2 == 0) {
                            for (index in 0 until arguments.size step 2) {
                                val key = arguments.get(index)
                                // A null key ends the whole call, because return null leaves
                                // invoke itself, so entries gathered so far are dropped and the
                                // callback never runs.
                                if (key == null) {
                                    h4_2.u("null cannot be cast to non-null type kotlin.String")
                                    return null
                                }
                                // A repeated key overwrites the earlier value but keeps its first
                                // position, and a non-String key throws ClassCastException.
                                hashMap.put(key as String, arguments.get(index + 1))
                            }
                            callback!!.invoke(hashMap)
                        } else {
                            Logger.w("Check failed.")
                            null
                        }
                    }

            9 ->
                    {
                        val size = value as IntSize;
                        // Only the width goes through the callback, which must return a Number;
                        // for IntSize(100, 50) and a callback that halves its input, the result is
                        // IntSize(50, 50).
                        IntSize(
                            (callback!!.invoke(size.width) as Number).toInt(),
                            size.height,
                        )
                    }

            10 -> {
                    val size = value as IntSize;
                    // Mirror of the width case: the height is mapped and the width kept.
                    IntSize(
                        size.width,
                        (callback!!.invoke(size.height) as Number).toInt(),
                    )
                }

            11 -> {
                    val size = value as IntSize;
                    IntSize(
                        (callback!!.invoke(size.width) as Number).toInt(),
                        size.height,
                    )
                }

            12 ->
                    {
                        val size = value as IntSize;
                        IntSize(
                            size.width,
                            (callback!!.invoke(size.height) as Number).toInt(),
                        )
                    }

            13 ->
                    {
                        val size = value as IntSize;
                        // The offset moves along x only, by the callback's result for the width,
                        // with y fixed at 0; a width of 200 mapped to -200 gives IntOffset(-200,
                        // 0).
                        IntOffset((callback!!.invoke(size.width) as Number).toInt(), 0)
                    }

            14 -> {
                    val size = value as IntSize;
                    // Same idea on the y axis, driven by the height.
                    IntOffset(0, (callback!!.invoke(size.height) as Number).toInt())
                }

            15 -> {
                    val size = value as IntSize;
                    IntOffset((callback!!.invoke(size.width) as Number).toInt(), 0)
                }

            16 ->
                    {
                        val size = value as IntSize;
                        IntOffset(0, (callback!!.invoke(size.height) as Number).toInt())
                    }

            17 ->
                    {
                        val invalid = value as SnapshotIdSet;
                        val snapshotId: Int
                        // The current value of e becomes the snapshot id and e is advanced inside
                        // the lock, so two threads never take the same value.
                        synchronized(lock) {
                            snapshotId = e;
                            e = snapshotId + 1
                        }
                        // Here the callback is handed to the snapshot rather than invoked, and it
                        // may be null since no !! is applied.
                        ReadonlySnapshot(
                            snapshotId,
                            invalid,
                            callback as ((Any) -> Unit)?,
                        )
                    }

            18 ->
                    {
                        val invalid = value as SnapshotIdSet;
                        // The callback builds the snapshot; its id is then added to d under the
                        // lock, and the snapshot itself is returned.
                        val snapshot =
                            callback!!.invoke(invalid) as Snapshot;
                        synchronized(lock) {
                            d = d.set(snapshot.id);
                        }
                        snapshot
                    }

            // Any Number is converted to Long first, so 5 becomes 5L and 2.9 becomes 2L; the
            // callback's result is returned unchanged.
            19 ->
                    callback!!.invoke(
                        (value as Number).toLong(),
                    )

            20 ->
                    {
                        val scope = value as ContentDrawScope;
                        callback!!.invoke(scope)
                        // The callback draws before the content, so anything it draws ends up
                        // underneath the content.
                        scope.drawContent()
                        Unit
                    }

            else -> {
                // The fallback for any other case number combines a fixed prefix with the original
                // message and keeps the error as the cause of the new exception.
                val error = value as Throwable;
                callback!!.invoke(
                    UsercentricsException(
                        MessageFormatter.concat(
                            "Failed to get user consents: ",
                            error.message,
                        ),
                        error,
                    ),
                )
                Unit
            }
        }
    }
}
