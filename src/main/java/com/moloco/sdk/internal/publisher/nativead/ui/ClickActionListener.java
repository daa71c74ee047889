/*
 * Routes a view click to a stored zero-argument action, with value, fixed at construction,
 * deciding how. Ids 0 and 1 hand the action and the clicked view to a native ad or ad renderer
 * click handler. Ids 2, 3 and any other id ignore the view and invoke the action directly.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.view.View;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdRendererClickHandler;
import com.usercentrics.sdk.ui.components.UCButton;

import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {
    public final Function0 action;
    public final int value;

    public ClickActionListener(int i, Function0 function0) {
        this.value = i;
        this.action = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns right after its call, so exactly one path runs per click.
        switch (this.value) {
            case 0:
                NativeAdClickHandler.onClick(this.action, view);
                return;
            case 1:
                AdRendererClickHandler.onClick(this.action, view);
                return;
            case 2:
                int i = UCButton.w;
                Function0 onClick = this.action;
                onClick.invoke();
                return;
            case 3:
                int i2 = io.bidmachine.rendering.internal.view.privacy.c_2.h;
                Function0 onClick2 = this.action;
                onClick2.invoke();
                return;
            default:
                int i3 = io.bidmachine.rendering.internal.view.privacy.c_2.h;
                Function0 onClick3 = this.action;
                onClick3.invoke();
                return;
        }
    }
}
