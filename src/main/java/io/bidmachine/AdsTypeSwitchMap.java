/*
 * Maps each AdsType ordinal to a case number, Banner 1 through Native 4, for switch statements
 * over AdsType; slots not filled stay 0.
 */
package io.bidmachine;

public abstract class AdsTypeSwitchMap {
    public static final int[] $SwitchMap$io$bidmachine$AdsType = new int[AdsType.values().length];

    static {
        // Catching NoSuchFieldError lets initialization finish when the loaded AdsType lacks that
        // constant.
        try {
            $SwitchMap$io$bidmachine$AdsType[AdsType.Banner.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {}

        try {
            $SwitchMap$io$bidmachine$AdsType[AdsType.Interstitial.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {}

        try {
            $SwitchMap$io$bidmachine$AdsType[AdsType.Rewarded.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {}

        try {
            $SwitchMap$io$bidmachine$AdsType[AdsType.Native.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) {}
    }
}
