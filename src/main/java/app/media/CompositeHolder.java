/*
 * Keeps one of several unrelated kinds of state in the same three slots, data, extra and index,
 * with the constructor choosing the layout and recording it in type. Cursor layouts hold a
 * SparseArray and move index to answer floor lookups by key. The float-table layout keeps sorted
 * keys with index as the entry count, and the list layout gathers exceptions. The seek layout
 * scans 188-byte packets for a position, and the task layout settles a completion source through a
 * manager. Methods cast the slots without checking type, so each must be called only on a holder
 * built with its layout.
 */
package app.media;

import android.util.SparseArray;

import androidx.compose.ui.platform.ViewConfiguration;

import com.google.android.gms.games.internal.v2.resolution.zzc;
import com.google.android.gms.internal.ads.b10;
import com.google.android.gms.internal.ads.d00;
import com.google.android.gms.internal.ads.zzafy;
import com.google.android.gms.internal.ads.zzafz;
import com.google.android.gms.internal.ads.zzagp;
import com.google.android.gms.internal.ads.zzasf;
import com.google.android.gms.internal.ads.zzaz;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzeb;
import com.google.android.gms.internal.ads.zzey;
import com.google.android.gms.internal.ads.zzfn;
import com.google.android.gms.internal.ads.zzfq;
import com.google.android.gms.internal.games_v2.zzbq;
import com.google.android.gms.internal.games_v2.zzfu;
import com.google.android.gms.internal.games_v2.zzgb;
import com.google.android.gms.internal.games_v2.zzq;
import com.google.android.gms.internal.games_v2.zzx;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

public final class CompositeHolder implements OnCompleteListener, zzafz, zzeb {
    public final int type;
    public final Object data;
    /**
     * Meaning depends on layout: the lookup cursor (-1 until the first lookup), the number of keys
     * in the float table, the count of exceptions reported, or a caller's number passed on to
     * zzasf.zzb, zzo or the manager.
     */
    public int index;
    public Object extra;

    public CompositeHolder(ExtractorFactory extractorFactory) {
        this.type = 0;
        this.data = new SparseArray();
        this.extra = extractorFactory;
        this.index = -1;
    }

    public CompositeHolder(logging.Logger2 logger2) {
        this.type = 9;
        this.data = new SparseArray();
        this.extra = logger2;
        this.index = -1;
    }

    public CompositeHolder(loading.TimeKeyedLoader timeKeyedLoader) {
        this.type = 11;
        this.data = new SparseArray();
        this.extra = timeKeyedLoader;
        this.index = -1;
    }

    public CompositeHolder(ViewConfiguration viewConfiguration) {
        this.type = 8;
        this.data = viewConfiguration;
    }

    /**
     * Type 7 gets the SparseArray cursor layout with b10.o in extra, type 13 an empty exception
     * list with extra left null, and every other type the 101-slot float table; the byte argument
     * is never read.
     */
    public CompositeHolder(int type, byte flag) {
        this.type = type;
        switch (type) {
            case 7:
                {
                    b10 defaultValue = b10.o;
                    this.data = new SparseArray();
                    this.extra = defaultValue;
                    this.index = -1;
                    return;
                }
            case 13:
                this.data = new ArrayList();
                return;
            default:
                {
                    // Sorted keys (999 marks an empty slot) and the values stored by key.
                    int[] keys = new int[101];
                    this.data = keys;
                    float[][] values = new float[101][];
                    this.extra = values;
                    // The 999 filler matters to putFloats: after each sort, real keys, at most 100
                    // because of the table size, stay ahead of every empty slot.
                    Arrays.fill(keys, 999);
                    Arrays.fill(values, null);
                    this.index = 0;
                    return;
                }
        }
    }

    /**
     * Seek layout used by zza and zzb: data converts raw timestamps through zze, extra is a
     * reusable packet buffer, and index is handed to zzasf.zzb for every packet.
     */
    public CompositeHolder(int index, zzfn adjuster) {
        this.type = 5;
        this.index = index;
        this.data = adjuster;
        this.extra = new zzey();
    }

    /**
     * Forwards the two zzba values in data and extra, plus index, to the given zzaz; only a holder
     * built with zzba values in both slots fits.
     */
    @Override
    public void zza_3(Object obj) {
        int ignored = d00.a0;
        ((zzaz) obj).zzo((zzba) this.data, (zzba) this.extra, this.index);
    }

