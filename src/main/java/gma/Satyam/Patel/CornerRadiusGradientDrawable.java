/*
 * Gradient background with one radius on every corner; getIns returns the same instance, so
 * creating and rounding fit in one expression.
 */
package gma.Satyam.Patel;

import android.graphics.drawable.GradientDrawable;

class CornerRadiusGradientDrawable extends GradientDrawable {
    CornerRadiusGradientDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }

    public GradientDrawable getIns(int curve) {
        this.setCornerRadius(curve);
        return this;
    }
}
