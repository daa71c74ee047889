/*
 * Multipurpose class whose two untyped fields, lock and obj, take different roles depending on the
 * constructor used. Built from targeting params and restrictions, it serves as
 * InitializationParams. Built from an init request and a session id string, it is the network
 * callback that stores and applies the init response. The shared instance from getInstance keeps a
 * lock-guarded request map. Kind 1 keeps a consent-preference listener and parses changes to the
 * IAB GPP section list into obj. Each method casts the fields, so it works only on an instance
 * built by the matching constructor.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import consent.ConsentPrefsListener;
import initialization.InitListener;

import io.bidmachine.core.Logger;
import io.bidmachine.core.NetworkRequest;
import io.bidmachine.core.Utils;
import io.bidmachine.internal.StoreLock;
import io.bidmachine.models.DataRestrictions;
import io.bidmachine.models.TargetingInfo;
import io.bidmachine.protobuf.AdNetwork;
import io.bidmachine.protobuf.InitResponse;
import io.bidmachine.util.SharedPreferenceUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ConsentInitManager implements NetworkRequest.Callback, InitializationParams {
    /**
     * These are the IAB TCF, US Privacy and GPP keys that preference-change handling recognises.
     */
    public static final String[] consentKeys = new String[]{
            "IABConsent_SubjectToGDPR",
            "IABTCF_gdprApplies",
            "IABConsent_ConsentString",
            "IABTCF_TCString",
            "IABUSPrivacy_String",
            "IABGPP_HDR_GppString",
            "IABGPP_GppSID"
    };
    /**
     * It is volatile so that the double-checked getInstance publishes a fully built instance.
     */
    public volatile static ConsentInitManager instance;
    /**
     * Holds the targeting info, the session id string, the preference listener or the monitor for
     * the request map, depending on the constructor.
     */
    public final Object lock;
    /**
     * Holds the data restrictions, the init request, the request map or the parsed GPP section
     * list; it is not final because preference changes replace it.
     */
    public Object obj;
    public ConsentInitManager(TargetingParams characteristics, DataRestrictions restrictions) {
        this.lock = new TargetingInfoImpl(characteristics);
        this.obj = restrictions;
    }
    public ConsentInitManager(InitRequest initRequest, String str) {
        this.obj = initRequest;
        this.lock = str;
    }

    public ConsentInitManager(int i) {
        switch (i) {
            case 1:
                // In this mode obj starts as null and is set only by GPP section changes.
                this.lock = new ConsentPrefsListener(this, 1);
                return;
            default:
                this.lock = new Object();
                this.obj = new HashMap();
                return;
        }
    }

    public static ConsentInitManager getInstance() {
        if (instance == null) {
            synchronized (ConsentInitManager.class) {
                if (instance == null) {
                    instance = new ConsentInitManager(0);
                }
            }
        }
        return instance;
    }


    /**
     * Empty or unrecognised keys are ignored; only IABGPP_GppSID changes obj.
     */
    public final void onConsentPreferenceChanged(SharedPreferences p, String key) {
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "IABConsent_SubjectToGDPR":
                    String string = SharedPreferenceUtilsKt.optStringOrNull(p, "IABConsent_SubjectToGDPR", null);
                    if (string != null) {
                        string.equals("1");
                        return;
                    }
                    return;
                case "IABTCF_gdprApplies":
                    SharedPreferenceUtilsKt.optInt(p, "IABTCF_gdprApplies", -1);
                    return;
                case "IABConsent_ConsentString":
                    SharedPreferenceUtilsKt.optStringOrNull(p, "IABConsent_ConsentString", null);
                    return;
                case "IABTCF_TCString":
                    SharedPreferenceUtilsKt.optStringOrNull(p, "IABTCF_TCString", null);
                    return;
                case "IABUSPrivacy_String":
                    SharedPreferenceUtilsKt.optStringOrNull(p, "IABUSPrivacy_String", null);
                    return;
                case "IABGPP_HDR_GppString":
                    SharedPreferenceUtilsKt.optStringOrNull(p, "IABGPP_HDR_GppString", null);
                    return;
                case "IABGPP_GppSID":
                    String gppSid;
                    gppSid = SharedPreferenceUtilsKt.optStringOrNull(p, "IABGPP_GppSID", null);
                    // Null or empty clears the list.
                    if (TextUtils.isEmpty(gppSid)) {
                        this.obj = null;
                        return;
                    }
                    try {
                        // The value is an underscore-separated list of section ids, so "2_7"
                        // becomes [2, 7]. Parts that do not parse are dropped, so "2_x" becomes
                        // [2]. A value such as "___" splits into zero parts and clears the list.
                        String[] split = gppSid.split("_");
                        if (split.length == 0) {
                            this.obj = null;
                            return;
                        }
                        this.obj = new ArrayList();
                        int length = split.length;

                        for (int i = 0; i < length; i++) {
                            Integer value = Utils.parseIntOrDefault(split[i], null);
                            if (value != null) {
                                ((ArrayList) this.obj).add(value);
                            }
                        }
                    } catch (Throwable w) {
                        Logger.w(w);
                        this.obj = null;
                    }
            }
        }
    }

    @Override
    public final DataRestrictions getDataRestrictions() {
        return (DataRestrictions) this.obj;
    }

    @Override
    public final TargetingInfo getTargetingInfo() {
        return ((TargetingInfoImpl) this.lock);
    }

    @Override
    public final boolean isTestMode() {
        return BidMachineCore.get().testMode;
    }

    @Override
    public final void onFail(Object error) {
        InitRequest initRequest = (InitRequest) this.obj;
        // Failure hands the request's listener, wrapped as task kind 1, to the request's failure
        // path.
        initRequest.onFailed(new InitListenerTask(initRequest.listener, 1));
    }

    @Override
    public final void onSuccess(Object result) {
        InitResponse initResponse = (InitResponse) result;
        String str = (String) this.lock;
        InitRequest initRequest = (InitRequest) this.obj;
        // The request is marked completed before the null check, so it completes even when no
        // response arrives.
        initRequest.onCompleted();
        if (initResponse != null) {
            Context context = initRequest.context;
            StoreLock storeLock = InitDataStore.lock;
            try {
                // The response bytes are stored Base64-encoded together with the session id; a
                // failed write is ignored and the response is still applied below.
                SharedPreferenceUtilsKt.putStringOrRemove(InitDataStore.getPreferences(context), "initData", Base64.encodeToString(initResponse.toByteArray(), 0));
                SharedPreferenceUtilsKt.putStringOrRemove(InitDataStore.getPreferences(context), "init_data_session_id", str);
            } catch (Exception ignored) {
            }
            InitListener listener = initRequest.listener;
            // The listener's owner must be the BidMachineCore, which receives the response with
            // the current session id.
            BidMachineCore core = (BidMachineCore) listener.owner;
            core.applyInitResponse(SessionManager.get().getSessionId(), initResponse, str);
            // Extras and ad networks are registered only once the core has a context.
            if (core.context != null) {
                ExtraParamsManager.get().setExtras(core.context, initResponse.getExtras());
                Context context3 = core.context;
                List<AdNetwork> adNetworksList = initResponse.getAdNetworksList();
                if (adNetworksList != null) {
                    for (AdNetwork network : adNetworksList) {
                        NetworkRegistry.registerInitNetwork(context3, network);
                    }
                }
            }
        }
    }

    public final void removeRequest(String str) {
        // The map is changed only while holding lock, which the getInstance constructor makes a
        // private monitor.
        synchronized (this.lock) {
            NetworkRequest networkRequest = (NetworkRequest) ((HashMap) this.obj).remove(str);
        }
    }


}
