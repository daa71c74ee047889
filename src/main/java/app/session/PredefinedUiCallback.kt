/*
 * Receives the outcome of loading predefined UI data for a view and passes it on to a callback.
 * The two public constructors differ only in parameter order: (view, callback) builds the error
 * handler and (callback, view) builds the success handler. Swapping the arguments therefore
 * switches the behaviour without any error.
 */
package app.session

import app.view.ViewActionLambda
import com.usercentrics.sdk.PredefinedUIViewHandlers
import com.usercentrics.sdk.UsercentricsView
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.predefinedUI.PredefinedUIConsentManagerImpl
import com.usercentrics.sdk.ui.PredefinedUIHolder
import com.usercentrics.sdk.v2.banner.model.PredefinedUIViewData

class PredefinedUiCallback private constructor(
    @JvmField val mode: Int,
    @JvmField val view: UsercentricsView,
    @JvmField val callback: (Any?) -> Unit,
) : (Any?) -> Unit {

    // Error path: reports the failure and forwards it.
    constructor(view: UsercentricsView, callback: (Any?) -> Unit) : this(1, view, callback)

    // Success path: builds the UI holder from the loaded view data.
    constructor(callback: (Any?) -> Unit, view: UsercentricsView) : this(0, view, callback)

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val viewData = value as PredefinedUIViewData
                // The consent manager is built from view.a, view.b and view.c, and the handlers
                // wrap view with 5. The callback receives the assembled holder, not the raw view
                // data.
                val consentManager = PredefinedUIConsentManagerImpl(
                    view.a,
                    view.b,
                    view.c,
                )
                val handlers = PredefinedUIViewHandlers(ViewActionLambda(view, 5))
                val holder = PredefinedUIHolder(viewData, consentManager, handlers)
                callback(holder)
            }
            else -> {
                val error = value as UsercentricsError
                view.d.error(error)
                callback(error)
            }
        }
    }
}
