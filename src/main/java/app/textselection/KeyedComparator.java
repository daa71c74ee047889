/*
 * Orders pairs of objects in one of several ways chosen by an integer mode, with the mode's
 * collaborator held in a single untyped field. Mode 0 puts text selectables in reading order by
 * where each one's layout sits relative to a shared coordinate space: top to bottom, then left to
 * right. Mode 2 compares through a chain of key selectors. Modes 1 and 3 and any other value ask a
 * scorer for each item's score and put higher scores first.
 */
package app.textselection;

import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import app.comparison.ValueComparisons;
import app.media.codec.Scorer;
import app.media.exocodec.ExoScorer;
import app.media.media3codec.Media3Scorer;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public final class KeyedComparator
implements Comparator {
    /**
     * Chooses the branch taken in compare; 0 to 3 have their own cases and any other value uses
     * the default scorer branch.
     */
    public final int mode;
    /**
     * Its type must match the mode: LayoutCoordinates for 0, ExoScorer for 1, a Function1 array
     * for 2, Scorer for 3 and Media3Scorer otherwise, or the cast in compare throws
     * ClassCastException.
     */
    public final Object context;

    public KeyedComparator(Object context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final int compare(Object first, Object second) {
        int secondScore;
        int firstScore;
        int mode = this.mode;
        Object context = this.context;
        switch (mode) {
            default: {
                Media3Scorer scorer = (Media3Scorer) context;
                Pattern pattern = androidx.media3.exoplayer.mediacodec.MediaCodecUtil.a;
                // Example: first scores 5 and second scores 3, so 3 - 5 = -2 and first sorts ahead
                // of second.
                secondScore = scorer.score(second);
                firstScore = scorer.score(first);
                break;
            }
            case 3: {
                Scorer scorer = (Scorer) context;
                HashMap cache = io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil.a;
                secondScore = scorer.score(second);
                firstScore = scorer.score(first);
                break;
            }
            case 2: {
                Function1[] selectors = (Function1[]) context;
                // Selectors act as successive tie-breakers: the first one giving a non-zero
                // comparison decides, and the rest are not invoked.
                for (Function1 selector : selectors) {
                    int result = ValueComparisons.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (result == 0) continue;
                    return result;
                }
                // An empty selector array, or one where every key ties, treats the two items as
                // equal.
                return 0;
            }
            case 1: {
                ExoScorer scorer = (ExoScorer) context;
                Pattern pattern = MediaCodecUtil.a;
                secondScore = scorer.score(second);
                firstScore = scorer.score(first);
                break;
            }
            case 0: {
                LayoutCoordinates coordinates = (LayoutCoordinates) context;
                Selectable firstSelectable = (Selectable) first;
                Selectable secondSelectable = (Selectable) second;
                LayoutCoordinates firstCoordinates = firstSelectable.getLayoutCoordinates();
                LayoutCoordinates secondCoordinates = secondSelectable.getLayoutCoordinates();
                // A selectable with no layout coordinates is placed at the zero offset, so it ties
                // with whatever sits at the origin.
                long firstPosition = firstCoordinates != null ? coordinates.localPositionOf_R5De75A(firstCoordinates, Offset.Companion.getZero_F1C5BW0()) : Offset.Companion.getZero_F1C5BW0();
                long secondPosition = secondCoordinates != null ? coordinates.localPositionOf_R5De75A(secondCoordinates, Offset.Companion.getZero_F1C5BW0()) : Offset.Companion.getZero_F1C5BW0();
                // Rows come first. For (10, 20) against (5, 20) the y values match, so the x
                // values 10 and 5 decide. For (0, 30) against (99, 10) only the y values 30 and 10
                // are compared.
                return Offset.getY_impl(firstPosition) == Offset.getY_impl(secondPosition) ? ValueComparisons.compareValues(Float.valueOf(Offset.getX_impl(firstPosition)), Float.valueOf(Offset.getX_impl(secondPosition))) : ValueComparisons.compareValues(Float.valueOf(Offset.getY_impl(firstPosition)), Float.valueOf(Offset.getY_impl(secondPosition)));
            }
        }
        // Higher scores sort first.
        return secondScore - firstScore;
    }
}
