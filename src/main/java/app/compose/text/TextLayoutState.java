/*
 * Mutable holder of text layout inputs: font resolver, density, layout direction and style, plus
 * an opaque payload and a revision number.
 */
package app.compose.text;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class TextLayoutState {

    public Object payload;
    public FontFamily.Resolver fontFamilyResolver;
    public Density density;
    public LayoutDirection layoutDirection;
    public TextStyle textStyle;
    public long revision;

}
