/*
 * Wraps one suspend call to awaitLayout on the stored view and returns that call's result.
 */
package app.animation

import android.view.View
import io.bidmachine.util.awaitLayout
import kotlinx.coroutines.CoroutineScope

internal class AwaitLayoutLambda(private val view: View, private val index: Int) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = view.awaitLayout()
}
