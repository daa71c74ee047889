/*
 * Maps a PredefinedUICardUI to its title as a function value.
 */
package ui

import com.usercentrics.sdk.models.settings.PredefinedUICardUI

public object CardTitleMapper : (PredefinedUICardUI) -> String {
    override fun invoke(ui: PredefinedUICardUI): String = ui.title
}
