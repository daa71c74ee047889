/*
 * Stand-in for the Usercentrics UI (UsercentricsBanner, its banner settings and the user's
 * response), written for this project with the members the Unreal bridge calls. No banner is drawn:
 * showing a layer notes it with its settings in UsercentricsStandIn.shownBanners, applies the
 * choice set in UsercentricsStandIn.bannerInteraction through the stand-in SDK, and answers with
 * that interaction and the consents the SDK then holds.
 */
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer

class UsercentricsBanner(private val context: Context, private val settings: BannerSettings? = null) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show(1, callback)

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show(2, callback)

    private fun show(layer: Int, callback: (UsercentricsConsentUserResponse?) -> Unit) {
        UsercentricsStandIn.shownBanners += UsercentricsStandIn.ShownBanner(layer, settings)
        val sdk = Usercentrics.instance
        val tcf = sdk.getCMPData().activeVariant == UsercentricsVariant.TCF
        val uiLayer = if (layer == 1) TCFDecisionUILayer.FIRST_LAYER else TCFDecisionUILayer.SECOND_LAYER
        val interaction = UsercentricsStandIn.bannerInteraction
        // Any other interaction, GRANULAR included, leaves the consents as they are, whereas in
        // the real banner GRANULAR means the user saved choices of their own.
        when (interaction) {
            UsercentricsUserInteraction.ACCEPT_ALL ->
                if (tcf) sdk.acceptAllForTCF(uiLayer, UsercentricsConsentType.EXPLICIT) else sdk.acceptAll(UsercentricsConsentType.EXPLICIT)
            UsercentricsUserInteraction.DENY_ALL ->
                if (tcf) sdk.denyAllForTCF(uiLayer, UsercentricsConsentType.EXPLICIT, null) else sdk.denyAll(UsercentricsConsentType.EXPLICIT)
            else -> Unit
        }
        callback(UsercentricsConsentUserResponse(interaction, sdk.getConsents(), sdk.getControllerId()))
    }
}

enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }

class UsercentricsConsentUserResponse(
    val userInteraction: UsercentricsUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String
)

data class BannerSettings(
    val generalStyleSettings: GeneralStyleSettings? = null,
    val firstLayerStyleSettings: FirstLayerStyleSettings? = null,
    val secondLayerStyleSettings: SecondLayerStyleSettings? = null,
    val variantName: String? = null
)

data class GeneralStyleSettings(
    val toggleStyleSettings: ToggleStyleSettings? = null,
    val links: LegalLinksSettings? = null,
    val windowFullscreen: Boolean? = null
)

data class FirstLayerStyleSettings(
    val layout: UsercentricsLayout? = null,
    val headerImage: HeaderImageSettings? = null,
    val title: TitleSettings? = null,
    val message: MessageSettings? = null,
    val buttonLayout: ButtonLayout? = null,
    val backgroundColor: Int? = null,
    val cornerRadius: Int? = null,
    val overlayColor: Int? = null
)

data class SecondLayerStyleSettings(val showCloseButton: Boolean? = null)

sealed class HeaderImageSettings {
    data class ExtendedLogoSettings(val image: UsercentricsImage) : HeaderImageSettings()
    data class LogoSettings(
        val image: UsercentricsImage,
        val alignment: SectionAlignment? = null,
        val height: Float? = null
    ) : HeaderImageSettings()
    object Hidden : HeaderImageSettings()
}

sealed class UsercentricsImage {
    data class ImageUrl(val url: String) : UsercentricsImage()
}

data class TitleSettings(
    val alignment: SectionAlignment? = null,
    val textSize: Float? = null,
    val textColor: Int? = null
)

data class MessageSettings(
    val textSize: Float? = null,
    val alignment: SectionAlignment? = null,
    val textColor: Int? = null,
    val linkTextColor: Int? = null,
    val underlineLink: Boolean? = null
)

data class ToggleStyleSettings(
    val activeBackgroundColor: Int? = null,
    val inactiveBackgroundColor: Int? = null,
    val disabledBackgroundColor: Int? = null,
    val activeThumbColor: Int? = null,
    val inactiveThumbColor: Int? = null,
    val disabledThumbColor: Int? = null
)

sealed class ButtonLayout {
    data class Column(val buttons: List<ButtonSettings>) : ButtonLayout()
    data class Row(val buttons: List<ButtonSettings>) : ButtonLayout()
    data class Grid(val buttons: List<List<ButtonSettings>>) : ButtonLayout()
}

data class ButtonSettings(
    val type: ButtonType,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val cornerRadius: Int? = null
)

enum class ButtonType { ACCEPT_ALL, DENY_ALL, MORE, SAVE }

enum class SectionAlignment { START, CENTER, END }

enum class UsercentricsLayout { FULL, SHEET, POPUP_CENTER, POPUP_BOTTOM }

enum class LegalLinksSettings { BOTH, FIRST_LAYER_ONLY, SECOND_LAYER_ONLY, HIDDEN }
