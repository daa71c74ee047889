/*
 * Two function objects adapt SDK callbacks for a caller. The first builds a PredefinedUIHolder
 * from the incoming view data, a consent manager made from view.a, view.b and view.c, and handlers
 * from ViewHandlerFunction, then passes the holder on. The second hands an error to view.d.error
 * before forwarding it.
 */
package app.consent

import app.compose.text.ViewHandlerFunction
import com.usercentrics.sdk.PredefinedUIViewHandlers
import com.usercentrics.sdk.UsercentricsView
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.predefinedUI.PredefinedUIConsentManagerImpl
import com.usercentrics.sdk.ui.PredefinedUIHolder
import com.usercentrics.sdk.v2.banner.model.PredefinedUIViewData

class PredefinedUIViewLambda(private val callback: (PredefinedUIHolder) -> Unit, private val view: UsercentricsView) : (PredefinedUIViewData) -> Unit {
    override fun invoke(data: PredefinedUIViewData) {
        val consentManager =
            PredefinedUIConsentManagerImpl(
                view.a,
                view.b,
                view.c,
            )

        val handlers =
            PredefinedUIViewHandlers(
                ViewHandlerFunction(
                    view,
                    13,
                ),
            )

        val ui = PredefinedUIHolder(data, consentManager, handlers)

        callback(ui)
    }
}

class PredefinedUIErrorLambda(private val view: UsercentricsView, private val callback: (UsercentricsError) -> Unit) : (UsercentricsError) -> Unit {
    override fun invoke(e: UsercentricsError) {
        // The error reaches view.d before the callback runs, so it is reported even if the
        // callback throws.
        view.d.error(e)
        callback(e)
    }
}
