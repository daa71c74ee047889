/*
 * Returns the dependency manager's current cookie information service on each call, as nullable
 * Any.
 */
package app.consent.view

import com.usercentrics.sdk.ui.PredefinedUIDependencyManager

object CookieInformationServiceProvider : () -> Any? {
    override fun invoke(): Any? = PredefinedUIDependencyManager.cookieInformationService
}
