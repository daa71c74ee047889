/*
 * Turns a color resource into a Compose color through one shared instance, resolving the resource
 * against the context's theme so theme-dependent colors come out right.
 */
package colors;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DoNotInline;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

public final class ContextColors {
    public static final ContextColors INSTANCE = new ContextColors();

    @DoNotInline
    public final long getColorResource(@NotNull Context context, @ColorRes int id) {
        int color = context.getResources().getColor(id, context.getTheme());
        // ColorKt.Color takes the ARGB int and returns the packed long form that Compose uses for
        // colors.
        return ColorKt.Color(color);
    }
}
