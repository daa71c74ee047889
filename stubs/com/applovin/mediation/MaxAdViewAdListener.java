/*
 * Stand-in for the AppLovin MAX SDK type MaxAdViewAdListener, written for this project:
 * MaxAdListener plus the expand and collapse callbacks of a banner or MREC view (the stand-in
 * never expands a view).
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
