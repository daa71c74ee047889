/*
 * Picks one dialog action by mode: 1 tells whether the dialog is landscape or tablet; 0 closes the
 * consent manager and finishes with its user response; others return link settings, defaulting to
 * BOTH.
 */
package app.consent

import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.UsercentricsDialog
import com.usercentrics.sdk.toUserResponse

class DialogTask(private val dialog: UsercentricsDialog, private val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            1 -> dialog.isOrientationLandscape() || dialog.isTablet()
            0 -> {
                val userResponse = dialog.d.consentManager.close().toUserResponse()
                dialog.c.finishCMP(userResponse)
                Unit
            }
            else -> dialog.b?.generalStyleSettings?.links ?: LegalLinksSettings.BOTH

        }
    }
}
