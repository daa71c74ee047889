/*
 * Bundles many unrelated zero-argument actions into one Function0. Each instance holds a target
 * object and an integer tag, and invoke casts the target to the type that tag expects before
 * running that action. Some branches build and return a new object. Others only change or call
 * into the target and then fall through to return Unit. A target of the wrong type for its tag
 * fails with a ClassCastException at invoke time, and any tag outside 0 to 28 treats the target as
 * a SnapshotStateObserver.
 */
package io.bidmachine

import android.view.inputmethod.BaseInputConnection
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.runtime.KeyInfo
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.getJoinedKey
import androidx.compose.runtime.multiMap
import androidx.compose.runtime.put
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.node.DrawEntity
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeWrapper
import androidx.compose.ui.node.ModifierLocalConsumerEntity
import androidx.compose.ui.text.android.LayoutHelper
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.android.selection.WordBoundary
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.compose.ui.text.platform.AndroidParagraph
import androidx.datastore.core.okio.OkioStorage
import androidx.sqlite.db.SupportSQLiteCompat
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.explorestack.protobuf.adcom.Context
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooterViewModelImpl
import com.usercentrics.sdk.ui.userAgent.UserAgentProvider
import com.usercentrics.sdk.unity.UsercentricsUnityBanner
import com.usercentrics.sdk.unity.provider.UnityMessageSenderImpl
import composition.PendingKeyInfos
import io.bidmachine.internal.InfoMapper
import io.bidmachine.internal.InfoSource
import io.bidmachine.internal.ScopeContextHolder
import io.bidmachine.rendering.internal.RenderingExecutors
import io.bidmachine.rendering.internal.detector.alrilia.AlriLiaDetector
import io.bidmachine.rendering.internal.groups.StateGroupManager
import io.bidmachine.rendering.internal.meanbackground.MeanBackgroundColorDetector
import io.bidmachine.rendering.internal.repository.MediaFileRepository
import io.bidmachine.rendering.internal.state.StateController
import io.bidmachine.rendering.internal.state.StateSnapshot
import io.bidmachine.rendering.internal.view.privacy.PrivacyView
import io.bidmachine.rendering.model.AdPhaseParams
import io.bidmachine.util.SystemComponent
import io.bidmachine.util.cache.MediaFileCacheManager
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager
import java.io.File
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import popup.PopupLayoutView
import sqlitehelper.DatabaseOpenHelper
import sqlitehelper.DatabaseRefHolder

