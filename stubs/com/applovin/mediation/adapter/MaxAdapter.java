/*
 * Stand-in for the AppLovin MAX SDK type MaxAdapter, written for this project. The SDK reads only
 * the code of an adapter's initialization status (through MaxMediatedNetworkInfo), so only that
 * enum is declared; the codes are this stand-in's own numbering.
 */
package com.applovin.mediation.adapter;

public interface MaxAdapter {

    enum InitializationStatus {
        INITIALIZING(1),
        INITIALIZED_SUCCESS(2),
        INITIALIZED_FAILURE(3);

        private final int code;

        InitializationStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
