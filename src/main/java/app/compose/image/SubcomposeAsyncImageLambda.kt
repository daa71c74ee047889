/*
 * Replays a call to Coil's SubcomposeAsyncImage with an explicit ImageLoader and an optional
 * content slot, all captured in the constructor, so the call can be run again later through a
 * Composer and an Int.
 */
package app.compose.image

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage

class SubcomposeAsyncImageLambda(
    val model: Any?,
    val contentDescription: String?,
    val imageLoader: ImageLoader,
    val modifier: Modifier,
    val onLoading: ((Any) -> Unit)?,
    val onSuccess: ((Any) -> Unit)?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val filterQuality: Int,
    val content: Function3<Any, Composer, Int, Unit>?,
    val count2: Int,
    val default: Int,
    val default2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, params: Int) {
        // Only count2, with bit 0 set, reaches the composable as its flags word (2 becomes 3); the
        // params argument is not used, and default and default2 pass through unchanged.
        val i = count2 or 0x1
        SubcomposeAsyncImage(
            model,
            contentDescription,
            imageLoader,
            modifier,
            onLoading,
            onSuccess,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            filterQuality,
            content,
            composer, i, default, default2
        )
    }
}
