/*
 * Runs one of many small actions on a single untyped target, chosen by kind. Each branch casts the
 * target to the type it expects, then reads a value, builds an object, returns a log message or
 * changes the target's state. The cast happens only when invoke runs, so a target of the wrong
 * type for its kind throws ClassCastException at that point, not at construction. Kinds 0 to 28
 * have their own branches, and any other kind falls to the AsyncImagePainter branch.
 */
package app.dispatch

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.result.ActivityResultCallerLauncher
import androidx.activity.result.`ActivityResultCallerLauncher$resultContract$2$1`
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.material.SwipeableState
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierLocal
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.node.DrawEntity
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeWrapper
import androidx.compose.ui.node.ModifierLocalConsumerEntity
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidTextToolbar
import androidx.compose.ui.platform.WindowInfo
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteCompat
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import coil.compose.AsyncImagePainter
import com.usercentrics.sdk.services.initialValues.InitialValuesStrategyImpl
import com.usercentrics.sdk.v2.consent.api.SaveConsentsApiImpl
import layout.LayoutSizeState
import sqlite.FrameworkOpenHelper
import sqlite.SQLiteOpenCallback
import io.bidmachine.util.Error
import io.bidmachine.util.Tag
import io.bidmachine.util.cache.MediaFileMetadataManager
import io.bidmachine.util.createHexHashCode
import io.bidmachine.util.file.StorageSpaceMonitor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as InitialValuesStrategyImpl).d.getLocation()
        // Wraps the launcher in a new contract object on every call rather than reusing one.
        1 -> `ActivityResultCallerLauncher$resultContract$2$1`(target as ActivityResultCallerLauncher<*, *>)
        2 -> run {
            val owner = target as AndroidComposeView
            // Nothing happens unless owner.f0 holds an event; for a hover move or hover enter, the
            // current uptime goes into g0 and j0 is posted to the view's message queue, and any
            // other action is ignored.
            owner.f0?.let { e ->
                when (e.actionMasked) {
                    MotionEvent.ACTION_HOVER_MOVE,
                    MotionEvent.ACTION_HOVER_ENTER -> {
                        owner.g0 = SystemClock.uptimeMillis()
                        owner.post(owner.j0)
                    }
                }
            }
            // The branch yields Unit whether or not an event was handled.
            Unit
        }
        3 -> {
            (target as AndroidTextToolbar).b = null
            Unit
        }
        4 -> (target as WindowInfo).isWindowFocused
        5 -> (target as ViewModelStoreOwner).savedStateHandlesVM
        6 -> run {
            // The result is the tag's a value, then " @" and its hex hash code.
            val j = target as Tag
            "${j.a} @${j.createHexHashCode()}"
        }
        7 -> (target as NestedScrollDispatcher).originNestedScrollScope
        8 -> (target as NestedScrollModifierLocal).a()
        // The target may be null; the safe call then puts the text null into the message where the
        // percentage would go.
        9 -> "Cleanup is skipped due not existing eviction policy (free space ${(target as StorageSpaceMonitor.StorageSpaceStat?)?.availableStorageSpaceInPercent}%)"
        // Only the first element of the pair is printed.
        10 -> "Return from cache: ${(target as Pair<*, *>).first}"
        // Each list element goes on its own line after the header, so a two-element list gives
        // three lines.
        11 -> "Download and score stat:\n${(target as ArrayList<*>).joinToString("\n")}"
        12 -> "Unhold holder's media files, holder: $target"
        // With SupervisorJob, a failing child coroutine does not cancel its siblings; the scope
        // runs in the io context taken from the manager's a.
        13 -> CoroutineScope(SupervisorJob() + (target as MediaFileMetadataManager).a.io)
        14 -> (target as TextFieldState).layoutResult
        15 -> TextFieldScrollerPosition(target as Orientation)
        16 -> (target as SharedSQLiteStatement).createNewStatement()
        17 -> (target as SaveConsentsApiImpl).c.provide()
        18 -> (target as SwipeableState<*>).anchors
        19 -> (target as SubcomposeLayoutState).forceRecomposeChildren()
        20 -> (target as Error).message
        21 -> run {
            val j = target as LayoutSizeState
            // True only once both rect and size hold non-null values.
            j.rect.value != null && j.size.value != null
        }
        22 -> run {
            val j = target as AndroidRippleIndicationInstance
            // Toggling, rather than setting a fixed value, gives the flag a different value on
            // every call.
            j.invalidateTick = !j.invalidateTick
        }
        23 -> run {
            val j = target as DrawEntity
            // onBuildCache runs only if e is non-null, but g is reset to false either way.
            j.e?.onBuildCache(j.buildCacheParams)
            j.g = false
        }
        24 -> run {
            val j = target as LayoutNode
            // Before placement, x is reset and each child's current placeOrder is saved in w, so
            // that changes made by placeChildren can be detected afterwards.
            j.x = 0
            j._children.forEach { child ->
                child.w = child.placeOrder
                child.v = Integer.MAX_VALUE
                child.alignmentLines.usedDuringParentLayout = false
                // Children marked InLayoutBlock are reset to NotUsed before this placement pass.
                if (child.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
                    child.measuredByParent = LayoutNode.UsageByParent.NotUsed
                }
            }
            // Placement runs between the two loops and may change each child's placeOrder.
            j.innerLayoutNodeWrapper.measureResult.placeChildren()
            j._children.forEach { child ->
                if (child.w != child.placeOrder) {
                    j.h()
                    j.invalidateLayer()
                    if (child.placeOrder == Integer.MAX_VALUE) {
                        child.f()
                    }
                }
                // Saves this pass's usage flag so the next pass can compare against it.
                child.alignmentLines.previousUsedDuringParentLayout = child.alignmentLines.usedDuringParentLayout
            }
        }
        25 -> {
            (target as LayoutNodeWrapper).wrappedBy?.invalidateLayer()
            Unit
        }
        26 -> {
            (target as Function1<Any?, Any?>).invoke(LayoutNodeWrapper.y)
            Unit
        }
        27 -> run {
            val j = target as ModifierLocalConsumerEntity
            j.modifier.onModifierLocalsUpdated(j)
        }
        28 -> run {
            val helper = target as FrameworkSQLiteOpenHelper
            // The file is placed in the no-backup files directory only when b is non-null and d is
            // true, and its absolute path is used; otherwise b is passed on unchanged, null
            // included.
            val openHelper = if (helper.b != null && helper.d) {
                val file = File(
                    SupportSQLiteCompat.Api21Impl.getNoBackupFilesDir(helper.a),
                    helper.b
                )
                FrameworkOpenHelper(helper.a, file.absolutePath, SQLiteOpenCallback(), helper.c, helper.e)
            } else {
                FrameworkOpenHelper(helper.a, helper.b, SQLiteOpenCallback(), helper.c, helper.e)
            }
            // Write-ahead logging is set from g on the new helper before it is returned.
            SupportSQLiteCompat.Api16Impl.setWriteAheadLoggingEnabled(openHelper, helper.g)
            openHelper
        }
        else -> (target as AsyncImagePainter).request
    }
}
