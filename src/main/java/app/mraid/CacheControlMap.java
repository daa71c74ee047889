/*
 * Maps each CacheControl constant's ordinal to a fixed case number from 1 to 3, so a switch over
 * this table keeps working if the enum's constants are reordered.
 */
package app.mraid;

import io.bidmachine.iab.CacheControl;

public abstract class CacheControlMap {
    public static final int[] $SwitchMap$io$bidmachine$iab$CacheControl = new int[CacheControl.values().length];

    static {
        // Each slot is guarded separately, so a constant missing at run time leaves only its own
        // slot at 0, which matches no case.
        try {
            $SwitchMap$io$bidmachine$iab$CacheControl[CacheControl.FullLoad.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$iab$CacheControl[CacheControl.Stream.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$iab$CacheControl[CacheControl.PartialLoad.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
