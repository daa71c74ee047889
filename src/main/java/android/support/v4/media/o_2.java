/*
 * Overrides subscribe and unsubscribe of n: while g is null or f is below 2, calls go straight to
 * b, with the overload chosen by whether options or a callback were given; otherwise the
 * superclass handles them.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

public final class o_2 extends n {
    public o_2(Context context, ComponentName componentName, MediaBrowserCompat.ConnectionCallback connectionCallback, Bundle bundle) {
        super(context, componentName, connectionCallback, bundle);
    }

    @Override
    public final void a(String str, Bundle bundle, MediaBrowserCompat.SubscriptionCallback subscriptionCallback) {
        if (g == null || f < 2) {
            // A null bundle selects the subscribe form without options; the callback's a is passed
            // either way.
            if (bundle == null) {
                b.subscribe(str, subscriptionCallback.a);
                return;
            } else {
                b.subscribe(str, bundle, subscriptionCallback.a);
                return;
            }
        }
        super.a(str, bundle, subscriptionCallback);
    }

    @Override
    public final void b(String str, MediaBrowserCompat.SubscriptionCallback subscriptionCallback) {
        if (g == null || f < 2) {
            // With no callback only the id is passed; otherwise the callback's a goes along.
            if (subscriptionCallback == null) {
                b.unsubscribe(str);
                return;
            } else {
                b.unsubscribe(str, subscriptionCallback.a);
                return;
            }
        }
        super.b(str, subscriptionCallback);
    }
}