    /**
     * Layout read by onComplete: the manager, the completion source it settles and the request
     * index it reports.
     */
    public CompositeHolder(zzbq manager, TaskCompletionSource completionSource, int index) {
        this.type = 4;
        this.index = index;
        this.data = manager;
        this.extra = completionSource;
    }

    public CompositeHolder(int index) {
        this.type = 2;
        this.data = new SparseArray(10);
        this.index = index;
    }

    public CompositeHolder(Object obj, int index, Serializable serializable, int type) {
        this.type = type;
        this.data = obj;
        this.index = index;
        this.extra = serializable;
    }

    public CompositeHolder(zzba first, zzba second, int index) {
        this.type = 6;
        this.index = index;
        this.data = first;
        this.extra = second;
    }

    // Scans the buffered 188-byte transport stream packets for the timestamp nearest the target time.
    @Override
    public zzafy zza(zzagp input, long targetTimeUs) throws IOException {
        // The window starts at the reader's current position and spans at most 112800 bytes, 600
        // packets of 188, fewer near the end of input.
        long inputPosition = input.zzn();
        int bytesToSearch = (int) Math.min(112800L, input.zzo() - inputPosition);
        zzey packetBuffer = (zzey) this.extra;
        packetBuffer.zza(bytesToSearch);
        input.zzi(packetBuffer.zzi(), 0, bytesToSearch);
        int limit = packetBuffer.zze();
        long lastPacketEnd = -1;
        // -9223372036854775807 is the media library's unset time: here it means no timestamped
        // packet yet, and zzasf.zzb returns it for packets without a timestamp.
        long lastTimeUs = -9223372036854775807L;
        long lastPacketStart = -1;
        while (packetBuffer.zzd() >= 188) {
            int packetStart = zzasf.zza(packetBuffer.zzi(), packetBuffer.zzg(), limit);
            int packetEnd = packetStart + 188;
            if (packetEnd > limit) {
                break;
            }
            long timestamp = zzasf.zzb(packetBuffer, packetStart, this.index);
            if (timestamp != -9223372036854775807L) {
                long timeUs = ((zzfn) this.data).zze(timestamp);
                // Overshoot: with target 1000000 µs, a first timestamped packet at 1200000 has
                // nothing earlier, so its time and the window start are returned; if a packet at
                // 850000 came before, that earlier packet's start is returned instead.
                if (timeUs > targetTimeUs) {
                    if (lastTimeUs == -9223372036854775807L) {
                        return zzafy.zza(timeUs, inputPosition);
                    }
                    return zzafy.zzc(inputPosition + lastPacketStart);
                }
                lastPacketStart = packetStart;
                // Close enough counts as found: a packet at 950000 for target 1000000 gives
                // 1050000 > 1000000 and returns that packet's start, which was just recorded.
                if (100000 + timeUs > targetTimeUs) {
                    return zzafy.zzc(inputPosition + lastPacketStart);
                }
                lastTimeUs = timeUs;
            }
            packetBuffer.zzh(packetEnd);
            lastPacketEnd = packetEnd;
        }
        // Every timestamp was below the target: return the latest one with the offset just past
        // the last whole packet; with no timestamp in the window, return zzafy.zza.
        return lastTimeUs != -9223372036854775807L ? zzafy.zzb(lastTimeUs, inputPosition + lastPacketEnd) : zzafy.zza;
    }

    @Override
    public void zzb() {
        byte[] empty = zzfq.zzb;
        int length = empty.length;
        ((zzey) this.extra).zzb(empty, 0);
    }

