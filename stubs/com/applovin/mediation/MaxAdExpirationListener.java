/*
 * Stand-in for the AppLovin MAX SDK type MaxAdExpirationListener, written for this project: told
 * when an expired ad was replaced by a reloaded one. The stand-in's ads do not expire, so it
 * stores the listener and never calls it.
 */
package com.applovin.mediation;

public interface MaxAdExpirationListener {

    void onExpiredAdReloaded(MaxAd expiredAd, MaxAd newAd);
}
