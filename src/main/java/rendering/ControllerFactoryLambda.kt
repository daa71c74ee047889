/*
 * Builds one of four values on demand for a controller, with caseIndex choosing which; every case
 * draws on the same controller.
 */
package rendering

import io.bidmachine.rendering.internal.controller.h_2
import java.util.Objects
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ControllerFactoryLambda(
    @JvmField val controller: h_2,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // Any caseIndex other than 0, 1 or 2 falls to the last branch, which builds a repository
        // around the shared media cache provider lambda.
        return when (caseIndex) {
            0 -> io.bidmachine.rendering.internal.adform.b(
                Objects.requireNonNull(h_2.a(controller)),
                h_2.e(controller),
            )

            // Id of the current view, if there is one.
            1 -> controller.e().c()?.id
            // Case 2 builds a CacheRefreshCoroutine from the controller and its lookup for
            // "system".
            2 -> CacheRefreshCoroutine(controller, controller.a("system"))
            else -> io.bidmachine.rendering.internal.repository.a_2(
                MediaCacheProviderLambda.instance,
                h_2.b(controller, controller),
                h_2.a(controller, controller),
            )
        }
    }
}
