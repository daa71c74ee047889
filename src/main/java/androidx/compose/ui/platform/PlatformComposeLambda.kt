/*
 * Bundles many small composable calls behind one two-argument function object, choosing the call
 * by an integer kind fixed at construction. The constructor stores up to three captured values and
 * a change mask. invoke casts its arguments and those values to the types the chosen branch needs,
 * then calls it. Most kinds take a Composer and an Int change mask and re-issue a composable call
 * with the saved arguments. Kind 8 instead takes a SubcomposeMeasureScope and Constraints and
 * returns a measure result. The stored values must match what the kind expects, since a mismatch
 * only fails when invoke runs, usually as a ClassCastException.
 */
package androidx.compose.ui.platform

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetcher
import androidx.compose.foundation.text.CoreTextFieldRootBox
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SimpleLayout
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.AlertDialogBaselineLayout
import androidx.compose.material.BackLayerTransition
import androidx.compose.material.BackdropValue
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.outlineCutout
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import materialparts.AlertDialogSlots
import materialparts.BackdropFrontContent
import materialparts.BackdropLayer
import materialparts.ButtonContentLambda
import nodes.NodeUpdates
import placement.PlacementLambda
import saveable.StateHolder
import selection.SelectionContentLambda
import slots.SlotContentLambda

/**
 * changed is the saved change mask; branches pass it on with bit 0 set, or shifted so the callee
 * reads one field of it. first, second and content hold whatever the branch for kind casts them
 * to. They may be null only where that cast is to a nullable type (kinds 6, 10 and 11) or the
 * value is passed on uncast (kinds 12 and 13). Lambda<Any?>(2) reports an arity of two.
 */
