/*
 * Defers building a log message about an AdResponse until get() is called, with kind choosing the
 * text. Kinds 0 to 15 delegate to static describe methods on other classes. Kinds 16 and 17 format
 * remove and store messages. Any other kind, such as the 18 used by AdResponseManager, formats a
 * receive message.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class LazyLogMessage implements LazyValue {

    /**
     * Fixed at construction; an unknown value never fails and falls through to the receive
     * message.
     */
    public final int kind;
    public final AdResponse response;

    public LazyLogMessage(int kind, AdResponse response) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                return AdObjectImpl.describeObject(response);
            case 1:
                return AdRequest.describeRequest(response);
            case 2:
                return AdResponse.describeState(response);
            case 3:
                return AdResponse.describeFlags(response);
            case 4:
                return AdResponse.describeCache(response);
            case 5:
                return AdResponse.describeGroup(response);
            case 6:
                return AdResponse.describeBidder(response);
            case 7:
                return AdResponse.describeDetails(response);
            case 8:
                return AdResponseAdProcessCallback.describeCreated(response);
            case 9:
                return AdResponseAdProcessCallback.describeJob(response);
            case 10:
                return AdResponseAdProcessCallback.describeHandler(response);
            case 11:
                return AdResponseAdProcessCallback.describeAction(response);
            case 12:
                return AdResponseAdProcessCallback.describeDuration(response);
            case 13:
                return AdResponseAdProcessCallback.describeMessage(response);
            case 14:
                return AdResponseAdProcessCallback.describeError(response);
            case 15:
                return AdResponseAdProcessCallback.describeNetwork(response);
            case 16:
                // String.format calls the response's toString only here, so a message whose get()
                // is never called skips that work.
                return String.format("remove - %s", response);
            case 17:
                return String.format("store - %s", response);
            default:
                return String.format("receive - %s", response);
        }
    }
}
