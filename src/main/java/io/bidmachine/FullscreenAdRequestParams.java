/*
 * Fullscreen variant of the unified request parameters: it adds no state and passes the request,
 * targeting info and data restrictions unchanged to UnifiedAdRequestParamsImpl.
 */
package io.bidmachine;

import io.bidmachine.models.DataRestrictions;
import io.bidmachine.models.TargetingInfo;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public final class FullscreenAdRequestParams extends UnifiedAdRequestParamsImpl implements UnifiedFullscreenAdRequestParams {

    public FullscreenAdRequestParams(AdRequestParameters adRequest, TargetingInfo targetingInfo,
                                     DataRestrictions dataRestrictions) {
        super(adRequest, targetingInfo, dataRestrictions);
    }

}
