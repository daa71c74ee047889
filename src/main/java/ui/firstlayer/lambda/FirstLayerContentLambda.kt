/*
 * Computes one of several first-layer content values, chosen by caseIndex, so one class can supply
 * several values. Case 0 gives the CCPA opt-out toggle, 1 the card sections, 2 one of two footer
 * button lists, 3 the header links, 4 the read-more text, and any other index whether the layout
 * is UsercentricsLayout.Full.
 */
package ui.firstlayer.lambda

import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.UsercentricsLayout
import com.usercentrics.sdk.models.settings.PredefinedUIFirstLayerHeaderSettings
import com.usercentrics.sdk.models.settings.PredefinedUILinkType
import com.usercentrics.sdk.ui.extensions.emptyToNull
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerCCPAToggle
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModelImpl
import com.usercentrics.sdk.ui.mappers.UCCategoryMapperImpl
import com.usercentrics.sdk.ui.secondLayer.UCCardsContentPM

class FirstLayerContentLambda(
    val viewModel: UCFirstLayerViewModelImpl,
    val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            // Null when the footer has no opt-out toggle; otherwise the toggle's label is paired
            // with the footer's initial opt-out value.
            0 -> viewModel.b.footerSettings.optOutToggle?.let { optOutToggle ->
                UCFirstLayerCCPAToggle(
                    optOutToggle.label,
                    viewModel.b.footerSettings.optOutToggleInitialValue
                )
            }

            // A new category mapper is created on each call, and each content section becomes a
            // UCCardsContentPM holding its mapped cards; the section list then goes through
            // emptyToNull.
            1 -> UCCategoryMapperImpl().let { categoryMapper ->
                viewModel.b.contentSettings.map { contentSettings ->
                    UCCardsContentPM(
                        contentSettings.title,
                        contentSettings.cards.map {
                            categoryMapper.map(it,
                                viewModel.createToggleGroup(it),
                                viewModel.h)
                        }.also {
                            // Runs once per section, after all of that section's cards have been
                            // mapped.
                            viewModel.h.bootLegacy()
                        },
                        null
                    )
                }.emptyToNull()
            }

            // True selects the landscape button list, false the regular one.
            2 -> when (viewModel.i) {
                true -> viewModel.b.footerSettings.buttonsLandscape
                false -> viewModel.b.footerSettings.buttons
            }

            3 -> {
                // When legal links are set to second layer only or hidden, URL-type links are
                // dropped from the first layer and links of every other type are kept.
                val isLinkHiddenInFirstLayer =
                    viewModel.f == LegalLinksSettings.SECOND_LAYER_ONLY ||
                        viewModel.f == LegalLinksSettings.HIDDEN

                viewModel.b.headerSettings.links.filter {
                    if (isLinkHiddenInFirstLayer) {
                        it.linkType != PredefinedUILinkType.URL
                    } else {
                        true
                    }
                }.emptyToNull()
            }

            // Null when there is no short description message; otherwise the header settings must
            // be PredefinedUIFirstLayerHeaderSettings for the cast to succeed.
            4 -> viewModel.getShortDescriptionMessage()?.run {
                (viewModel.b.headerSettings as PredefinedUIFirstLayerHeaderSettings).readMoreText
            }

            else -> viewModel.a is UsercentricsLayout.Full
        }
    }
}