/** Runs one of several small actions on [target], chosen by [tag]. */
class DispatchLambda(
    @JvmField val target: Any,
    @JvmField val tag: Int,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Each call recomputes its result and nothing is stored on the instance, so branches that
     * construct objects return a fresh one every time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (tag) {
            0 -> return CoroutineTaskManager((target as AdResponseCacheParamsCollector).ioDispatcher)
            // This setter's result is discarded, so this tag returns Unit rather than the builder.
            1 -> (target as Context.Device.Builder).setIfa("00000000-0000-0000-0000-000000000000")
            2 -> return StateGroupManager((target as AdPhaseParams).stateGroups)
            3 -> {
                val layout = target as PopupLayoutView
                // Yields true only when both the parent bounds state and the content size state
                // hold a value; if either is null the result is false.
                return if (layout.parentBoundsState.value == null || layout.contentSizeState.value == null) false else true
            }
            4 -> {
                val ripple = target as AndroidRippleIndicationInstance
                // Flipping the flag rather than setting it means its value changes on every call,
                // whatever it was before.
                ripple.invalidateTick = !ripple.invalidateTick
            }
            5 -> {
                (target as DrawEntity).also {
                    // The safe call skips the cache build when that nullable field is null, but
                    // the following flag is cleared in either case.
                    it.e?.onBuildCache(it.buildCacheParams)
                    it.g = false
                }
            }
            6 -> {
                (target as LayoutNode).apply {
                    this.x = 0
                    val children = this._children
                    val size = children.size
                    // A do-while needs a non-empty list, so both loops are guarded by a size
                    // check; with no children only placeChildren runs.
                    if (size > 0) {
                        val content = children.content
                        var index = 0
                        // Before placement, each child's placeOrder is copied into another field
                        // and a second field is set to Int.MAX_VALUE. Its alignment-line use flag
                        // is also cleared, and a child measured InLayoutBlock is reset to NotUsed.
                        do {
                            val layoutNode = content[index] as LayoutNode
                            layoutNode.w = layoutNode.placeOrder
                            layoutNode.v = Int.MAX_VALUE
                            layoutNode.alignmentLines.usedDuringParentLayout = false
                            if (layoutNode.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
                                layoutNode.measuredByParent = LayoutNode.UsageByParent.NotUsed
                            }
                        } while (++index < size)
                    }
                    // placeChildren runs between the two passes so the placeOrder copies taken in
                    // the first pass can be compared with the values it leaves.
                    this.innerLayoutNodeWrapper
                        .measureResult
                        .placeChildren()
                    val children2 = this._children
                    val size2 = children2.size
                    if (size2 > 0) {
                        val content2 = children2.content
                        var index2 = 0
                        do {
                            val layoutNode2 = content2[index2] as LayoutNode
                            // Example: a child recorded with placeOrder 1 that ends with
                            // placeOrder 0 mismatches, so this node's h() and invalidateLayer run.
                            // A mismatched child whose placeOrder is Int.MAX_VALUE also has f()
                            // called.
                            if (layoutNode2.w != layoutNode2.placeOrder) {
                                this.h()
                                this.invalidateLayer()
                                if (layoutNode2.placeOrder == Int.MAX_VALUE) {
                                    layoutNode2.f()
                                }
                            }
                            // Copied after placement, so once the loop ends the previous flag
                            // holds the value set during this pass.
                            layoutNode2.alignmentLines.previousUsedDuringParentLayout =
                                layoutNode2.alignmentLines.usedDuringParentLayout
                        } while (++index2 < size2)
                    }
                }
            }
            7 -> {
                val wr = (target as LayoutNodeWrapper).wrappedBy
                // Nothing happens when wrappedBy is null.
                wr?.invalidateLayer()
            }
            // The function's result is discarded, so this tag returns Unit.
            8 -> (target as Function1<Any?, Any?>).invoke(LayoutNodeWrapper.y)
            9 -> {
                val data = target as ModifierLocalConsumerEntity
                data.modifier.onModifierLocalsUpdated(data)
            }
            10 -> {
                val helper = target as FrameworkSQLiteOpenHelper
                // Example: with name "app.db" and the flag set, the database opens at the absolute
                // path of File(noBackupDir, "app.db"). Otherwise the name is passed through
                // unchanged, including null.
                return if (helper.b != null && helper.d) {
                    val file = File(SupportSQLiteCompat.Api21Impl.getNoBackupFilesDir(helper.a), helper.b)
                    val openHelper = DatabaseOpenHelper(
                        helper.a,
                        file.absolutePath,
                        DatabaseRefHolder(),
                        helper.c,
                        helper.e
                    )
                    // Write-ahead logging gets the same setting in both branches, applied after
                    // the open helper is built.
                    SupportSQLiteCompat.Api16Impl.setWriteAheadLoggingEnabled(openHelper, helper.g)
                    openHelper
                } else {
                    val openHelper = DatabaseOpenHelper(
                        helper.a,
                        helper.b,
                        DatabaseRefHolder(),
                        helper.c,
                        helper.e
                    )
                    SupportSQLiteCompat.Api16Impl.setWriteAheadLoggingEnabled(openHelper, helper.g)
                    openHelper
                }
            }
            11 -> {
                // A multimap keeps every info whose joined keys are equal, where a plain map would
                // let later entries overwrite earlier ones.
                val map = multiMap<Any, KeyInfo>()
                for (info in (target as PendingKeyInfos).keyInfos) {
                    map.put(
                        getJoinedKey(info),
                        info
                    )
                }
                return map
            }
            12 -> {
                val recomposer = target as Recomposer
                val continuation: Continuation<Unit>?
                synchronized(recomposer.e) {
                    continuation = recomposer.b()
                    // A state ordered at or before ShuttingDown ends the wait with a
                    // CancellationException, with recomposer.g as its cause.
                    if (recomposer.r.value.compareTo(Recomposer.State.ShuttingDown) <= 0) {
                        throw CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.g
                        )
                    }
                }
                // The continuation is resumed after the lock is released, so resumed code never
                // runs while holding it. A null continuation means nothing is resumed.
                continuation?.resumeWith(Result.success(Unit))
            }
            13 -> {
                val detector = target as AlriLiaDetector
                // Both size limits use the same downscale side, so the sampled image is at most
                // that many pixels on each side. Work runs on the shared rendering executor, and
                // the task manager's handler is passed alongside it.
                return MeanBackgroundColorDetector(
                    MeanBackgroundColorDetector.Params(
                        maxWidthPx = detector.downscaleMaxSidePx,
                        maxHeightPx = detector.downscaleMaxSidePx,
                        mode = MeanBackgroundColorDetector.Params.Mode.Default
                    ),
                    RenderingExecutors.executor(),
                    detector.taskManager.handler
                )
            }
            // The text depends on the component's toString.
            14 -> return "component name - ${target as SystemComponent}"
            15 -> return (target as UCSecondLayerFooterViewModelImpl).let {
                val isLandscape = it.b
                val settings = it.a
                // The flag read into isLandscape selects the landscape button set; otherwise the
                // regular buttons are returned.
                if (isLandscape) settings.buttonsLandscape else settings.buttons
            }
            // Because the holder's context is on the right of the plus, any Job it already carries
            // replaces the new SupervisorJob.
            16 -> return CoroutineScope(SupervisorJob() + (target as ScopeContextHolder).context)
            17 -> return InfoMapper.map((target as InfoSource).read())
            18 -> return (target as MediaFileRepository).cacheManagerProvider.invoke() as MediaFileCacheManager
            19 -> return LayoutHelper((target as TextLayout).layout)
            20 -> return (target as OkioStorage).let {
                // A relative path fails the check with an IllegalStateException. An absolute path
                // such as /data/a/../b.pb is normalized to /data/b.pb.
                val output = it.d()
                check(output.isAbsolute) {
                    "OkioStorage requires absolute paths, but did not get an absolute path from " +
                            "producePath = ${it.d}, instead got $output"
                }
                output.normalized()
            }
            21 -> return (target as UserAgentProvider).getPredefinedUIVariant()
            22 -> {
                val controller = target as StateController
                // The snapshot pairs the controller with the state read at this moment, so later
                // state changes do not alter it.
                return StateSnapshot(controller, controller.currentState())
            }
            // Passing false creates a minimal connection rather than a full editor, as defined by
            // BaseInputConnection.
            23 -> return BaseInputConnection((target as TextInputServiceAndroid).view, false)
            24 -> (target as HttpURLConnection).disconnect()
            25 -> (target as UsercentricsUnityBanner).restoreStateOfStatusBar()
            // Both the locale and the text come from the same paragraph, so word boundaries follow
            // that paragraph's language.
            26 -> return WordBoundary(
                (target as AndroidParagraph).textLocale,
                (target as AndroidParagraph).e.text
            )
            // Looks the method up by reflection with three String parameters. A missing class or
            // method throws here rather than returning null.
            27 -> return Class.forName((target as UnityMessageSenderImpl).unityPlayerClassName)
                .getMethod(
                    (target as UnityMessageSenderImpl).unityPlayerSendMessageMethod,
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
            28 -> (target as PrivacyView).onCloseClickListener.invoke()
            else -> (target as SnapshotStateObserver).callOnChanged()
        }
        // Every branch that does not return its own value reaches this line, so the side-effect
        // tags give callers Unit.
        return Unit
    }
}
