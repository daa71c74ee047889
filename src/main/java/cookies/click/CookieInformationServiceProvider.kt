/*
 * Wraps the static cookie information service getter as a function; every caller shares one
 * instance, and it reads the service again on each call.
 */
package cookies.click

import com.usercentrics.sdk.ui.PredefinedUIDependencyManager

class CookieInformationServiceProvider private constructor() : () -> Any? {

    override fun invoke(): Any? {
        return PredefinedUIDependencyManager.getCookieInformationService()
    }

    companion object {
        @JvmField
        val DEFAULT: CookieInformationServiceProvider = CookieInformationServiceProvider()
    }
}
