package p4

import android.util.Log

/** Warning log for misuse that the caller recovers from. */
object Logger2 {
    private const val TAG = "Garsavan"

    @JvmStatic
    fun w(message: String) {
        Log.w(TAG, message)
    }
}
