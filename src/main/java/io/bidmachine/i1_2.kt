package io.bidmachine

import android.os.Build

/**
 * Returns the running API level as a decimal string, for example "34".
 */
object i1_2 : () -> String {

    override fun invoke(): String {
        return Build.VERSION.SDK_INT.toString()
    }
}
