/*
 * A single Parcelable.Creator that serves 29 unrelated parcelable types, chosen by the integer
 * passed to the constructor. Each index 0–28 maps to one type, and every other value maps to
 * Requirements. createFromParcel rebuilds an object of the chosen type, mostly by handing the
 * parcel to that type's constructor. newArray allocates an array of the same type. The two
 * switches must keep the same index-to-type mapping, or unparcelled arrays and elements will
 * disagree in type.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;
import androidx.media3.common.StreamKey;
import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.container.Mp4LocationData;
import androidx.media3.container.Mp4OrientationData;
import androidx.media3.container.Mp4TimestampData;
import androidx.media3.container.XmpData;
import androidx.versionedparcelable.ParcelImpl;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import com.google.android.exoplayer2.metadata.flac.VorbisComment;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.gms.games.multiplayer.realtime.zzb;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;

import io.bidmachine.media3.exoplayer.offline.DownloadRequest;
import io.bidmachine.media3.exoplayer.scheduler.Requirements;

public final class u_2 implements Parcelable.Creator {
    /**
     * Fixed per instance; selects the type for both methods and never changes.
     */
    public final int a;

    public u_2(int i) {
        this.a = i;
    }

    /**
     * Reads must match, field by field and in order, the way the chosen type was written; most
     * cases leave that to the type's own Parcel constructor.
     */
    public final Object createFromParcel(Parcel parcel) {
        switch (this.a) {
            case 0:
                // Reads the framework MediaDescription first, then converts it into the compat
                // form.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 1:
                return new MediaMetadataCompat(parcel);
            case 2:
                // Reads an int, then a float, in that order, and passes them to RatingCompat's
                // constructor in that order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 3:
                return new ParcelableVolumeInfo(parcel);
            case 4:
                return new PlaybackStateCompat(parcel);
            case 5:
                return new ActivityResult(parcel);
            case 6:
                return new ResultReceiver(parcel);
            case 7:
                return new WrappedParcelable(parcel);
            case 8:
                // Layout is a count, then an int array of keys, then a boolean array of values.
                // The Parcel array reads expect the written lengths to equal this count. For
                // example, count 2, keys [3, 7] and values [true, false] give put(3, true) and
                // put(7, false).
                int booleanCount = parcel.readInt();
                ParcelableSparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(booleanCount);
                int[] booleanKeys = new int[booleanCount];
                boolean[] booleanValues = new boolean[booleanCount];
                parcel.readIntArray(booleanKeys);
                parcel.readBooleanArray(booleanValues);
                for (int i = 0; i < booleanCount; i++) {
                    // A key repeated in the keys array keeps the value from its last occurrence,
                    // because put replaces the existing entry.
                    parcelableSparseBooleanArray.put(booleanKeys[i], booleanValues[i]);
                }
                return parcelableSparseBooleanArray;
            case 9:
                // Same layout as case 8, with ints in place of booleans.
                int intCount = parcel.readInt();
                ParcelableSparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(intCount);
                int[] intKeys = new int[intCount];
                int[] intValues = new int[intCount];
                parcel.readIntArray(intKeys);
                parcel.readIntArray(intValues);
                for (int i2 = 0; i2 < intCount; i2++) {
                    parcelableSparseIntArray.put(intKeys[i2], intValues[i2]);
                }
                return parcelableSparseIntArray;
            case 10:
                return new DrmInitData(parcel);
            case 11:
                return new Metadata(parcel);
            case 12:
                return new StreamKey(parcel);
            case 13:
                return new MdtaMetadataEntry(parcel);
            case 14:
                return new Mp4LocationData(parcel);
            case 15:
                return new Mp4OrientationData(parcel);
            case 16:
                return new Mp4TimestampData(parcel);
            case 17:
                return new XmpData(parcel);
            case 18:
                return new zzb();
            case 19:
                return new com.google.android.exoplayer2.metadata.Metadata(parcel);
            case 20:
                // The name is read before the int even though the constructor takes the int first;
                // checkNotNull throws on a null string.
                String appName = (String) Assertions.checkNotNull(parcel.readString());
                return new com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable(parcel.readInt(), appName);
            case 21:
                return new EventMessage(parcel);
            case 22:
                return new ParcelImpl(parcel);
            case 23:
                return new PictureFrame(parcel);
            case 24:
                return new VorbisComment(parcel);
            case 25:
                return new DownloadRequest(parcel);
            case 26:
                // Same read order and null check as case 20, but with media3's Assertions and
                // AppInfoTable.
                String applicationName = androidx.media3.common.util.Assertions.checkNotNull(parcel.readString());
                int applicationType = parcel.readInt();
                return new androidx.media3.extractor.metadata.dvbsi.AppInfoTable(applicationType, applicationName);
            case 27:
                return new IcyHeaders(parcel);
            case 28:
                return new IcyInfo(parcel);
            // Covers any value outside 0–28, negatives included, by reading one int into
            // Requirements.
            default:
                return new Requirements(parcel.readInt());
        }
    }

    /**
     * Must mirror createFromParcel case for case; i is the requested length, and a negative length
     * throws NegativeArraySizeException.
     */
    public final Object[] newArray(int i) {
        switch (this.a) {
            case 0:
                return new MediaDescriptionCompat[i];
            case 1:
                return new MediaMetadataCompat[i];
            case 2:
                return new RatingCompat[i];
            case 3:
                return new ParcelableVolumeInfo[i];
            case 4:
                return new PlaybackStateCompat[i];
            case 5:
                return new ActivityResult[i];
            case 6:
                return new ResultReceiver[i];
            case 7:
                return new WrappedParcelable[i];
            case 8:
                return new ParcelableSparseBooleanArray[i];
            case 9:
                return new ParcelableSparseIntArray[i];
            case 10:
                return new DrmInitData[i];
            case 11:
                return new Metadata[i];
            case 12:
                return new StreamKey[i];
            case 13:
                return new MdtaMetadataEntry[i];
            case 14:
                return new Mp4LocationData[i];
            case 15:
                return new Mp4OrientationData[i];
            case 16:
                return new Mp4TimestampData[i];
            case 17:
                return new XmpData[i];
            case 18:
                return new zzb[i];
            case 19:
                return new com.google.android.exoplayer2.metadata.Metadata[i];
            case 20:
                return new com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable[i];
            case 21:
                return new EventMessage[i];
            case 22:
                return new ParcelImpl[i];
            case 23:
                return new PictureFrame[i];
            case 24:
                return new VorbisComment[i];
            case 25:
                return new DownloadRequest[i];
            case 26:
                return new androidx.media3.extractor.metadata.dvbsi.AppInfoTable[i];
            case 27:
                return new IcyHeaders[i];
            case 28:
                return new IcyInfo[i];
            default:
                return new Requirements[i];
        }
    }
}
