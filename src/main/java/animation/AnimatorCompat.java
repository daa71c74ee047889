/*
 * Adds a pause listener to an animator through a static helper marked DoNotInline, which keeps the
 * direct Animator call inside its own small method.
 */
package animation;

import android.animation.Animator;

import androidx.annotation.DoNotInline;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public abstract class AnimatorCompat {
    @JvmStatic
    @DoNotInline
    public static final void addPauseListener(@NotNull Animator animator, @NotNull Animator.AnimatorPauseListener listener) {
        animator.addPauseListener(listener);
    }
}
