/*
 * Replays a single call to Coil's AsyncImage with arguments captured in the constructor, packaged
 * as a function of a Composer and an Int so it can be handed to code that expects such a function.
 */
package app.compose.image

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

class AsyncImageLambda(
    val model: Any?,
    val contentDescription: String?,
    val modifier: Modifier,
    val onLoading: ((Any) -> Unit)?,
    val onSuccess: ((Any) -> Unit)?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val filterQuality: Int,
    val count: Int,
    val default: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, params: Int) {
        // The params argument is ignored: the stored count gets bit 0 set (4 becomes 5) and goes
        // to AsyncImage as its flags word, with default passed through unchanged.
        val i = count or 0x1
        AsyncImage(
            model,
            contentDescription,
            modifier,
            onLoading,
            onSuccess,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            filterQuality,
            composer, i, default
        )
    }
}
