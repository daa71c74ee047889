/*
 * Serves two roles, chosen by the constructor. As a LazyValue, get builds a message from the
 * string and the flag through BidMachine.buildMessage. As an Executable, execute acts on a
 * ViewEventCallback. The controller field holds either a String or a ViewEventCallback, so get
 * belongs only to objects built with a string and execute only to objects built with a callback.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rendering.ControllerCallback;
import io.bidmachine.rendering.internal.controller.ControllerEventListener;
import io.bidmachine.rendering.internal.controller.ViewEventCallback;
import io.bidmachine.rendering.internal.state.ControllerState;
import io.bidmachine.util.Utils;
import io.bidmachine.utils.lazy.LazyValue;

public final class ShowStateAction implements LazyValue, io.bidmachine.util.Executable {

    public final Object controller;
    public final boolean closing;

    public ShowStateAction(boolean closing, @Nullable String message) {
        this.controller = message;
        this.closing = closing;
    }

    @Override
    public Object get() {
        return BidMachine.buildMessage((String) controller, closing);
    }

    public ShowStateAction(@NonNull ViewEventCallback bannerController, boolean closing) {
        this.controller = bannerController;
        this.closing = closing;
    }

    @Override
    public void execute(final Object data) {
        ViewEventCallback rendering = (ViewEventCallback) controller;
        boolean isShowing = closing;
        ControllerEventListener state = (ControllerEventListener) data;
        ControllerState ctx = rendering.state;
        // With the flag true and an active state, any listener receives a
        // ControllerCallback(rendering, 2), and then the callback gets the event. With the flag
        // false, the state is reset instead. The execute argument is cast but not otherwise used.
        if (isShowing && ctx.isActive()) {
            Utils.ifNotNull(rendering.listener, new ControllerCallback(rendering, 2));
            rendering.callback.onEvent(rendering);
        }
        if (!isShowing) {
            ctx.reset();
        }
    }
}
