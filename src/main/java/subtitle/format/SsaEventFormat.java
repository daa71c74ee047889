/*
 * Parses an SSA subtitle Format line into the column positions of the start, end, style and text
 * fields, plus the total number of columns. parse returns null when start, end or text is missing.
 * A missing style only leaves its index at -1.
 */
package subtitle.format;

import android.text.TextUtils;

import androidx.media3.common.util.Assertions;

import com.google.common.base.Ascii;

public final class SsaEventFormat {
    public final int endIndex;
    public final int fieldCount;
    public final int startIndex;
    public final int styleIndex;
    public final int textIndex;

    public SsaEventFormat(
            final int startIndex,
            final int endIndex,
            final int styleIndex,
            final int textIndex,
            final int formatKeysCount
    ) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        // Counts every key, including unrecognised ones.
        this.fieldCount = formatKeysCount;
    }

    public static SsaEventFormat parse(final String formatLine) {
        Assertions.checkArgument(formatLine.startsWith("Format:"));

        // substring(7) drops the seven-character "Format:" prefix, so "Format: Layer, Start, End,
        // Text" splits into " Layer", " Start", " End", " Text".
        final String[] keys =
            TextUtils.split(formatLine.substring(7), ",");

        int startIndex = -1;
        int endIndex = -1;
        int styleIndex = -1;
        int textIndex = -1;

        for (int idx = 0; idx < keys.length; idx++) {
            // Trimming and lowercasing let " Start" match "start". A repeated key keeps its last
            // index.
            final String format = Ascii.toLowerCase(keys[idx].trim());
            switch (format) {
                case "start":
                    startIndex = idx;
                    break;
                case "end":
                    endIndex = idx;
                    break;
                case "style":
                    styleIndex = idx;
                    break;
                case "text":
                    textIndex = idx;
                    break;
            }
        }

        // For the example above, start=1, end=2, text=3, style=-1 and fieldCount=4. A bare
        // "Format:" yields no keys and returns null.
        if ((startIndex == -1) || (endIndex == -1) || (textIndex == -1)) {
            return null;
        }

        return new SsaEventFormat(startIndex, endIndex, styleIndex, textIndex, keys.length);
    }
}
