/*
 * Maps a consent template to a string key by passing its templateId, an "@" separator and its
 * version, in that order, to ConcatHelper.join; one shared instance is exposed.
 */
package settings.templates

import com.usercentrics.sdk.v2.settings.data.BasicConsentTemplate
import support.ConcatHelper

internal class TemplateKeyMapper : (BasicConsentTemplate) -> String {

    override fun invoke(template: BasicConsentTemplate): String {
        return ConcatHelper.join(template.templateId, "@", template.version)
    }

    companion object {
        val instance = TemplateKeyMapper()
    }
}