    /**
     * Failure and cancellation report through manager.c with identical arguments; only a
     * successful result whose zzc() is true goes to manager.b, built from the request index and
     * the result's zzd().
     */
    @Override
    public void onComplete(Task task) {
        zzbq manager = (zzbq) this.data;
        TaskCompletionSource completionSource = (TaskCompletionSource) this.extra;
        int requestIndex = this.index;
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            zzgb.zza(exception);
            zzfu.zzf("GamesApiManager", "Resolution failed", exception);
            manager.c(completionSource, requestIndex, null, false, true);
            return;
        }
        zzc result = (zzc) task.getResult();
        if (result.zzc()) {
            zzfu.zza("GamesApiManager", "Resolution successful");
            manager.b(completionSource, zzq.zzb(requestIndex, zzx.zza(result.zzd())));
            return;
        }
        zzfu.zza("GamesApiManager", "Resolution attempt was canceled");
        manager.c(completionSource, requestIndex, null, false, true);
    }

    /**
     * Stores values under key, which must lie in 0–100 to fit the table, keeping keys sorted
     * ascending with 999 in the unused tail. On an empty table, putFloats(5, a) writes keys[0] =
     * 5, count 1, and the sort leaves [5, 999, ...]; putFloats(3, b) then gives [3, 5, 999, ...].
     */
    public void putFloats(int key, float[] values) {
        int[] keys = (int[]) this.data;
        float[][] valuesByKey = (float[][]) this.extra;
        // A key that already has values leaves the key list first, so replacing does not grow the
        // count: each later key is copied one place down over it, so [3, 5, 7] with key 3 becomes
        // [5, 7, 999] and count 2, and the steps below put 3 back and sort to [3, 5, 7].
        if (valuesByKey[key] != null) {
            valuesByKey[key] = null;
            int from = 0;
            int to = 0;
            int count;
            while (true) {
                count = this.index;
                if (from >= count) {
                    break;
                }
                if (key == keys[from]) {
                    keys[from] = 999;
                    to++;
                }
                if (from != to) {
                    keys[from] = keys[to];
                }
                to++;
                from++;
            }
            this.index = count - 1;
        }
        valuesByKey[key] = values;
        int count = this.index;
        this.index = count + 1;
        keys[count] = key;
        Arrays.sort(keys);
    }

    /**
     * index counts every exception reported, including those beyond the 64 kept. When extra holds
     * a Path, the kept exception is replaced by a FileSystemException named after that path with
     * the original as its cause; the type 13 constructor leaves extra null, so exceptions stay
     * unwrapped unless extra is set later.
     */
    public void addException(Exception exception) {
        this.index++;
        ArrayList exceptions = (ArrayList) this.data;
        if (exceptions.size() < 64) {
            if (((Path) this.extra) != null) {
                files.FileExceptionFactory.checkAvailable();
                Throwable wrapped = files.FileExceptionFactory.newFileSystemException(String.valueOf((Path) this.extra))
                        .initCause(exception);
                exception = (FileSystemException) wrapped;
            }
            exceptions.add(exception);
        }
    }

    /**
     * Floor lookup with a remembered cursor: returns the value for the largest key not above key,
     * or the first entry's value when key is below all keys. The cursor walks down, then up, from
     * where the last call left it, so nearby successive keys take few steps; all three branches
     * run the same walk. With keys {0, 10, 20} and cursor 2, lookup(15) steps to 1 because 15 <
     * 20, stops since 15 >= 10, stays since 20 > 15, and returns the value at key 10.
     */
    public Object lookup(int key) {
        SparseArray sparseArray;
        switch (this.type) {
            case 0:
                sparseArray = (SparseArray) this.data;
                if (this.index == -1) {
                    this.index = 0;
                }
                while (true) {
                    int current = this.index;
                    if (current <= 0 || key >= sparseArray.keyAt(current)) {
                        break;
                    }
                    this.index--;
                }
                while (this.index < sparseArray.size() - 1 && key >= sparseArray.keyAt(this.index + 1)) {
                    this.index++;
                }
                return sparseArray.valueAt(this.index);
            case 9:
                sparseArray = (SparseArray) this.data;
                if (this.index == -1) {
                    this.index = 0;
                }
                while (true) {
                    int current = this.index;
                    if (current <= 0 || key >= sparseArray.keyAt(current)) {
                        break;
                    }
                    this.index--;
                }
                while (this.index < sparseArray.size() - 1 && key >= sparseArray.keyAt(this.index + 1)) {
                    this.index++;
                }
                return sparseArray.valueAt(this.index);
            default:
                sparseArray = (SparseArray) this.data;
                if (this.index == -1) {
                    this.index = 0;
                }
                while (true) {
                    int current = this.index;
                    if (current <= 0 || key >= sparseArray.keyAt(current)) {
                        break;
                    }
                    this.index--;
                }
                while (this.index < sparseArray.size() - 1 && key >= sparseArray.keyAt(this.index + 1)) {
                    this.index++;
                }
                return sparseArray.valueAt(this.index);
        }
    }

    /**
     * Same walk as lookup without the type switch; both move the same index, so one cursor serves
     * both.
     */
    public Object lookupValue(int key) {
        SparseArray sparseArray = (SparseArray) this.data;
        if (this.index == -1) {
            this.index = 0;
        }
        while (true) {
            int current = this.index;
            if (current <= 0 || key >= sparseArray.keyAt(current)) {
                break;
            }
            this.index--;
        }
        while (this.index < sparseArray.size() - 1 && key >= sparseArray.keyAt(this.index + 1)) {
            this.index++;
        }
        return sparseArray.valueAt(this.index);
    }
}
