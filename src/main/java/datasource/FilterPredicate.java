/*
 * Tests objects with one of several rules, chosen by variant. Variants 0, 4 and 10 keep map
 * entries whose key is not null. Variants 1, 3 and 11 keep non-null strings. Variants 2, 5 and 12
 * keep strings that contain none of text (text/vtt excepted), html or xml. Variant 6 keeps
 * top-level classes and variant 7 keeps interfaces. Variants 9 and 13 keep preload statuses past
 * stage 1. Variant 8 and every other value keep those past stage 0.
 */
package datasource;

import android.text.TextUtils;

import com.google.common.base.Ascii;
import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

import java.util.Map;

public final class FilterPredicate implements Predicate {
    /**
     * Fixed at construction. The variant must match the type that its case casts to, or apply
     * throws ClassCastException.
     */
    public final int variant;

    public FilterPredicate(int variant) {
        this.variant = variant;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        boolean matches = true;
        switch (this.variant) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            case 1:
                // The cast also requires a String; any other non-null object throws
                // ClassCastException.
                if (((String) obj) == null) {
                    return false;
                }
                return true;
            case 2:
                String str = (String) obj;
                if (str == null) {
                    return false;
                }
                // Ascii.toLowerCase folds only ASCII letters, so "TEXT/VTT" is matched the same
                // way as "text/vtt".
                String lowerCase = Ascii.toLowerCase(str);
                // Null was rejected above, so this check only catches the empty string.
                if (TextUtils.isEmpty(lowerCase)) {
                    return false;
                }
                // e.g. "text/html" holds "text" but not "text/vtt", so it is rejected. "text/vtt"
                // passes this check and the next. "application/xml" passes this one but fails the
                // html/xml check, and "video/mp4" passes both.
                if (lowerCase.contains("text") && !lowerCase.contains("text/vtt")) {
                    return false;
                }
                if (lowerCase.contains("html") || lowerCase.contains("xml")) {
                    return false;
                }
                return true;
            case 3:
                if (((String) obj) == null) {
                    return false;
                }
                return true;
            case 4:
                return ((Map.Entry) obj).getKey() != null;
            case 5:
                String str2 = (String) obj;
                if (str2 == null) {
                    return false;
                }
                String lowerCase2 = Ascii.toLowerCase(str2);
                if (TextUtils.isEmpty(lowerCase2)) {
                    return false;
                }
                if (lowerCase2.contains("text") && !lowerCase2.contains("text/vtt")) {
                    return false;
                }
                if (lowerCase2.contains("html") || lowerCase2.contains("xml")) {
                    return false;
                }
                return true;
            case 6:
                ClassPath.ClassInfo classInfo = (ClassPath.ClassInfo) obj;
                return classInfo.isTopLevel();
            case 7:
                return ((Class) obj).isInterface();
            case 8:
                // Stage 0 or below is rejected. Stage 1 passes here but fails variant 9.
                if (((DefaultPreloadManager.PreloadStatus) obj).stage <= 0) {
                    matches = false;
                }
                return matches;
            case 9:
                if (((DefaultPreloadManager.PreloadStatus) obj).stage <= 1) {
                    matches = false;
                }
                return matches;
            case 10:
                return ((Map.Entry) obj).getKey() != null;
            case 11:
                if (((String) obj) == null) {
                    return false;
                }
                return true;
            case 12:
                String str3 = (String) obj;
                if (str3 == null) {
                    return false;
                }
                String lowerCase3 = Ascii.toLowerCase(str3);
                if (TextUtils.isEmpty(lowerCase3)) {
                    return false;
                }
                if (lowerCase3.contains("text") && !lowerCase3.contains("text/vtt")) {
                    return false;
                }
                if (lowerCase3.contains("html") || lowerCase3.contains("xml")) {
                    return false;
                }
                return true;
            case 13:
                if (((androidx.media3.exoplayer.source.preload.DefaultPreloadManager.PreloadStatus) obj).stage <= 1) {
                    return false;
                }
                return true;
            // Reached for 14, for negatives and for any other value not listed. It uses the same
            // stage above 0 rule as variant 8.
            default:
                if (((androidx.media3.exoplayer.source.preload.DefaultPreloadManager.PreloadStatus) obj).stage <= 0) {
                    return false;
                }
                return true;
        }
    }
}
