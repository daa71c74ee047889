/*
 * Turns one ad event into a listener callback. run hands the ad's current listener to
 * Utils.ifNotNull together with an AdEventDispatcher of the same kind, with this notifier as its
 * source, and that dispatcher then calls the matching listener method on the owner's ad.
 */
package io.bidmachine;

import io.bidmachine.core.Utils;

public final class AdEventNotifier implements Runnable {
    public final int kind;
    public final AdHolder owner;

    public AdEventNotifier(AdHolder adHolder, int kind) {
        this.kind = kind;
        this.owner = adHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Utils.ifNotNull(this.owner.ad.listener, new AdEventDispatcher(this, 0));
                return;
            case 1:
                Utils.ifNotNull(this.owner.ad.listener, new AdEventDispatcher(this, 1));
                return;
            case 2:
                Utils.ifNotNull(this.owner.ad.listener, new AdEventDispatcher(this, 2));
                return;
            case 3:
                Utils.ifNotNull(this.owner.ad.listener, new AdEventDispatcher(this, 3));
                return;
            // Kinds outside 0 to 3 all become kind 4, the expired notice.
            default:
                Utils.ifNotNull(this.owner.ad.listener, new AdEventDispatcher(this, 4));
                return;
        }
    }
}
