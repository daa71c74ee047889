/*
 * Supplies the Android API level as a string, such as "33".
 */
package io.bidmachine

import android.os.Build

internal object SdkVersionProvider : () -> Any {
    override fun invoke(): Any = Build.VERSION.SDK_INT.toString()
}
