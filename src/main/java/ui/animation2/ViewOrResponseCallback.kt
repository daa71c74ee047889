/*
 * Packs two unrelated callbacks into one (Any?) -> Unit and picks the behavior by kind. The three
 * untyped slots are cast only when invoked, so what first, second and third must hold depends on
 * kind.
 */
package ui.animation2

import android.view.View
import com.usercentrics.sdk.domain.api.http.HttpResponse
import com.usercentrics.sdk.v2.consent.api.GetConsentsApiImpl
import io.bidmachine.rendering.internal.b_2
import io.bidmachine.rendering.internal.d_2
import io.bidmachine.rendering.model.ElementLayoutParams

// Kind 0 binds a view to its layout params, any other kind forwards a consents response.
internal class ViewOrResponseCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The argument must be a View, and the slots must hold ElementLayoutParams, b_2
                // and a list; any other type throws ClassCastException.
                val view = arg as View
                d_2.a(first as ElementLayoutParams, second as b_2, view, third as List<Nothing>)
            }
            else -> {
                // Here the argument must be an HttpResponse, first must be the API instance, and
                // second and third must be the two function callbacks passed on with it.
                val response = arg as HttpResponse
                GetConsentsApiImpl.`_access$onResponse`(
                    first as GetConsentsApiImpl,
                    response,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                )
            }
        }
    }
}
