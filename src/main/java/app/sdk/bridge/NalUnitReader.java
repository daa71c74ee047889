/*
 * Reuses CallbackBridge as a holder: the TrackOutput given to the constructor becomes the shared
 * result, with the two buffers and the counters and flags beside it as public fields. Every
 * abstract hook throws UnsupportedOperationException, so any inherited path that reaches one, such
 * as sign-in through awaitSignIn, ends in that exception.
 */
package app.sdk.bridge;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.container.NalUnitUtil;
import io.bidmachine.media3.extractor.TrackOutput;

import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;

public final class NalUnitReader extends CallbackBridge {

    public final ParsableByteArray nalStartCodeBuffer;
    public final ParsableByteArray lengthBuffer;

    public int nalLengthSize;
    public int nalUnitSize;

    public boolean hasPps;

    public boolean hasSps;

    public NalUnitReader(TrackOutput output) {
        super(output);
        // Starts out holding the NAL start code; lengthBuffer is four bytes, the widest a NAL
        // length prefix can be.
        nalStartCodeBuffer = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
        lengthBuffer = new ParsableByteArray(4);
    }

    @Override
    public boolean defaultIsRtl() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task getSignInTask(Activity activity) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object drainQueue(ArrayDeque queue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitTypeVariable(TypeVariable<?> typeVariable) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitWildcardType(WildcardType wildcardType) {
        throw new UnsupportedOperationException();
    }
}
