/*
 * Routes several unrelated callback roles through one abstract base whose single result object
 * holds what the role needs: a BidiState for text-direction checks, an MraidAdView for MRAID
 * web-view callbacks, a set of visited types for reflective type walks, or a TaskCompletionSource
 * for sign-in. Each method casts result to its own type, so an instance serves only the role its
 * constructor prepared. Subclasses supply the abstract hooks. For sign-in, awaitSignIn starts the
 * task and onActivityResult later completes the shared source through completeWithResult.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;

import androidx.compose.ui.platform.i_2;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.Sets;
import com.google.games.bridge.HelperFragment;

import app.mraid.MraidUrlAction;
import app.mraid.MraidLogMessages;

import io.bidmachine.iab.IabError;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidLog;
import io.bidmachine.iab.mraid.MraidOrientationProperties;
import io.bidmachine.iab.mraid.MraidResizeProperties;
import io.bidmachine.iab.mraid.MraidViewState;
import io.bidmachine.iab.mraid.MraidWebViewController;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.URLDecoder;
import java.nio.CharBuffer;
import java.util.ArrayDeque;
import java.util.HashSet;

import logging.LogMessage;

import textdirection.BidiState;

import util.Logger2;

import listeners.SignInFailureListener;

import signin.SignInCallback;
import signin.SignInSuccessListener;

public abstract class CallbackBridge implements TextDirectionHeuristicCompat, MraidWebViewController.Callback, SignInCallback {

    /**
     * Set once in a constructor and never reassigned; every cast is unchecked, so using a method
     * of another role fails with ClassCastException on its first call.
     */
    public final Object result;

    // Kind 7 holds a task completion source, every other kind a set of visited types.
    public CallbackBridge(int kind) {
        switch (kind) {
            case 7:
                result = new TaskCompletionSource<>();
                return;
            default:
                result = Sets.newHashSet();
                return;
        }
    }

    public CallbackBridge(Object result) {
        this.result = result;
    }

    @Override
    public boolean isRtl(char[] array, int start, int count) {
        return isRtl(CharBuffer.wrap(array), start, count);
    }

    @Override
    public boolean isRtl(CharSequence str, int start, int count) {
        // Rejects null text, negative bounds and ranges past the end; the end test subtracts count
        // from the length, so start plus count is never computed and cannot overflow. Example:
        // length 5, start 3, count 3 gives 2 < 3, rejected.
        if (str == null || start < 0 || count < 0 || str.length() - count < start) {
            Logger2.onInvalidArguments();
            return false;
        }
        BidiState bidiState = (BidiState) this.result;
        if (bidiState == null) {
            return defaultIsRtl();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = unknown
        int state = 2;
        // Mode 0 scans the whole range and lets any right-to-left character win, while every other
        // mode stops at the first character with a deciding direction. Example: "ab" followed by a
        // Hebrew letter is right-to-left in mode 0 but left-to-right otherwise.
        switch (bidiState.mode) {
            case 0: {
                int end = start + count;
                boolean foundLtr = false;
                while (start < end) {
                    byte directionality = Character.getDirectionality(str.charAt(start));
                    TextDirectionHeuristicCompat textDirectionHeuristicCompat = TextDirectionHeuristicsCompat.LTR;
                    // Character.getDirectionality gives 0 for left-to-right and 1 or 2 for
                    // right-to-left and Arabic right-to-left; a right-to-left hit ends the scan at
                    // once.
                    if (directionality != 0) {
                        if (directionality == 1 || directionality == 2) {
                            state = 0;
                            break;
                        }
                    } else {
                        foundLtr = true;
                    }
                    start++;
                }
                // Left-to-right wins only if no right-to-left character appeared; a range of only
                // digits or spaces stays unknown.
                if (state == 2 && foundLtr) {
                    state = 1;
                }
                break;
            }
            default: {
                int end = start + count;
                // The loop stops as soon as state leaves 2, so the first deciding character
                // settles the answer.
                for (; start < end && state == 2; start++) {
                    byte directionality = Character.getDirectionality(str.charAt(start));
                    TextDirectionHeuristicCompat textDirectionHeuristicCompat = TextDirectionHeuristicsCompat.LTR;
                    if (directionality != 0) {
                        if (directionality == 1 || directionality == 2) {
                            state = 0;
                            continue;
                        }
                        // Codes 14 and 15 are the left-to-right embedding and override marks and
                        // fall through to state 1; 16 and 17 are their right-to-left counterparts,
                        // and any other code keeps scanning.
                        switch (directionality) {
                            case 14:
                            case 15:
                                break;
                            case 16:
                            case 17:
                                state = 0;
                                continue;
                            default:
                                state = 2;
                                continue;
                        }
                    }
                    state = 1;
                }
                break;
            }
        }
        if (state == 0) {
            return true;
        }
        if (state == 1) {
            return false;
        }
        // Also reached by an empty range with count 0, and directly when no BidiState is set.
        return defaultIsRtl();
    }

    @Override
    public void onPlayVideo(String url) {
        final MraidAdView mraidAdView = (MraidAdView) this.result;
        MraidLog.d("MraidAdView", new LogMessage(url, 5));
        // Null or empty URLs are dropped silently; otherwise the URL is decoded as UTF-8 before
        // the listener read from g sees it, and a decoding failure is only logged.
        if (url == null || url.length() == 0) {
            return;
        }
        try {
            MraidAdView.Listener listener = mraidAdView.g;
            String decode = URLDecoder.decode(url, "UTF-8");
            listener.onPlayVideoIntention(mraidAdView, decode);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            MraidLog.e("MraidAdView", e);
        }
    }

    @Override
    public void onResize(MraidResizeProperties mraidResizeProperties) {
        MraidLog.d("MraidAdView", new i_2(mraidResizeProperties, 20));
        // Like most MRAID callbacks here, only logs and hands the event to the matching
        // MraidAdView handler without further checks.
        MraidAdView._access$handleResize((MraidAdView) this.result, mraidResizeProperties);
    }

    public void collectTypes(Type... types) {
        HashSet hashSet = (HashSet) this.result;
        for (Type type : types) {
            // A type enters the set before it is visited, so if a visit hook calls collectTypes on
            // it again, such as T inside T extends Comparable<T>, the inner call skips it instead
            // of recursing forever; nulls and duplicates are skipped too.
            if (type != null && hashSet.add(type)) {
                try {
                    if (type instanceof TypeVariable) {
                        visitTypeVariable((TypeVariable<?>) type);
                    } else if (type instanceof WildcardType) {
                        visitWildcardType((WildcardType) type);
                    } else if (type instanceof ParameterizedType) {
                        visitParameterizedType((ParameterizedType) type);
                    } else if (type instanceof Class) {
                        visitClass((Class) type);
                    } else if (type instanceof GenericArrayType) {
                        visitGenericArray((GenericArrayType) type);
                    } else {
                        throw new AssertionError("Unknown type: " + type);
                    }
                } catch (Throwable th2) {
                    // On any failure the type is taken back out before rethrowing, so a later call
                    // can visit it again.
                    hashSet.remove(type);
                    throw th2;
                }
            }
        }
    }

    @Override
    public void onStorePicture(String url) {
        MraidLog.d("MraidAdView", new LogMessage(url, 6));
        final MraidAdView mraidAdView = (MraidAdView) this.result;
        String storePictureUrl;
        try {
            storePictureUrl = new Uri.Builder().scheme("storePicture").authority("mraid").appendQueryParameter("url", url).build().toString();
        } catch (Exception e) {
            MraidLog.e("MraidNativeFeatureUrlFactory", e);
            storePictureUrl = null;
        }
        if (storePictureUrl == null || storePictureUrl.length() == 0) {
            return;
        }
        mraidAdView.a(storePictureUrl, new MraidUrlAction(mraidAdView, 1));
    }

    /**
     * The visit hooks do nothing by default, so a subclass overrides only the forms it needs;
     * visitTypeVariable and visitWildcardType must always be supplied.
     */
    public void visitClass(Class<?> cls) {
    }

    public void visitGenericArray(GenericArrayType genericArrayType) {
    }

    public void visitParameterizedType(ParameterizedType parameterizedType) {
    }

    @Override
    public void onLoaded() {
        MraidLog.d("MraidAdView", MraidLogMessages.ON_LOADED);
        MraidAdView._access$handleMraidLoaded((MraidAdView) this.result);
    }

    @Override
    public void onCalendarEvent(String str) {
        MraidLog.d("MraidAdView", new LogMessage(str, 1));
        final MraidAdView mraidAdView = (MraidAdView) this.result;
        String calendarUrl;
        try {
            calendarUrl = new Uri.Builder().scheme("calendar").authority("mraid").appendQueryParameter("eventJson", str).build().toString();
        } catch (Exception e) {
            MraidLog.e("MraidNativeFeatureUrlFactory", e);
            calendarUrl = null;
        }
        if (calendarUrl == null || calendarUrl.length() == 0) {
            return;
        }
        mraidAdView.a(calendarUrl, new MraidUrlAction(mraidAdView, 0));
    }

    public abstract void visitTypeVariable(TypeVariable<?> typeVariable);

    public abstract void visitWildcardType(WildcardType wildcardType);

    @Override
    public void awaitSignIn(HelperFragment fragment) {
        Activity activity = fragment.getActivity();
        // Both listeners are bound to the fragment's activity, which Play services uses to detach
        // them when that activity stops; the failure listener is handed this bridge.
        Task signInTask = getSignInTask(activity);
        signInTask.addOnSuccessListener(activity, new SignInSuccessListener(fragment, 1))
                .addOnFailureListener(activity, new SignInFailureListener(this, 21));
    }

    @Override
    public void onClose() {
        MraidLog.d("MraidAdView", MraidLogMessages.ON_CLOSE);
        MraidAdView._access$handleClose((MraidAdView) this.result);
    }

    @Override
    public void onError(final IabError iabError) {
        MraidLog.d("MraidAdView", new i_2(iabError, 18));
        MraidAdView._access$handleError((MraidAdView) this.result, iabError);
    }

    @Override
    public void onExpand(String str) {
        MraidLog.d("MraidAdView", new LogMessage(str, 2));
        ((MraidAdView) this.result).handleExpand$bidmachine_android_sdk_bb_3_8_0(str);
    }

    @Override
    public void onOpenPrivacySheet(final String str) {
        MraidLog.d("MraidAdView", new LogMessage(str, 4));
        MraidAdView._access$handleOpenPrivacySheet((MraidAdView) this.result, str);
    }

    @Override
    public void onOpen(final String str, Point point) {
        MraidLog.d("MraidAdView", new LogMessage(str, 3));
        MraidAdView._access$handleOpenUrl((MraidAdView) this.result, str, point);
    }

    @Override
    public void onOrientation(MraidOrientationProperties mraidOrientationProperties) {
        MraidLog.d("MraidAdView", new i_2(mraidOrientationProperties, 19));
        MraidAdView mraidAdView = (MraidAdView) this.result;
        // Orientation requests go on only for interstitials or an expanded view; others are
        // ignored.
        if (!mraidAdView.isInterstitial() && mraidAdView.getMraidViewState() != MraidViewState.EXPANDED) {
            return;
        }
        mraidAdView.g.onChangeOrientationIntention(mraidAdView, mraidOrientationProperties);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 9003) {
            return;
        }
        // RESULT_OK (-1) and RESULT_CANCELED (0) both complete with 1, 10001 with -3, and any
        // other code, say 5, is logged and completes with -2.
        if (!(resultCode == -1 || resultCode == 0)) {
            if (resultCode == 10001) {
                completeWithResult(-3);
                return;
            } else {
                Log.d("SimpleUiRequest", "onActivityResult unknown resultCode: " + resultCode);
                completeWithResult(-2);
                return;
            }
        }
        completeWithResult(1);
    }

    public void completeWithResult(int res) {
        // Needs the kind 7 constructor; setResult throws once the task has completed, so this may
        // run only once per instance.
        TaskCompletionSource tcs = (TaskCompletionSource) this.result;
        tcs.setResult(res);
        HelperFragment.a(this);
    }

    public abstract Task getSignInTask(Activity activity);

    /**
     * Fallback for isRtl when there is no BidiState or no character decides.
     */
    public abstract boolean defaultIsRtl();

    public abstract Object drainQueue(ArrayDeque queue);
}
