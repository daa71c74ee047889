/*
 * Holds one shared Companion instance built with a null argument; the class is abstract and has no
 * instances of its own.
 */
package app.consent;

import com.usercentrics.sdk.UsercentricsInstanceState$Companion;

import org.jetbrains.annotations.NotNull;

public abstract class InstanceStateHolder {
    @NotNull
    public static final UsercentricsInstanceState$Companion Companion = new UsercentricsInstanceState$Companion(null);
}
