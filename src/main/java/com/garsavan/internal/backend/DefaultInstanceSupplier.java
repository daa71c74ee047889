/*
 * Implements a no-argument supplier whose result is fixed by the index chosen at construction.
 * Indexes 0 and 1 both yield the no-op remote debug log instance, 2 to 28 each call one model
 * class's factory method, and every other index, including negatives and anything above 28, falls
 * through to StrategyAdUnits. Each call to invoke runs the factory again, so any caching is up to
 * the factory.
 */
package com.garsavan.internal.backend;

import com.garsavan.internal.backend.model.AdClickedEvent;
import com.garsavan.internal.backend.model.AdEvent;
import com.garsavan.internal.backend.model.AdHiddenEvent;
import com.garsavan.internal.backend.model.AdReviewCreativeIdGeneratedEvent;
import com.garsavan.internal.backend.model.AdShowFailedEvent;
import com.garsavan.internal.backend.model.AdUnitsRegistered;
import com.garsavan.internal.backend.model.BaseEvent;
import com.garsavan.internal.backend.model.BidResponseEvent;
import com.garsavan.internal.backend.model.CoreEvent;
import com.garsavan.internal.backend.model.CustomEvent;
import com.garsavan.internal.backend.model.DeviceInfo;
import com.garsavan.internal.backend.model.EstimatedAdRevenueEvent;
import com.garsavan.internal.backend.model.EventEvictionEvent;
import com.garsavan.internal.backend.model.FullStateUpdateEvent;
import com.garsavan.internal.backend.model.ImpressionEvent;
import com.garsavan.internal.backend.model.InitOutcome;
import com.garsavan.internal.backend.model.InitSettingsPayload;
import com.garsavan.internal.backend.model.InstallEvent;
import com.garsavan.internal.backend.model.PartialStateUpdateEvent;
import com.garsavan.internal.backend.model.PurchaseEvent;
import com.garsavan.internal.backend.model.SdkInitializeCompletedEvent;
import com.garsavan.internal.backend.model.SessionStartEvent;
import com.garsavan.internal.backend.model.StateUpdateEvent;
import com.garsavan.internal.backend.model.StrategyAdUnits;
import com.garsavan.internal.debug.RemoteDebugLog;

import kotlin.jvm.functions.Function0;

// Each branch below supplies one value, chosen by `index`.
public final class DefaultInstanceSupplier implements Function0 {

    /**
     * Set once and never changed, so one instance always supplies the same kind of value.
     */
    public final int index;

    public DefaultInstanceSupplier(int index) {

        this.index = index;

    }

    @Override
    public final Object invoke() {

        // Indexes are one dense list, so adding a value in the middle would shift the meaning of
        // every index after it.
        switch (index) {

            case 0:
                {

                ConfigApiClient.Companion companion = ConfigApiClient.Companion;

                // Case 1 returns this same instance, so both cases yield one shared no-op log
                // object.
                return RemoteDebugLog.Noop.INSTANCE;

                }

            case 1:
                {

                EventsApiClient.Companion companion = EventsApiClient.Companion;

                return RemoteDebugLog.Noop.INSTANCE;

                }

            case 2:

                // Cases 2 to 6 each call the single createValue factory of one ad event class.
                return AdClickedEvent.createValue();

            case 3:

                return AdEvent.createValue();

            case 4:

                return AdHiddenEvent.createValue();

            case 5:

                return AdReviewCreativeIdGeneratedEvent.createValue();

            case 6:

                return AdShowFailedEvent.createValue();

            case 7:

                // AdUnitsRegistered has five factories whose index order differs from the order
                // their names suggest: 7 gives the second, 8 the first, 9 the fifth, 10 the fourth
                // and 11 the third, so a caller must use this mapping to reach a given one.
                return AdUnitsRegistered.createSecondValue();

            case 8:

                return AdUnitsRegistered.createFirstValue();

            case 9:

                return AdUnitsRegistered.createFifthValue();

            case 10:

                return AdUnitsRegistered.createFourthValue();

            case 11:

                return AdUnitsRegistered.createThirdValue();

            case 12:

                // From 12 to 28 each index again calls one class's single createValue factory.
                return BaseEvent.createValue();

            case 13:

                return BidResponseEvent.createValue();

            case 14:

                return CoreEvent.createValue();

            case 15:

                return CustomEvent.createValue();

            case 16:

                return DeviceInfo.createValue();

            case 17:

                return EstimatedAdRevenueEvent.createValue();

            case 18:

                return EventEvictionEvent.createValue();

            case 19:

                return FullStateUpdateEvent.createValue();

            case 20:

                return ImpressionEvent.createValue();

            case 21:

                return InitOutcome.createValue();

            case 22:

                return InitSettingsPayload.createValue();

            case 23:

                return InstallEvent.createValue();

            case 24:

                return PartialStateUpdateEvent.createValue();

            case 25:

                return PurchaseEvent.createValue();

            case 26:

                return SdkInitializeCompletedEvent.createValue();

            case 27:

                return SessionStartEvent.createValue();

            case 28:

                return StateUpdateEvent.createValue();

            // Also reached by any index below 0 or above 28, so a bad index returns a
            // StrategyAdUnits value instead of failing.
            default:

                return StrategyAdUnits.createValue();

        }

    }

}
