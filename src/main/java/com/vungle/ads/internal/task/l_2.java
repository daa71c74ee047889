/*
 * A task that, when run, builds a lazy value from the stored Context through k, calls b() on that
 * value and always returns 0.
 */
package com.vungle.ads.internal.task;

import android.content.Context;
import android.os.Bundle;

import com.vungle.ads.internal.network.r_2;
import com.vungle.ads.internal.util.PathProvider;

import kotlin.LazyThreadSafetyMode;

import lazyinit.LazyFactory;

public final class l_2 implements c_2 {
    public final Context a;

    public l_2(Context context, PathProvider pathProvider) {
        super();
        this.a = context;
    }

    @Override
    public final int a(Bundle bundle, g_2 runner) {
        Context context = this.a;
        // The Lazy is created anew on every call, so its value is built once per run and never
        // shared between runs.
        kotlin.Lazy lazyValue = LazyFactory.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new k(context));
        ((r_2) lazyValue.getValue()).b();
        return 0;
    }
}
