/*
 * By me, either calls sdk.f() off the UI thread and returns Unit (0), or returns TCF data from
 * sdk.e().
 */
package app.consent

import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.assertNotUIThread

class TcfDataCoroutine(private val sdk: UsercentricsSDKImpl, private val me: Int) {

    suspend fun run(): Any? {
        return when (me) {
            0 -> {
                assertNotUIThread()
                sdk.f()
                Unit
            }
            else -> sdk.e().getTCFData()
        }
    }
}
