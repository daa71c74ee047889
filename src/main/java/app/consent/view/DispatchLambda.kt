/*
 * Packs many unrelated single-argument callbacks into one function object. caseIndex selects a
 * branch, which casts the captured receiver and the input to the types that branch expects and
 * then runs its body. If a caseIndex is paired with a receiver or input of another type, the call
 * fails at those casts with ClassCastException. Branches that run only for their side effects
 * return Unit. The others return a computed value such as a Color, an IntSize, an animation spec,
 * a scroll amount, an item index or a disposal object. Nothing is kept between calls apart from
 * the two constructor values.
 */
package app.consent.view

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.c
import androidx.compose.animation.d
import androidx.compose.animation.e
import androidx.compose.animation.multiplyColumn
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.`LazyLayoutItemContentFactory$CachedItemContent$createContentLambda$1$2$invoke$$inlined$onDispose$1`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.focus.FocusModifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.`AndroidDialog_androidKt$Dialog$1$invoke$$inlined$onDispose$1`

import com.usercentrics.sdk.lifecycle.BillingSessionLifecycleCallback
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModel
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerViewModelImpl
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.v2.analytics.facade.AnalyticsFacade
import com.usercentrics.sdk.v2.banner.model.PredefinedUIViewData

import io.bidmachine.rendering.internal.detector.brokencreative.a_2
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.rendering.view.PrivacySheetDialog

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

import kotlinx.coroutines.flow.MutableSharedFlow

import transitions.EnterTransitionHolder
import transitions.SlideTransitionHolder

import layout.LayoutCoordinatesHolder

import dialog.DialogHandle

import graphics.GraphicsLayerParams

import lazylayout.ItemContentHolder

import saveable.SaveableHolder
import checks.Preconditions

