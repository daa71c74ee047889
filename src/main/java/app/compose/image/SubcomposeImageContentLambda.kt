/*
 * Inside a BoxWithConstraints scope, records the box's constraints in the size resolver, wraps the
 * painter and display settings in a state object and passes it to the caller's content lambda.
 * Changed-flag bits decide whether the body is skipped, and trace events bracket the body while
 * tracing is active.
 */
package app.compose.image

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.ConstraintsSizeResolver
import androidx.compose.foundation.layout.BoxWithConstraintsScope

class SubcomposeImageContentLambda(
    val loaderConstraints: ConstraintsSizeResolver,
    val content: (AsyncImagePainterState, Composer, Int) -> Unit,
    val painter: AsyncImagePainter,
    val contentDescription: String?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val count: Int
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(source: BoxWithConstraintsScope, composer: Composer, params: Int) {
        var i = params
        // When bits 1 to 3 of params carry nothing about the scope, the composer is asked whether
        // source changed, and 4 is added if it did and 2 if not.
        if ((params and 0xe) == 0) {
            i = i or if (composer.changed(source)) 4 else 2
        }
        // Nothing changed and the composer allows skipping
        if ((i and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1964284792,
                    params,
                    -1,
                    "coil.compose.SubcomposeAsyncImage.<anonymous> (SubcomposeAsyncImage.kt:150)"
                )
            }
            loaderConstraints.setConstraints(source.constraints)
            val sub = AsyncImagePainterState(source, painter, contentDescription, alignment, contentScale, alpha, colorFilter)
            // Only bits 4 to 6 of count are forwarded, so 0x7F becomes 0x70.
            content.invoke(sub, composer, count and 0x70)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
