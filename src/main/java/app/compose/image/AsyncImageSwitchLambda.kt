/*
 * Replays a call to one of two Coil image composables with captured arguments. The count field
 * picks AsyncImage or SubcomposeAsyncImage, and the same placeholder, error and fallback fields
 * are read as the type the chosen target expects. The invoke params argument is ignored in favour
 * of the stored flag words.
 */
package app.compose.image

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage

class AsyncImageSwitchLambda(
    val model: Any?,
    val contentDescription: String?,
    val modifier: Modifier,
    val placeholder: Any?,
    val error: Any?,
    val fallback: Any?,
    val onLoading: ((Any) -> Unit)?,
    val onSuccess: ((Any) -> Unit)?,
    val onError: ((Any) -> Unit)?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val filterQuality: Int,
    val changed: Int,
    val default: Int,
    val default2: Int,
    val count: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, params: Int) {
        // Bit 0 of the stored changed word is set before use, so 8 becomes 9; params plays no part
        // here or below.
        val i = changed or 0x1
        // 0 restarts AsyncImage, any other value restarts SubcomposeAsyncImage
        when (count) {
            // In this branch placeholder, error and fallback must each be a Painter or null, or
            // the cast throws ClassCastException; in the other branch the same fields must be
            // four-argument functions or null.
            0 -> AsyncImage(
                model,
                contentDescription,
                modifier,
                placeholder as Painter?,
                error as Painter?,
                fallback as Painter?,
                onLoading,
                onSuccess,
                onError,
                alignment,
                contentScale,
                alpha,
                colorFilter,
                filterQuality,
                composer, i, default, default2
            )

            else -> SubcomposeAsyncImage(
                model,
                contentDescription,
                modifier,
                placeholder as Function4<*, *, *, *>?,
                error as Function4<*, *, *, *>?,
                fallback as Function4<*, *, *, *>?,
                onLoading,
                onSuccess,
                onError,
                alignment,
                contentScale,
                alpha,
                colorFilter,
                filterQuality,
                composer, i, default, default2
            )
        }
    }
}
