/*
 * Holds a placement id, a fixed log tag, and a settable auction response callback for that
 * placement.
 */
package io.bidmachine;

import io.bidmachine.utils.Tag;

public final class AdResponseLoader {

    public final Tag logTag;
    public final String placementId;

    public AuctionResponseCallback requestCallback;

    public AdResponseLoader(String placementId) {
        this.logTag = new Tag("AdResponseLoader");
        this.placementId = placementId;
    }
}