// Runs one of several lambda bodies, chosen by caseIndex, against the captured receiver.
class DispatchLambda(private val receiver: Any?, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when(caseIndex) {
            0 -> {
                (receiver as UCSDKView).showSDKInfo(input as List<Nothing>)
                return Unit
            }
            1 -> {
                (receiver as UCFirstLayerViewModel).onCCPAToggleChanged(input as Boolean)
                return Unit
            }
            2 -> {
                a_2.a(receiver as a_2, input as List<Nothing>)
                return Unit
            }
            // Only a SnapshotMutableState can be restored here; any other MutableState goes to
            // Preconditions.requireFailed. A null stored value stays null without calling the
            // Saver, and the new state reuses the old state's mutation policy.
            3 -> {
                val state = input as MutableState<Any?>
                if (state is SnapshotMutableState<*>) {
                    val restored = if (state.value != null) (receiver as Saver<Any?, Any>).restore(state.value!!) else null
                    return mutableStateOf(restored, (state as SnapshotMutableState<Any?>).policy)
                }
                Preconditions.requireFailed("Failed requirement.")
                return null
            }
            // With no registry, every value counts as saveable; otherwise the registry's
            // canBeSaved decides.
            4 -> return if ((receiver as SaveableHolder).registry == null) true else (receiver as SaveableHolder).registry!!.canBeSaved(input as Any)
            // Both settings fields are assigned before model.a runs, so that call works on the new
            // data. The call is skipped while model.r is null.
            5 -> {
                val data = input as PredefinedUIViewData
                val model = receiver as UCSecondLayerViewModelImpl
                model.e = data.settings.secondLayerV2
                model.labels = data.settings.internationalizationLabels
                val function = model.r
                if (function != null) {
                    model.a(function)
                }
                return Unit
            }
            // A key missing from targetSizeMap yields IntSize.Zero, and so does an entry whose
            // value is null.
            6 -> return (receiver as AnimatedContentScope<Any?>).targetSizeMap[input]?.value ?: IntSize.Zero
            // Cubes v2, v3 and v4 and combines them through multiplyColumn with c into CieXyz
            // components, each clamped to -2..2. It takes v1, clamped to 0..1, as alpha and then
            // converts the colour into the receiver's color space. For example, v2 = 0.5 cubes to
            // 0.125 before mixing, and v1 = 1.3 becomes alpha 1.0.
            7 -> {
                val vector = input as AnimationVector4D
                val exponent = 3.0
                val cubedV2 = vector.v2.toDouble().pow(exponent).toFloat()
                val cubedV3 = vector.v3.toDouble().pow(exponent).toFloat()
                val cubedV4 = vector.v4.toDouble().pow(exponent).toFloat()
                val x = multiplyColumn(0, cubedV2, cubedV3, cubedV4, c)
                val y = multiplyColumn(1, cubedV2, cubedV3, cubedV4, c)
                val z = multiplyColumn(2, cubedV2, cubedV3, cubedV4, c)
                val alpha = vector.v1.coerceIn(0.0f, 1.0f)
                return Color(
                    x.coerceIn(-2.0f, 2.0f),
                    y.coerceIn(-2.0f, 2.0f),
                    z.coerceIn(-2.0f, 2.0f),
                    alpha,
                    ColorSpaces.CieXyz,
                ).convert(receiver as ColorSpace)
            }
            // PreEnter to Visible takes the enter size-change spec, and Visible to PostExit takes
            // the exit one. Any other segment, or an absent spec, falls back to e.
            8 -> {
                val segment = input as Transition.Segment<EnterExitState>
                val holder = receiver as EnterTransitionHolder
                val spec = with(segment) {
                    if (EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible) {
                        holder.enterChangeSize.value?.animationSpec
                    } else if (EnterExitState.Visible isTransitioningTo EnterExitState.PostExit) {
                        holder.exitChangeSize.value?.animationSpec
                    } else {
                        e
                    }
                }
                return spec ?: e
            }
            // Makes the same choice as case 8 for slide animations, with d as the fallback spec.
            9 -> {
                val segment = input as Transition.Segment<EnterExitState>
                val holder = receiver as SlideTransitionHolder
                return with(segment) {
                    if (EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible) {
                        holder.enterSlide.value?.animationSpec ?: d
                    } else if (EnterExitState.Visible isTransitioningTo EnterExitState.PostExit) {
                        holder.exitSlide.value?.animationSpec ?: d
                    } else {
                        d
                    }
                }
            }
            // Records the input under the current scope only while f is false, holding the lock on
            // d during the add. g and its currentScope must be non-null here, or the !! operators
            // throw NullPointerException.
            10 -> {
                val observer = receiver as SnapshotStateObserver
                if (!observer.f) {
                    synchronized(observer.d) {
                        val scopes = observer.g!!
                        scopes.scopeMap.add(input!!, scopes.currentScope!!)
                    }
                }
                return Unit
            }
            11 -> {
                (receiver as UCSecondLayerFooter).viewModel.onOptOutSwitchChanged(input as Boolean)
                return Unit
            }
            // n always takes the new size, but the eight edge effects are resized, and e() then
            // a() invoked, only when the size differs from the stored n. Effects d, e, i and j get
            // height and width swapped, so a 300x500 input sets them to 500x300.
            12 -> {
                val size = input as IntSize
                val effect = receiver as AndroidEdgeEffectOverscrollEffect
                val sameSize = size.toSize() == effect.n
                effect.n = size.toSize()
                if (!sameSize) {
                    effect.b.setSize(size.width, size.height)
                    effect.c.setSize(size.width, size.height)
                    effect.d.setSize(size.height, size.width)
                    effect.e.setSize(size.height, size.width)
                    effect.g.setSize(size.width, size.height)
                    effect.h.setSize(size.width, size.height)
                    effect.i.setSize(size.height, size.width)
                    effect.j.setSize(size.height, size.width)
                }
                if (!sameSize) {
                    effect.e()
                    effect.a()
                }
                return Unit
            }
            // Focus is allowed in every input mode except Touch.
            13 -> {
                val properties = input as FocusProperties
                properties.canFocus = (receiver as InputModeManager).inputMode != InputMode.Touch
                return Unit
            }
            // Emits without suspending, and the boolean result of tryEmit is not used.
            14 -> {
                (receiver as MutableSharedFlow<Unit>).tryEmit(Unit)
                return Unit
            }
            // Adds delta and the stored remainder d to value, clamps the sum to 0..maxValue, and
            // moves value by the rounded amount. It returns the full delta unless clamping
            // occurred. Example: value 10, d 0.3, delta 5.4 and max 100 give absolute 15.7 and
            // consumed 5.7, which sets value 16 and d -0.3 and returns 5.4. With value 95, d 0 and
            // delta 10, the sum clamps to 100 and the call returns 5.
            15 -> {
                val delta = (input as Number).toFloat()
                val state = receiver as ScrollState
                val target = state.value + delta
                val absolute = state.d + target
                val newValue = absolute.coerceIn(0.0f, state.maxValue.toFloat())
                val changed = absolute != newValue
                val consumed = newValue - state.value
                val rounded = consumed.roundToInt()
                state.value = state.value + rounded
                // Keep the fractional remainder for the next scroll.
                state.d = consumed - rounded
                return if (changed) consumed else delta
            }
            16 -> {
                (receiver as BillingSessionLifecycleCallback).a.reportSession(input as String)
                return Unit
            }
            // A null input is stored as is, which clears the held coordinates.
            17 -> {
                (receiver as LayoutCoordinatesHolder).coordinates = input as LayoutCoordinates?
                return Unit
            }
            18 -> {
                (receiver as LayoutNode).density = input as Density
                return Unit
            }
            // The dialog is shown at once, and the returned onDispose object is built around that
            // same dialog.
            19 -> {
                val dialog = receiver as DialogHandle
                dialog.show()
                return `AndroidDialog_androidKt$Dialog$1$invoke$$inlined$onDispose$1`(dialog)
            }
            // Returns false when the input is the receiver itself. Any other modifier that has a
            // parent gets focus requested and returns true. A modifier with no parent reaches
            // Preconditions.checkFailed.
            20 -> {
                val modifier = input as FocusModifier
                return if (modifier == receiver as FocusModifier) {
                    false
                } else if (modifier.parent != null) {
                    modifier.requestFocus()
                    true
                } else {
                    Preconditions.checkFailed("Move focus landed at the root.")
                    null
                }
            }
            // Both the delta and the result are negated around onScroll, so input 8 calls
            // onScroll(-8), and a returned -8 comes back as 8.
            21 -> return -(receiver as LazyListState).onScroll(-(input as Number).toFloat())
            // Scans linearly from index 0. The first index whose key equals the input wins, -1
            // means no match, and the cost grows with itemCount.
            22 -> {
                val provider = receiver as LazyListItemProvider
                val getKey = provider::getKey
                val itemCount = provider.itemCount
                for (index in 0 until itemCount) {
                    if (getKey(index) == input) {
                        return index
                    }
                }
                return -1
            }
            // Copies all sixteen layer properties from params onto the scope on every invocation.
            23 -> {
                val scope = input as GraphicsLayerScope
                val params = receiver as GraphicsLayerParams
                scope.scaleX = params.scaleX
                scope.scaleY = params.scaleY
                scope.alpha = params.alpha
                scope.translationX = params.translationX
                scope.translationY = params.translationY
                scope.shadowElevation = params.shadowElevation
                scope.rotationX = params.rotationX
                scope.rotationY = params.rotationY
                scope.rotationZ = params.rotationZ
                scope.cameraDistance = params.cameraDistance
                scope.transformOrigin = params.transformOrigin
                scope.shape = params.shape
                scope.clip = params.clip
                scope.renderEffect = params.renderEffect
                scope.ambientShadowColor = params.ambientShadowColor
                scope.spotShadowColor = params.spotShadowColor
                return Unit
            }
            // Applies the same sign flip as case 21 to a LazyGridState.
            24 -> return -(receiver as LazyGridState).onScroll(-(input as Number).toFloat())
            // Runs the same first-match key search as case 22 over the grid provider, returning -1
            // when no key equals the input.
            25 -> {
                val provider = receiver as LazyGridItemProvider
                val getKey = provider::getKey
                val itemCount = provider.itemCount
                for (index in 0 until itemCount) {
                    if (getKey(index) == input) {
                        return index
                    }
                }
                return -1
            }
            // The input is ignored, and the result only wraps the receiver.
            26 -> return `LazyLayoutItemContentFactory$CachedItemContent$createContentLambda$1$2$invoke$$inlined$onDispose$1`(receiver as ItemContentHolder)
            27 -> {
                (receiver as Painter).d(input as DrawScope)
                return Unit
            }
            28 -> {
                (receiver as AnalyticsFacade).d.error("Request failed", input as Throwable)
                return Unit
            }
            else -> {
                (receiver as PrivacySheetDialog).onActionClicked(input as PrivacySheetParams.Action)
                return Unit
            }
        }
    }
}
