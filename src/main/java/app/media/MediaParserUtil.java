/*
 * Static pass-throughs to platform calls. They advance a MediaParser over a seekable input, switch
 * on three boolean MediaParser parameters by their platform key strings, set any parameter, and
 * construct WindowInsetsAnimation objects and bounds. Each helper only forwards its arguments to a
 * single call.
 */
package app.media;

import android.graphics.Insets;
import android.media.MediaParser;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.io.IOException;

public abstract class MediaParserUtil {
    public static void advanceParser(MediaParser mediaParser, MediaParser.SeekableInputReader seekableInputReader)
            throws IOException {
        mediaParser.advance(seekableInputReader);
    }

    public static void enableEagerTrackTypeExposure(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
    }

    public static void enableInBandCryptoInfo(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", Boolean.TRUE);
    }

    public static void enableSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.includeSupplementalData", Boolean.TRUE);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    // Intentionally empty.
    public static void noOp() {
    }

    /**
     * General form of the three enable helpers, for any key and value the caller supplies.
     */
    public static void setParameter(MediaParser mediaParser, String name, Object value) {
        mediaParser.setParameter(name, value);
    }

}
