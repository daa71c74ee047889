/*
 * Thin static wrappers over PackageManager and EditorInfo calls. One reports whether automatic
 * permission revocation can apply to the app. The others read or seed the text around the cursor
 * that an EditorInfo carries when input starts. Each returns the platform result directly, with no
 * added checks or fallbacks.
 */
package input.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;

public abstract class InputMethodCompat {
    public static boolean isAutoRevokeApplicable(final Context context) {
        final PackageManager pm = context.getPackageManager();
        // isAutoRevokeWhitelisted is true when the app is exempt, so the negation is true when
        // revocation can apply.
        return !pm.isAutoRevokeWhitelisted();
    }

    public static CharSequence getSelectedText(
            final EditorInfo editorInfo,
            final int flags
    ) {
        return editorInfo.getInitialSelectedText(flags);
    }

    public static CharSequence getTextAfterCursor(
            final EditorInfo editorInfo,
            final int maxLength,
            final int flags
    ) {
        return editorInfo.getInitialTextAfterCursor(maxLength, flags);
    }

    public static CharSequence getTextBeforeCursor(
            final EditorInfo editorInfo,
            final int maxLength,
            final int flags
    ) {
        return editorInfo.getInitialTextBeforeCursor(maxLength, flags);
    }

    public static void setSurroundingSubText(
            final EditorInfo editorInfo,
            final CharSequence subText,
            final int subTextStart
    ) {
        // subTextStart is where subText begins in the full editor text.
        editorInfo.setInitialSurroundingSubText(subText, subTextStart);
    }
}
