/*
 * Implements a Kotlin no-argument function whose result depends only on the index given at
 * construction, so one class stands in for many separate suppliers. Most indexes call a static
 * method on an InMobi media class and return its value. Several return Unit without doing
 * anything, one runs a coroutine debug cleanup loop, and one returns a new empty list.
 */
package tasks;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.ak_2;
import com.inmobi.media.b70;
import com.inmobi.media.ck;
import com.inmobi.media.cn_2;
import com.inmobi.media.d30;
import com.inmobi.media.d40;
import com.inmobi.media.d8_2;
import com.inmobi.media.e;
import com.inmobi.media.fb_2;
import com.inmobi.media.fc;
import com.inmobi.media.ge0;
import com.inmobi.media.gp_2;
import com.inmobi.media.ig0;
import com.inmobi.media.im_2;
import com.inmobi.media.jr;
import com.inmobi.media.k2_2;
import com.inmobi.media.k80;
import com.inmobi.media.lb0;

import io.ktor.client.utils.HeadersUtilsKt;
import io.ktor.util.AttributeKey;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class ValueSupplier implements Function0 {
    public final int index;

    public ValueSupplier(final int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {

        // Indexes 0 to 3 and 5 return Unit with no side effects, so invoking them any number of
        // times changes nothing.
        switch(index) {

            case 0:
                return Unit.INSTANCE;

            case 1:
                return Unit.INSTANCE;

            case 2:
                return Unit.INSTANCE;

            case 3:
                return Unit.INSTANCE;

            case 4:
                return InMobiBanner.e();

            case 5:
                return Unit.INSTANCE;

            // Reads the static key a of HeadersUtilsKt, then returns a new empty ArrayList, so
            // every call gets its own list.
            case 6: {
                AttributeKey headersKey = HeadersUtilsKt.a;
                return new ArrayList<>();
            }

            case 7:
                // Unit is returned only after the cleaning loop call comes back, so the calling
                // thread is held for as long as that loop runs.
                DebugProbesImpl.k_2.runWeakRefQueueCleaningLoopUntilInterrupted();
                return Unit.INSTANCE;

            case 8:
                return ak_2.a();

            case 9:
                return b70.C();

            case 10:
                return b70.A();

            case 11:
                return b70.g();

            case 12:
                return ck.a();

            case 13:
                return cn_2.b();

            case 14:
                return d30.a();

            case 15:
                return d30.f();

            case 16:
                return d40.d();

            case 17:
                return d8_2.b();

            case 18:
                return e.a();

            case 19:
                return fb_2.a();

            case 20:
                return fc.b();

            case 21:
                return ge0.d();

            case 22:
                return gp_2.a();

            case 23:
                return ig0.a();

            case 24:
                return im_2.c();

            case 25:
                return jr.a();

            case 26:
                return k2_2.a();

            case 27:
                return k2_2.b();

            case 28:
                return k80.a();
        }

        // Any index not listed, including 29 and negatives, returns the result of lb0.b().
        return lb0.b();

    }
}
