/*
 * Supplies flag values through zza: each FlagSupplier holds a kind from 0 to 29, and zza maps that
 * kind to one static getter on the zzags, zzahn, zzahk, zzaja, zzagv, zzajd, zzahw, zzair, zzaix
 * or zzaif classes. Thirty shared instances are built once in static fields, so callers reuse them
 * instead of constructing new ones. zza reads zzfy.a before switching and returns the getter's
 * value boxed as an Object.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzagv;
import com.google.android.gms.internal.measurement.zzahk;
import com.google.android.gms.internal.measurement.zzahn;
import com.google.android.gms.internal.measurement.zzahw;
import com.google.android.gms.internal.measurement.zzaif;
import com.google.android.gms.internal.measurement.zzair;
import com.google.android.gms.internal.measurement.zzaix;
import com.google.android.gms.internal.measurement.zzaja;
import com.google.android.gms.internal.measurement.zzajd;
import com.google.android.gms.measurement.internal.zzfy;

import java.util.List;

public final class FlagSupplier implements InterstitialLoadCoroutine {
    /**
     * Instance supplierN has kind N; this numbering must stay aligned with the case labels in zza,
     * or a field will return another getter's value.
     */
    public static final FlagSupplier supplier0 = new FlagSupplier(0);
    public static final FlagSupplier supplier1 = new FlagSupplier(1);
    public static final FlagSupplier supplier2 = new FlagSupplier(2);
    public static final FlagSupplier supplier3 = new FlagSupplier(3);
    public static final FlagSupplier supplier4 = new FlagSupplier(4);
    public static final FlagSupplier supplier5 = new FlagSupplier(5);
    public static final FlagSupplier supplier6 = new FlagSupplier(6);
    public static final FlagSupplier supplier7 = new FlagSupplier(7);
    public static final FlagSupplier supplier8 = new FlagSupplier(8);
    public static final FlagSupplier supplier9 = new FlagSupplier(9);
    public static final FlagSupplier supplier10 = new FlagSupplier(10);
    public static final FlagSupplier supplier11 = new FlagSupplier(11);
    public static final FlagSupplier supplier12 = new FlagSupplier(12);
    public static final FlagSupplier supplier13 = new FlagSupplier(13);
    public static final FlagSupplier supplier14 = new FlagSupplier(14);
    public static final FlagSupplier supplier15 = new FlagSupplier(15);
    public static final FlagSupplier supplier16 = new FlagSupplier(16);
    public static final FlagSupplier supplier17 = new FlagSupplier(17);
    public static final FlagSupplier supplier18 = new FlagSupplier(18);
    public static final FlagSupplier supplier19 = new FlagSupplier(19);
    public static final FlagSupplier supplier20 = new FlagSupplier(20);
    public static final FlagSupplier supplier21 = new FlagSupplier(21);
    public static final FlagSupplier supplier22 = new FlagSupplier(22);
    public static final FlagSupplier supplier23 = new FlagSupplier(23);
    public static final FlagSupplier supplier24 = new FlagSupplier(24);
    public static final FlagSupplier supplier25 = new FlagSupplier(25);
    public static final FlagSupplier supplier26 = new FlagSupplier(26);
    public static final FlagSupplier supplier27 = new FlagSupplier(27);
    public static final FlagSupplier supplier28 = new FlagSupplier(28);
    public static final FlagSupplier supplier29 = new FlagSupplier(29);
    /**
     * Fixed at construction; any value outside 0 to 29 sends zza to its default branch.
     */
    public final int kind;

    public FlagSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Reads the getter afresh on every call; nothing is cached here.
     */
    @Override
    public final Object zza() {
        // Reading this static field makes sure zzfy is initialized before any flag is read.
        List flags = zzfy.a;
        // Case order does not affect the result; each kind returns from its own case, so nothing
        // falls through.
        switch (this.kind) {
            case 10:
                return zzags.zzc();
            case 18:
                return zzahn.zzd();
            case 24:
                return zzahk.zzc();
            case 20:
                return zzaja.zzb();
            // Results cast to int like this one reach callers as an Integer, and a value outside
            // the int range would not survive the cast; uncast cases return the getter's value
            // boxed as its own type.
            case 4:
                return (int) zzags.zzat();
            case 8:
                return (int) zzags.zzy();
            case 9:
                return (int) zzags.zzx();
            case 0:
                return zzags.zzF();
            case 22:
                return (int) zzagv.zza();
            case 21:
                return zzajd.zza();
            case 16:
                return zzahn.zzc();
            case 17:
                return zzahn.zzb();
            case 11:
                return zzags.zzE();
            case 23:
                return zzahk.zzb();
            case 19:
                return zzahw.zza();
            case 6:
                return (int) zzags.zzY();
            case 5:
                return zzags.zzab();
            case 25:
                return zzair.zzb();
            case 3:
                return zzags.zzad();
            case 27:
                return zzaix.zza();
            case 1:
                return zzags.zzay();
            case 14:
                return zzags.zzk();
            case 2:
                return zzags.zzm();
            case 13:
                return zzags.zzj();
            case 28:
                return zzaif.zze();
            case 29:
                return zzaif.zzb();
            case 15:
                return (int) zzags.zzak();
            case 12:
                return (int) zzags.zzD();
            case 26:
                return (int) zzags.zzao();
            case 7:
                return (int) zzags.zzZ();
            // The default repeats kind 29, so an unknown kind quietly yields the zzaif.zzb value
            // instead of failing.
            default:
                return zzaif.zzb();
        }
    }
}
