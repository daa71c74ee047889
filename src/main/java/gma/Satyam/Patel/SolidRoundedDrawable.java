/*
 * Single-colour rounded background; getIns sets the radius and a hex colour, then returns itself.
 */
package gma.Satyam.Patel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

class SolidRoundedDrawable extends GradientDrawable {
    public GradientDrawable getIns(int curve, String fill) {
        this.setCornerRadius(curve);
        this.setColor(Color.parseColor(fill));
        return this;
    }
}
