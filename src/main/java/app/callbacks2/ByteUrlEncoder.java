/*
 * Function object with two roles. In modes 0 and 1 it forwards its flag and payload to one of two
 * helpers. In the default mode it appends one byte to a StringBuilder in URL-encoded form and
 * returns Unit. The two-argument constructor fixes mode 2 for that encoding use.
 */
package app.callbacks2;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

import io.bidmachine.BidMachine;
import io.bidmachine.internal.A;
import io.ktor.http.CodecsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ByteUrlEncoder implements Function1 {
    public final int mode;
    public final Object payload;

    public final boolean flag;

    public ByteUrlEncoder(StringBuilder payload, boolean flag) {
        this.mode = 2;
        this.payload = payload;
        this.flag = flag;
    }

    public ByteUrlEncoder(boolean flag, Object payload, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                return Hd.a(this.flag, (Hd) payload, (InMobiNative) value);
            case 1:
                return BidMachine.n(this.flag, (String) payload, (A) value);
            default:
                // Bytes outside both allowed sets are escaped; a space may be written as '+'.
                byte b = ((Byte) value).byteValue();
                StringBuilder sb = (StringBuilder) payload;
                // A byte found in either set is appended as its char; byte 32 with flag true
                // becomes '+', while with flag false it goes through CodecsKt.d like any other
                // byte.
                if (!CodecsKt.a.contains((byte) b) && !CodecsKt.g.contains((byte) b)) {
                    if (!this.flag || b != 32) {
                        sb.append(CodecsKt.d(b));
                    } else {
                        sb.append('+');
                    }
                } else {
                    sb.append((char) b);
                }
                return Unit.INSTANCE;
        }
    }
}
