/*
 * Chooses one of several two-argument actions by kind. The first and second objects are fixed at
 * construction, and the two call arguments are supplied at invoke. Kind 0 maps a
 * GarsavanAdFormatType to a MaxAdFormat and creates an ad view, with a view configuration when one
 * is given. Kinds 1 to 4 cast all four values to the types their target methods take and return
 * the result. Any Throwable raised by a branch is rethrown as it is, without wrapping.
 */
package com.garsavan.ads.internal.adapter.applovin;

import android.content.Context;

import androidx.compose.ui.geometry.Offset;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.ads.MaxAdView;
import com.garsavan.ads.GarsavanAdFormatType;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2$c;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g_2$b;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2$g;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/* Two-argument function; kind 0 builds a MaxAdView, the other kinds forward to renderer callbacks. */
public final class ApplovinAdDispatcher implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ApplovinAdDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object arg1, Object arg2) {
        try {
            int kind = this.kind;
            Object second = this.second;
            Object first = this.first;
            switch (kind) {
                case 0: {
                    GarsavanAdFormatType type = (GarsavanAdFormatType) first;
                    Context context = (Context) second;
                    String adUnitId = (String) arg1;
                    MaxAdFormat format;
                    // Only BANNER and MREC map to a MaxAdFormat. Any other type goes to
                    // Failures.unsupported with a message prefix, and null is returned if that
                    // call comes back.
                    switch (type) {
                        case BANNER:
                            format = MaxAdFormat.BANNER;
                            break;
                        case MREC:
                            format = MaxAdFormat.MREC;
                            break;
                        default:
                            errors.Failures.unsupported(type, "Unsupported ad format: ");
                            return null;
                    }
                    MaxAdView view;
                    // A null second argument means there is no view configuration, so the plain
                    // three-argument constructor is used.
                    if (arg2 == null) {
                        view = new MaxAdView(adUnitId, format, context);
                    } else {
                        // The constructor taking a view configuration is looked up reflectively.
                        Class[] parameterTypes = {String.class, MaxAdFormat.class, MaxAdViewConfiguration.class};
                        // A failure inside the constructor surfaces as InvocationTargetException,
                        // and a missing constructor as NoSuchMethodException. The catch below
                        // rethrows both exactly as they are.
                        Object created = MaxAdView.class.getConstructor(parameterTypes).newInstance(adUnitId, format, arg2);
                        view = (MaxAdView) created;
                    }
                    return view;
                }
                case 1:
                    return com.moloco.sdk.internal.d_2.a((Integer) first, (Integer) second, (Context) arg1, (Flow) arg2);
                case 2:
                    return a_2$c.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2) first,
                            (Function0) second, (Offset) arg1, (Offset) arg2);
                case 3:
                    return g_2$b.a((Function0) first,
                            (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.e_2) second,
                            (Offset) arg1, (Offset) arg2);
                // Kind 4 and every higher value take this branch.
                default:
                    return j_2$g.a((Function0) first,
                            (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k_2) second,
                            (Offset) arg1, (Offset) arg2);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased at runtime, so this throws the original Throwable, checked or not,
     * without wrapping it. The RuntimeException return type only lets callers write throw in front
     * of the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
