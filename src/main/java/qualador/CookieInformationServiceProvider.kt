/*
 * Singleton callback that asks the dependency manager for the cookie information service on each
 * invocation, typed only as Any?.
 */
package qualador

import com.usercentrics.sdk.ui.PredefinedUIDependencyManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public object CookieInformationServiceProvider : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return PredefinedUIDependencyManager.getCookieInformationService();
    }
}
