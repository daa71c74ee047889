/*
 * Supplies one piece of SDK state from the given GarsavanAdsImpl. The value is read fresh on each
 * invoke rather than captured when the supplier is built.
 */
package com.garsavan.ads.internal;

import kotlin.jvm.functions.Function0;

public final class AdsStateSupplier implements Function0 {
    public final int kind;
    public final GarsavanAdsImpl impl;

    public AdsStateSupplier(GarsavanAdsImpl garsavanAdsImpl, int i) {
        this.kind = i;
        this.impl = garsavanAdsImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 2 and 3 to 5 read the same values pairwise: init outcome, holdout flag, then
        // country code. Any kind above 4 falls through to the country code.
        switch (this.kind) {
            case 0:
                return this.impl.initState.getInitOutcome();
            case 1:
                return this.impl.initState.isHoldout();
            case 2:
                return this.impl.countryProvider.getCountryCode();
            case 3:
                return this.impl.initState.getInitOutcome();
            case 4:
                return this.impl.initState.isHoldout();
            default:
                return this.impl.countryProvider.getCountryCode();
        }
    }
}
