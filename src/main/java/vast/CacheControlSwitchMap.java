/*
 * Maps each CacheControl constant's ordinal to a small case number so a switch can branch on a
 * plain int: FullLoad gives 1, Stream gives 2 and PartialLoad gives 3.
 */
package vast;

import io.bidmachine.iab.CacheControl;

public abstract class CacheControlSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index. A constant with no entry keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$io$bidmachine$iab$CacheControl = new int[CacheControl.values().length];

    static {
        // Each assignment is wrapped on its own, so a missing constant (NoSuchFieldError) skips
        // only its own entry.
        try {
            $SwitchMap$io$bidmachine$iab$CacheControl[CacheControl.FullLoad.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$bidmachine$iab$CacheControl[CacheControl.Stream.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$bidmachine$iab$CacheControl[CacheControl.PartialLoad.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
