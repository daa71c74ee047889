/*
 * Stand-in for the AppLovin MAX SDK type MaxAdRevenueListener, written for this project: told when
 * a shown ad pays its revenue.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