class PlatformComposeLambda(
    val changed: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val content: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Always selects kind 11, so first and second must be the two composables that branch always
     * invokes and content the optional one. The parameter order differs from the primary
     * constructor.
     */
    constructor(
        content: Function2<*, *, *>?,
        changed: Int,
        first: Function2<*, *, *>?,
        second: ComposableLambda?
    ) : this(changed, 11, first, second, content)

    /**
     * Only the declared parameter types and their order differ from the primary constructor; kind
     * is forwarded unchanged, so any branch can be reached.
     */
    constructor(
        first: Any?,
        content: Function2<*, *, *>?,
        second: Function2<*, *, *>?,
        changed: Int,
        kind: Int
    ) : this(changed, kind, first, second, content)

    /**
     * Same forwarding, with first and second typed as any Function value.
     */
    constructor(
        content: Function2<*, *, *>?,
        first: Function<*>?,
        second: Function<*>?,
        changed: Int,
        kind: Int
    ) : this(changed, kind, first, second, content)

    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class, ExperimentalFoundationApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind outside 0 to 13 falls through to the Canvas branch.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val p2 = (p2 as Number).toInt()
                // Skip test: p2 = 2 gives 2 and 11 = 2, so the group is skipped when the composer
                // is skipping. p2 = 3 gives 3 and the call runs. Bit 2 is masked out, so p2 = 6
                // also skips.
                if ((p2 and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The saved mask moves up three bits and only bits 7 to 9 are kept. changed =
                    // 112 gives 896, so the callee receives 968; changed = 3 gives 0, leaving 72.
                    ProvideCommonCompositionLocals(
                        first as AndroidComposeView,
                        second as AndroidUriHandler,
                        content as (Composer, Int) -> Unit,
                        composer,
                        72 or ((changed shl 3) and 896)
                    )
                }
            }

            1 -> {
                val composer = p1 as Composer
                // The saved mask is passed with bit 0 set, which Compose reads as a forced call
                // that is not skipped: changed = 4 becomes 5, and an odd mask is unchanged. Every
                // later "or 0x1" and "or 0b1" follows the same rule.
                ProvideCommonCompositionLocals(
                    first as Owner, second as UriHandler,
                    content as (Composer, Int) -> Unit, composer, changed or 0x1
                )
            }

            2 -> {
                val composer = p1 as Composer
                // Here content holds a SubcomposeLayoutState rather than a composable.
                LazyLayoutPrefetcher(
                    first as LazyLayoutPrefetchState,
                    second as LazyLayoutItemContentFactory,
                    content as SubcomposeLayoutState, composer, changed or 0x1
                )
            }

            3 -> {
                val composer = p1 as Composer
                CoreTextFieldRootBox(
                    first as Modifier,
                    second as TextFieldSelectionManager,
                    content as (Composer, Int) -> Unit,
                    composer,
                    changed or 0x1
                )
            }

            4 -> {
                val composer = p1 as Composer
                val p2 = (p2 as Number).toInt()
                // The cast happens before the skip test, so a wrong type in second throws even
                // when the group would be skipped.
                val selectionManager = second as SelectionManager
                if ((p2 and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The modifier chains first with the selection manager's own modifier.
                    // composableLambda stores its wrapper in the composition under the given key,
                    // so recompositions update the same instance, which captures content, changed
                    // and the manager.
                    SimpleLayout(
                        (first as Modifier).then(selectionManager.modifier),
                        composableLambda(
                            composer,
                            1375295262,
                            true,
                            SelectionContentLambda(
                                content as (Composer, Int) -> Unit,
                                changed,
                                selectionManager
                            )
                        ) as (Composer, Int) -> Unit,
                        composer,
                        16 or 32,
                        0
                    )
                }
            }

            5 -> {
                // first must be a ColumnScope because AlertDialogBaselineLayout is called as an
                // extension on it. content and second go in the same positions that kind 6 uses
                // for its title and text.
                val composer = p1 as Composer
                (first as ColumnScope).AlertDialogBaselineLayout(
                    content as (Composer, Int) -> Unit,
                    second as (Composer, Int) -> Unit, composer, changed or 0x1
                )
            }

            6 -> {
                val composer = p1 as Composer
                val p2 = (p2 as Number).toInt()
                if ((p2 and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // All three slots are nullable; a null title or text reaches the layout as
                    // null, and buttons is handed on as is.
                    val title = content as ((Composer, Int) -> Unit)?
                    val text = first as ((Composer, Int) -> Unit)?
                    val buttons = second as ((Composer, Int) -> Unit)?
                    composer.startReplaceableGroup(-483455358)
                    // The column node is built by hand: an empty Modifier, a top-arranged,
                    // start-aligned column policy, and density, layout direction and view
                    // configuration read from composition locals.
                    val modifier = Modifier
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    val density = composer.consume(LocalDensity)
                    val direction = composer.consume(LocalLayoutDirection)
                    val configuration = composer.consume(LocalViewConfiguration)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    val materializer = materializerOf(modifier)
                    // Creating or using a node needs an applier; invalidApplier reports a composer
                    // that has none instead of going on.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // On first composition the node is created from the constructor; on
                    // recomposition the node already at this position is taken up with useNode.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    // Updater writes onto the current node. set runs its block when inserting or
                    // when the value differs from the one stored, so a new layout direction reruns
                    // it.
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(
                        direction,
                        NodeUpdates.setMeasurePolicyAndDensity(nodeCompanion, composer, policy, composer, density)
                    )
                    NodeUpdates.applyMaterializer(
                        0,
                        materializer,
                        NodeUpdates.setViewConfiguration(nodeCompanion, composer, configuration, composer, composer),
                        composer,
                        2058660585
                    )
                    // Four replaceable groups and the node are opened in this branch, and none is
                    // closed here before the final endColumnWithButtons call.
                    composer.startReplaceableGroup(-1163856341)
                    composer.startReplaceableGroup(523699273)
                    // Each slot is wrapped only when present. The wrappers capture changed with a
                    // fixed 2 or 4, and 6 is the mask for this call.
                    ColumnScopeInstance.AlertDialogBaselineLayout(
                        if (title != null) {
                            composableLambda(
                                composer, 620104160, true,
                                SlotContentLambda(title, changed, 2)
                            ) as (Composer, Int) -> Unit
                        } else null,
                        if (text != null) {
                            composableLambda(
                                composer, 1965858367, true,
                                SlotContentLambda(text, changed, 4)
                            ) as (Composer, Int) -> Unit
                        } else null,
                        composer, 6
                    )
                    // changed and 14 keeps bits 1 to 3: changed = 31 gives 14, and changed = 5
                    // gives 4.
                    AlertDialogSlots.endColumnWithButtons(composer, changed and 14, buttons)
                }
            }

            7 -> {
                p1 as Composer
                // first must be a BackdropValue, and content and second are the two composables,
                // passed in that order.
                BackLayerTransition(
                    first as BackdropValue,
                    content as (Composer, Int) -> Unit,
                    second as (Composer, Int) -> Unit,
                    p1,
                    changed or 0x1
                )
            }

            8 -> {
                // Measures the back layer first; the front layer is composed with its height.
                val scope = p1 as SubcomposeMeasureScope
                // Here p1 and p2 are a measure scope and Constraints, not a Composer and mask, so
                // this kind only works when invoked as a measure block.
                val constraints = p2 as Constraints

                // first converts the incoming constraints before the back layer is measured. Only
                // the first measurable is used, so first() throws if the back content emits no
                // layout.
                val backPlaceable = scope.subcompose(BackdropLayer.Back, content as (Composer, Int) -> Unit)
                    .first()
                    .measure((first as (Constraints) -> Constraints).invoke(constraints))

                val headerHeight = backPlaceable.height.toFloat()

                // composableLambdaInstance builds a new front-content lambda on every measure
                // pass. It captures the Function4 in second, the original constraints, the back
                // layer's height and changed.
                val frontContent = composableLambdaInstance(
                    -1222642649,
                    true,
                    BackdropFrontContent(
                        second as Function4<*, *, *, *>,
                        constraints,
                        headerHeight,
                        changed
                    )
                )
                val frontMeasurables = scope.subcompose(
                    BackdropLayer.Front,
                    frontContent as (Composer, Int) -> Unit
                )
                // Each front measurable is measured with the original constraints, not the
                // converted ones the back layer got.
                val frontPlaceables = ArrayList<Placeable>(frontMeasurables.size)
                for (index in 0 until frontMeasurables.size) {
                    frontPlaceables.add(frontMeasurables[index].measure(constraints))
                }

                // The size is the largest of the minimum constraints, the back layer and every
                // front placeable. With minWidth 0, a back layer of 360×200 and one front of
                // 360×640, the layout is 360×640.
                var width: Int = max(constraints.minWidth, backPlaceable.width)
                var height: Int = max(constraints.minHeight, backPlaceable.height)
                for (index in 0 until frontPlaceables.size) {
                    val placeable = frontPlaceables[index]
                    width = max(width, placeable.width)
                    height = max(height, placeable.height)
                }

                // The placement block receives the back placeable and the front list; this measure
                // result is the only non-Unit value invoke returns.
                return scope.layout(
                    width,
                    height,
                    placementBlock = PlacementLambda(19, backPlaceable, frontPlaceables)
                )
            }

            9 -> {
                val composer = p1 as Composer
                val p2 = (p2 as Number).toInt()
                if ((p2 and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reading the state through the delegate during composition ties this group to
                    // it, so a colour change recomposes it; only the alpha is provided.
                    val contentColor by first as State<Color>
                    // LocalContentAlpha is set for the wrapped content, a ButtonContentLambda
                    // holding the padding, the three-argument content, changed and a fixed 3.
                    CompositionLocalProvider(
                        arrayOf<ProvidedValue<*>>(LocalContentAlpha provides contentColor.alpha),
                        composableLambda(
                            composer,
                            -1699085201,
                            true,
                            ButtonContentLambda(
                                second as PaddingValues,
                                content as Function3<*, *, *, *>,
                                changed,
                                3
                            )
                        ) as (Composer, Int) -> Unit,
                        composer,
                        56
                    )
                }
            }

            10 -> {
                val composer = p1 as Composer
                val p2 = (p2 as Number).toInt()
                if ((p2 and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The layout is tagged with id "border", and the outline cutout uses the size
                    // currently held in first and the padding in second.
                    val modifier = Modifier.layoutId("border").outlineCutout(
                        (first as MutableState<Size>).value,
                        second as PaddingValues
                    )
                    val border = content as ((Composer, Int) -> Unit)?
                    composer.startReplaceableGroup(733328855)
                    val policy = NodeUpdates.boxMeasurePolicy(Alignment.Companion, true, composer, 48, -1323940314)
                    val density = composer.consume(LocalDensity)
                    val direction = composer.consume(LocalLayoutDirection)
                    val configuration = composer.consume(LocalViewConfiguration)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    val materializer = materializerOf(modifier)
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(
                        direction,
                        NodeUpdates.setMeasurePolicyAndDensity(nodeCompanion, composer, policy, composer, density)
                    )
                    NodeUpdates.applyMaterializer(
                        0,
                        materializer,
                        NodeUpdates.setViewConfiguration(nodeCompanion, composer, configuration, composer, composer),
                        composer,
                        2058660585
                    )
                    composer.startReplaceableGroup(-2137368960)
                    composer.startReplaceableGroup(1029492925)
                    // The border runs only when present, with changed shifted down 12 bits and
                    // masked to bits 1 to 3: changed = 24576 gives 6.
                    if (border != null) {
                        border.invoke(composer, changed shr 12 and 14)
                    }
                    // Three groups end, then the node, then two more groups. The ends must mirror
                    // the starts, including any made inside the NodeUpdates calls, or the
                    // composer's groups would not balance.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }

            11 -> {
                val composer = p1 as Composer
                val p2 = (p2 as Number).toInt()
                if ((p2 and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The placeholder gets its own replaceable group, so its presence or absence
                    // does not shift the slots of the calls after it.
                    composer.startReplaceableGroup(-755940677)
                    val placeholder = content as ((Composer, Int) -> Unit)?
                    if (placeholder != null) {
                        placeholder.invoke(composer, changed shr 12 and 14)
                    }
                    // first and second always run afterwards, each reading its own 3-bit field:
                    // changed shr 6 and 14 turns 384 into 6, and changed shr 9 and 14 turns 3072
                    // into 6.
                    composer.endReplaceableGroup()
                    (first as (Composer, Int) -> Unit).invoke(
                        composer, changed shr 6 and 14
                    )
                    (second as ComposableLambda).invoke(composer, changed shr 9 and 14)
                }
            }

            12 -> {
                // second and content are passed uncast as the two leading arguments of the
                // ComposableLambdaImpl in first.
                val composer = p1 as Composer
                (first as ComposableLambdaImpl).invoke(
                    second, content, composer, changed or 0b1
                )
            }

            13 -> {
                // second is the key for the saved state and is passed uncast.
                val composer = p1 as Composer
                (first as StateHolder).SaveableStateProvider(
                    second,
                    content as (Composer, Int) -> Unit,
                    composer,
                    changed or 0b1
                )
            }

            else -> {
                // Reached by kind 14 and by every unmatched kind, negative ones included. A null
                // second fails the String cast.
                val composer = p1 as Composer
                Canvas(
                    modifier = first as Modifier,
                    contentDescription = second as String,
                    onDraw = content as DrawScope.() -> Unit,
                    composer,
                    changed or 0b1
                )
            }
        }
        return Unit
    }
}
