/*
 * Gradient background whose four corners can each have their own radius; getIns applies them and
 * returns the same drawable, so it can go straight into setBackground.
 */
package gma.Satyam.Patel;

import android.graphics.drawable.GradientDrawable;

class CornerRadiiGradientDrawable extends GradientDrawable {
    CornerRadiiGradientDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }

    public GradientDrawable getIns(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner takes equal x and y radii, clockwise from top-left, so (17, 0, 0, 17) rounds
        // only the left side.
        this.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return this;
    }
}
