package app.dispatch3;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * Pads the view by the {@link WindowInsets} bounds for a given
 * inset type.
 */
public final class WindowInsetsPaddingListener implements
		View.OnApplyWindowInsetsListener {
	/**
	 * A WindowInsets.Type mask. Several types may be combined.
	 */
	public final int insetType;
	
	public WindowInsetsPaddingListener(int insetType) {
		this.insetType = insetType;
	}
	
	@Override
	public final WindowInsets onApplyWindowInsets(
			View v,
			WindowInsets insets) {
		Insets typeInsets = insets.getInsets(insetType);
		// Replaces all four paddings, so any padding set elsewhere is lost.
		v.setPadding(typeInsets.left,
				typeInsets.top,
				typeInsets.right,
				typeInsets.bottom);
		// Return the original insets unchanged.
		return insets;
	}
}
