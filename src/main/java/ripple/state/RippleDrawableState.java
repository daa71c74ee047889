/*
 * Drawable constant state for rebuilding RippleDrawableCompat. Each newDrawable call wraps a fresh
 * copy of this state, and each copy gets its own MaterialShapeDrawable, made from the original's
 * constant state, plus the same hasBounds flag.
 */
package ripple.state;

import android.graphics.drawable.Drawable;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class RippleDrawableState extends Drawable.ConstantState {
    public MaterialShapeDrawable shape;
    public boolean hasBounds;

    public RippleDrawableState(RippleDrawableState orig) {
        // shape must be set here, because the no-argument constructor leaves it null and this line
        // dereferences it.
        this.shape = (MaterialShapeDrawable) orig.shape.getConstantState().newDrawable();
        this.hasBounds = orig.hasBounds;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new RippleDrawableCompat(new RippleDrawableState(this));
    }

    public RippleDrawableState() {}
}
