/*
 * Gives an empty body to every AdViewListener callback, so an implementer overrides only the
 * events it needs.
 */
package io.bidmachine.rendering.ad.view

import io.bidmachine.rendering.model.BrokenCreativeEvent
import io.bidmachine.rendering.model.ClickData
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.util.Error
import io.bidmachine.util.SystemComponent
import io.bidmachine.util.viewabilitytracker.model.ActionEvent

/**
 * Because this is an interface, a class that already extends another type can still implement it.
 * If a method is added to AdViewListener without a default here, every implementer fails to
 * compile until it overrides that method.
 */
interface SimpleAdViewListener : AdViewListener {

    override fun onAdFailToLoad(ad: AdView, error: Error) = Unit

    override fun onAdFailToShow(ad: AdView, error: Error) = Unit

    override fun onAdLoaded(ad: AdView) = Unit

    override fun onAdShown(ad: AdView) = Unit

    override fun onAdAppeared(ad: AdView) = Unit

    override fun onAdDisappeared(ad: AdView) = Unit

    override fun onAdClicked(
        ad: AdView,
        systemComponent: SystemComponent?,
        clickData: ClickData?
    ) = Unit

    override fun onAdFinished(ad: AdView) = Unit

    override fun onAdExpired(ad: AdView) = Unit

    override fun onOpenPrivacySheet(ad: AdView, privacySheetParams: PrivacySheetParams) = Unit

    override fun onBrokenCreativeEvent(ad: AdView, brokenCreativeEvent: BrokenCreativeEvent) = Unit

    /**
     * The error is nullable, so a viewability event can arrive with no failure attached.
     */
    override fun onViewabilityEvent(ad: AdView, actionEvent: ActionEvent, error: Error?) = Unit
}
