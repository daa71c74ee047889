/*
 * Passes rich content described by an InputContentInfo to the editor through
 * InputConnection.commitContent and returns the editor's boolean answer unchanged.
 */
package input.compat;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.DoNotInline;

public abstract class CommitContentCompat {
    @DoNotInline
    public static boolean commitContent(
            final InputConnection ic,
            final InputContentInfo inputContentInfo,
            final int flags,
            final Bundle opts
    ) {
        return ic.commitContent(inputContentInfo, flags, opts);
    }
}
