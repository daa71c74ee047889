/*
 * Each call builds a new Handler bound to the main thread's Looper.
 */
package app.support

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
