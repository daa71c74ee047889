/*
 * Maps a consent template to an "id@version" key, such as "abc@2".
 */
package settings.sync

import com.usercentrics.sdk.v2.settings.data.BasicConsentTemplate

internal val TemplateKeyMapper: (BasicConsentTemplate) -> String = { template ->
    "${template.templateId}@${template.version}"
}
