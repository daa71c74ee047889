/*
 * Plays two roles, chosen by constructor. Built from a view and an Activity, it is a touch
 * listener: when a finger lifts, it queues a click-tracking task on the TikTok app event logger.
 * That happens only if config flags allow it, the view class is not blacklisted, the upload check
 * passes, no send is in flight and enough time has passed since the last click. Built from a token
 * string, it holds a token, an app version and a timestamp in the same three fields. encodeToken
 * and decodeToken convert between that triple and a JSON string.
 */
package app.events.tracking;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.edp.EDPConfig;
import com.tiktok.appevents.edp.TTEDPEventTrack;
import com.tiktok.appevents.edp.proxy.ITouchListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickTrackListener implements ITouchListener {

    /**
     * In the touch role, the time of the last ACTION_DOWN in milliseconds; in the token role, the
     * token's timestamp.
     */
    public long     lastClickTime;
    /**
     * Holds the Activity when used as a touch listener, or the token when built from a stored token.
     */
    public final Object context;
    /**
     * The tracked View in the touch role, or the app version string in the token role.
     */
    public final Object target;

    public ClickTrackListener(View view, Activity targetContext) {
        context = targetContext;
        target = view;
        lastClickTime = 0L;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent motionEvent) {
        if (!EDPConfig.enable_click_track) {
            return false;
        }

        // onTouch casts context to Activity, so only objects built with the view-and-Activity
        // constructor may be used as touch listeners.
        if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
            return false;
        }

        try {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastClickTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    // Checked again on lift because the Activity may have started finishing since
                    // the press.
                    if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
                        return false;
                    }

                    // A view whose class canonical name is in the blacklist is never tracked.
                    if (EDPConfig.button_black_list.contains(((View)target).getClass().getCanonicalName())) {
                        break;
                    }

                    if (!TTEDPEventTrack.checkUpload()) {
                        break;
                    }

                    if (TTEDPEventTrack.isSending) {
                        break;
                    }

                    // Lifts are throttled against the shared last-click timestamp. For example,
                    // with a setting of 1.5 seconds and a last click 1200 ms ago, 1200 is at most
                    // 1500.0, so nothing is sent.
                    if (System.currentTimeMillis() - TTEDPEventTrack.LAST_CLICK_TS <= EDPConfig.time_diff_frequency_control * 1000.0) {
                        break;
                    }
                    // Set before queueing, so later lifts stop at the isSending check until
                    // something resets the flag.
                    TTEDPEventTrack.isSending = true;

                    // The class name is taken from the view passed to onTouch, while the blacklist
                    // check used the stored target view.
                    final String clzName = view.getClass().getCanonicalName();
                    TikTokBusinessSdk.getAppEventLogger().addToQ(new TrackEventTask(0, this, clzName, motionEvent));
                    break;
                }
            }

        } catch (Throwable ignored) {
        }

        // Every path returns false, so the touch is never consumed and the view's own handling
        // still runs.
        return false;
    }


    /**
     * Encodes the token, app version and timestamp as a JSON string.
     * @return JSON token string, or null if encoding fails
     */
    public static String encodeToken(long timestamp, String token, String fISAppVersion) {
        // A JSONException yields null, so callers must handle a missing result.
        try {
            JSONObject jsonDoc = new JSONObject();
            jsonDoc.put("token", token);
            jsonDoc.put("appVersion", fISAppVersion);
            jsonDoc.put("timestamp", timestamp);

            return jsonDoc.toString();
        } catch (JSONException e) {
            Log.w("FirebaseMessaging", "Failed to encode token: " + e);
            return null;
        }
    }

    /**
     * Returns null for null or empty input, and for malformed JSON or JSON missing any of the
     * three keys. A value not starting with '{' is taken as the whole token, with a null version
     * and timestamp 0. For example, {"token":"t","appVersion":"v","timestamp":5} gives token t,
     * version v and timestamp 5.
     */
    public static ClickTrackListener decodeToken(String value) {
        if (TextUtils.isEmpty(value)) {

            return null;
        }
        if (value.startsWith("{")) {
            try {
                JSONObject jsonDoc = new JSONObject(value);
                String token = jsonDoc.getString("token");
                String fISAppVersion = jsonDoc.getString("appVersion");
                long timestamp = jsonDoc.getLong("timestamp");
                return new ClickTrackListener(token, fISAppVersion, timestamp);
            } catch (JSONException e) {
                Log.w("FirebaseMessaging", "Failed to parse token: " + e);
                return null;
            }
        } else {
            /*
             * Plain token without the JSON wrapper.
             */
            return new ClickTrackListener(value, null, 0L);
        }
    }

    /**
     * Puts the token in context, the version in target and the timestamp in lastClickTime.
     */
    public ClickTrackListener(String token, String fISAppVersion, long timestamp) {
        context = token;
        target = fISAppVersion;
        lastClickTime = timestamp;
    }

}
