/*
 * Adapts one untyped callback to many argument shapes, picking a branch by the kind fixed at
 * construction. Each branch casts the argument to the type it expects and throws
 * ClassCastException on a mismatch. It then wraps or reshapes the value, calls the callback, and
 * returns Unit, a computed value or null. Branches cover error wrapping, event filtering,
 * list-to-map conversion and per-axis size or offset mapping. Two branches create or register
 * snapshots under the shared snapshot lock.
 */
package app.callbacks

import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.nextSnapshotId
import androidx.compose.runtime.snapshots.openSnapshots
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.focus.FocusAwareEvent
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.compose.ui.layout.TestModifierUpdater
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.ironsource.nh_2
import com.usercentrics.sdk.domain.api.http.HttpResponse
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.banner.model.PredefinedUIViewData
import common.Logger2
import text.LogMessages

public class DispatchLambda(
  private val kind: Int,
  private val callback: Function1<Any?, Any?>
) : Function1<Any?, Any?> {
  override fun invoke(args: Any?): Any? {
    when (kind) {
      0 -> {
        val it = args as Throwable
        // The original Throwable stays as the cause, and its message follows the fixed prefix.
        callback(UsercentricsException(LogMessages.concat("Failed to get user consents: ", it.message), it))
        return Unit
      }
      1 -> {
        val argEvent = args as FocusAwareEvent
        // Only rotary scroll events reach the callback, whose result is returned as Boolean?; any
        // other event is logged as a failure and yields null.
        return if (argEvent is RotaryScrollEvent) {
          callback(argEvent) as Boolean?
        } else {
          Logger2.fail("FocusAwareEvent is dispatched to the wrong FocusAwareParent.")
          null
        }
      }
      2 -> {
        val it = args as LayoutNode
        callback(TestModifierUpdater(it))
        return Unit
      }
      3 -> {
        val it = args as PredefinedUIViewData
        callback(it)
        return Unit
      }
      4 -> {
        // The list holds keys and values in turn
        val it = args as List<*>
        // A LinkedHashMap keeps list order, and a repeated key keeps its last value; for example
        // ["a",1,"b",2,"a",3] becomes {a=3, b=2}.
        val args2 = LinkedHashMap<String, Any?>()
        var i2 = 0
        // An odd length is rejected before any entry is read, so the callback is never called with
        // a partial map.
        if (it.size % 2 == 0) {
          while (i2 < it.size) {
            val rawKey = it[i2]
            // A single null key abandons the whole conversion and returns null without calling the
            // callback.
            if (rawKey == null) {
              nh_2.v("null cannot be cast to non-null type kotlin.String")
              return null
            }
            // A key that is not a String throws ClassCastException here.
            val k = rawKey as String
            args2[k] = it[i2 + 1]
            i2 += 2
          }
          return callback(args2)
        } else {
          Logger2.fail("Check failed.")
          return null
        }
      }
      5 -> {
        val argTemp = args as IntSize
        // Only the width goes through the callback and the height is kept; with a doubling
        // callback, IntSize(100, 50) becomes IntSize(200, 50), and any Number result is truncated
        // by toInt.
        return IntSize((callback(argTemp.width) as Number).toInt(), argTemp.height)
      }
      6 -> {
        val argTemp = args as IntSize
        return IntSize(argTemp.width, (callback(argTemp.height) as Number).toInt())
      }
      7 -> {
        val argTemp = args as IntSize
        return IntSize((callback(argTemp.width) as Number).toInt(), argTemp.height)
      }
      8 -> {
        val argTemp = args as IntSize
        return IntSize(argTemp.width, (callback(argTemp.height) as Number).toInt())
      }
      9 -> {
        val argTemp = args as IntSize
        // Builds a horizontal offset from the width with y fixed at 0; width 100 and a callback
        // that negates give IntOffset(-100, 0).
        return IntOffset((callback(argTemp.width) as Number).toInt(), 0)
      }
      10 -> {
        val argTemp = args as IntSize
        // Builds a vertical offset from the height with x fixed at 0.
        return IntOffset(0, (callback(argTemp.height) as Number).toInt())
      }
      11 -> {
        val argTemp = args as IntSize
        return IntOffset((callback(argTemp.width) as Number).toInt(), 0)
      }
      12 -> {
        val argTemp = args as IntSize
        return IntOffset(0, (callback(argTemp.height) as Number).toInt())
      }
      13 -> {
        val invalid = args as SnapshotIdSet
        @Suppress("UNCHECKED_CAST")
        return ReadonlySnapshot(
            synchronized(lock) {
              // Reading and bumping the id inside the lock means two snapshots created at once
              // never share an id.
              val res = nextSnapshotId
              nextSnapshotId = res + 1
              res
            },
        invalid,
            callback as (Any) -> Unit)
      }
      14 -> {
        val invalid = args as SnapshotIdSet
        // The callback builds the snapshot, and its id is then recorded in openSnapshots under the
        // same lock.
        val snapshot = callback(invalid) as Snapshot
        synchronized(lock) {
          openSnapshots = openSnapshots.set(snapshot.id)
        }
        return snapshot
      }
      15 -> {
        // Any numeric argument is widened or truncated to Long, so Int 5 becomes 5L.
        val argLong = (args as Number).toLong()
        return callback(argLong)
      }
      16 -> {
        val p1 = args as HttpResponse
        callback(p1)
        return Unit
      }
      17 -> {
        val p1 = args as Throwable
        callback(p1)
        return Unit
      }
      18 -> {
        val p1 = args as String
        callback(p1)
        return Unit
      }
      19 -> {
        val p1 = args as Throwable
        callback(p1)
        return Unit
      }
      20 -> {
        val scope = args as ContentDrawScope
        callback(scope)
        // Content is drawn after the callback, so it lands on top of whatever the callback drew.
        scope.drawContent()
        return Unit
      }
      else -> {
        // Every kind above 20, and any negative kind, ends up here.
        val p1 = args as Throwable
        callback(p1)
        return Unit
      }
    }
  }
}
