/*
 * Keeps a zzfi payload fixed at construction and returns it unchanged from zzaf.
 */
package games.results;

import com.google.android.gms.games.internal.zzc;
import com.google.android.gms.internal.games.zzfi;

public final class ParcelHolder extends zzc {
    public final zzfi payload;

    public ParcelHolder(zzfi payload) {
        this.payload = payload;
    }

    @Override
    public final zzfi zzaf() {
        return this.payload;
    }
}
