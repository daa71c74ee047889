/*
 * Listens to ad phases for an f_2 owner through both g_2 and h_2. A failed phase is logged and
 * destroyed; a loaded phase is logged, bound to the owner, given a fresh listener and followed by
 * owner.c(). One pair of animation methods forwards to the owner, while the other pair runs the
 * callback at once; several methods are empty or only check their arguments for null.
 */
package app.ui2;

import io.bidmachine.rendering.internal.controller.e;
import io.bidmachine.rendering.internal.controller.g_2;
import io.bidmachine.rendering.internal.controller.h_2;
import io.bidmachine.rendering.internal.t_2;
import io.bidmachine.rendering.internal.view.f_2;
import io.bidmachine.rendering.model.BrokenCreativeEvent;
import io.bidmachine.rendering.model.ClickData;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.rendering.model.animation.AnimationParams;
import io.bidmachine.util.SystemComponent;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class AdPhaseListener implements g_2, h_2 {

    public final f_2 owner;

    public AdPhaseListener(final f_2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(final e phase, final io.bidmachine.util.Error error) {
        Objects.requireNonNull(phase);
        Objects.requireNonNull(error);
        // The log tag comes from f_2.b(owner), and phase and error fill the two %s slots.
        t_2.a(f_2.b(owner), "onAdPhaseFailToLoad (%s) - %s", new Object[]{phase, error});
        phase.destroy();
    }

    @Override
    public void b(final e phase) {
        Objects.requireNonNull(phase);
        t_2.b(f_2.b(owner), "onAdPhaseLoaded (%s)", phase);
        phase.a(owner, owner);
        // Each loaded phase gets its own new listener instance, but all of them share the same
        // owner.
        phase.a(new AdPhaseListener(owner));
        owner.c();
    }

    @Override
    public void c(final AnimationParams animationParams, final Function0 callback) {
        Objects.requireNonNull(callback);
        // animationParams is passed through without a null check; only the callback is required.
        owner.a(animationParams, callback);
    }

    @Override
    public void d() {
        f_2.a(owner).a();
    }

    @Override
    public void e() {
    }

    @Override
    public void d(final AnimationParams animationParams, final Function0 callback) {
        Objects.requireNonNull(callback);
        owner.a(animationParams, callback);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(final SystemComponent component, final ClickData clickData) {
    }

    @Override
    public void a(final PrivacySheetParams callback) {
        Objects.requireNonNull(callback);
    }

    @Override
    public void a(final e phase) {
        Objects.requireNonNull(phase);
        phase.e();
    }

    @Override
    public void a(final BrokenCreativeEvent creativeEvent) {
        Objects.requireNonNull(creativeEvent);
        // Broken creative reports go to the static f_2.a together with the owner.
        f_2.a(owner, creativeEvent);
    }

    @Override
    public void a(final AnimationParams animationParams, final Function0 callback) {
        Objects.requireNonNull(callback);
        // Runs the callback immediately without animating; animationParams is never read.
        callback.invoke();
    }

    @Override
    public void b(final e phase, final io.bidmachine.util.Error error) {
        Objects.requireNonNull(phase);
        Objects.requireNonNull(error);
    }

    @Override
    public void b() {
        f_2.a(owner).c();
    }

    @Override
    public void b(final AnimationParams animationParams, final Function0 callback) {
        Objects.requireNonNull(callback);
        callback.invoke();
    }

}
