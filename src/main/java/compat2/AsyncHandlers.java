/*
 * Static helpers for Handler and ServiceInfo calls. The three handler factories each return
 * Handler.createAsync for the given looper, and one of them also passes a callback. The token
 * helper posts a delayed runnable under a token. getNamedContentName turns the service's locales
 * into language tags, asks the context's configured locales for the first match, and returns the
 * service name for that locale.
 */
package compat2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.mbms.ServiceInfo;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public abstract class AsyncHandlers {
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerForLooper(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerWithCallback(Looper looper, Handler.Callback callback) {
        return Handler.createAsync(looper, callback);
    }

    public static CharSequence getNamedContentName(Context context, ServiceInfo serviceInfo) {
        Locale firstMatch;
        Set namedContentLocales = serviceInfo.getNamedContentLocales();
        // With no locales there is no name to choose from, so null is returned before the tag
        // array is built.
        if (namedContentLocales.isEmpty()) {
            return null;
        }
        String[] languageTags = new String[namedContentLocales.size()];
        int i = 0;
        Iterator it = serviceInfo.getNamedContentLocales().iterator();
        while (it.hasNext()) {
            languageTags[i] = ((Locale) it.next()).toLanguageTag();
            ++i;
        }
        firstMatch = context.getResources().getConfiguration().getLocales().getFirstMatch(languageTags);
        if (firstMatch == null) {
            return null;
        }
        return serviceInfo.getNameForLocale(firstMatch);
    }

    public static boolean postDelayedWithToken(Handler handler, Runnable runnable, Object token, long delayMillis) {
        // Every callback posted with the same token can later be removed together through
        // removeCallbacksAndMessages(token).
        return handler.postDelayed(runnable, token, delayMillis);
    }
}
