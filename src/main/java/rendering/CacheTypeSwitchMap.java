/*
 * Maps each CacheType ordinal to a fixed case number (FullLoad 1, PartialLoad 2, StreamLoad 3), so
 * a switch can branch on those numbers instead of on the enum itself.
 */
package rendering;

import io.bidmachine.rendering.model.CacheType;

public abstract class CacheTypeSwitchMap {
    public static final int[] $SwitchMap$io$bidmachine$rendering$model$CacheType = new int[CacheType.values().length];

    static {
        // A NoSuchFieldError for a constant missing at run time is swallowed, which leaves that
        // slot at 0, and 0 matches no case.
        try {
            $SwitchMap$io$bidmachine$rendering$model$CacheType[CacheType.FullLoad.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$io$bidmachine$rendering$model$CacheType[CacheType.PartialLoad.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$io$bidmachine$rendering$model$CacheType[CacheType.StreamLoad.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
    }
}
