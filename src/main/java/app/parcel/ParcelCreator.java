/*
 * Rebuilds Parcelable objects from a Parcel, with each creator instance bound to one target type
 * by the integer kind fixed at construction. Both createFromParcel and newArray switch on that
 * same kind, and the two switches pair each kind with the same type. Kinds 0 through 24 cover ID3
 * frames, splice commands, download, stream key, DRM and scheduling records. Any other value falls
 * to a default that wraps a binder read from the Parcel.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.metadata.id3.GeobFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.MlltFrame;
import androidx.media3.extractor.metadata.id3.PrivFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.metadata.id3.UrlLinkFrame;
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata;
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry;
import androidx.media3.extractor.metadata.scte35.PrivateCommand;
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand;
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand;
import androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand;
import androidx.media3.extractor.metadata.scte35.TimeSignalCommand;

import com.google.android.exoplayer2.metadata.vorbis.VorbisComment;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.gms.cloudmessaging.zze;
import com.google.android.play.core.hsdp.protocol.PrewarmRequest;
import com.google.android.play.core.hsdp.protocol.ReportRequest;
import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.common.DrmInitData;

/** A {@link Parcelable.Creator} whose created type is selected by {@code kind}. */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Final, so an instance serves one type for its whole life. Both methods must agree on this
     * mapping so that arrays match the objects placed in them.
     */
    public final int kind;

    public ParcelCreator(int kind) {
      this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
      // Most cases hand the whole Parcel to the type's own Parcel constructor, which reads the
      // fields in the order they were written. Cases 4, 18, 19 and 20 read their fields here
      // instead, and case 16 reads nothing.
      switch (kind) {
        case 0:
          {
            return new GeobFrame(parcel);
          }
        case 1:
          {
            return new InternalFrame(parcel);
          }
        case 2:
          {
            return new MlltFrame(parcel);
          }
        case 3:
          {
            return new PrivFrame(parcel);
          }
        case 4:
          {
            // Reads three values in order: a required id string, an optional description string
            // and a required string array of values. checkNotNull fails on a null id or array,
            // while a null description is passed through. The array is copied into an
            // ImmutableList.
            return new TextInformationFrame(
                Assertions.checkNotNull(parcel.readString()),
                parcel.readString(),
                ImmutableList.copyOf(
                    Assertions.<String[]>checkNotNull(parcel.createStringArray())));
          }
        case 5:
          {
            return new UrlLinkFrame(parcel);
          }
        case 6:
          {
            return new VorbisComment(parcel);
          }
        case 7:
          {
            return new MotionPhotoMetadata(parcel);
          }
        case 8:
          {
            return new SmtaMetadataEntry(parcel);
          }
        case 9:
          {
            return new DownloadRequest(parcel);
          }
        case 10:
          {
            return new StreamKey(parcel);
          }
        case 11:
          {
            return new DrmInitData(parcel);
          }
        case 12:
          {
            return new io.bidmachine.media3.common.StreamKey(parcel);
          }
        case 13:
          {
            return new androidx.media3.exoplayer.offline.DownloadRequest(parcel);
          }
        case 14:
          {
            return new PrivateCommand(parcel);
          }
        case 15:
          {
            return new SpliceInsertCommand(parcel);
          }
        case 16:
          {
            // No fields are consumed for this kind, so the Parcel position is left where it was.
            return new SpliceNullCommand();
          }
        case 17:
          {
            return new SpliceScheduleCommand(parcel);
          }
        case 18:
          {
            // The two longs are passed in the order they are read, so the first long written
            // becomes the first constructor argument.
            return new TimeSignalCommand(parcel.readLong(), parcel.readLong());
          }
        case 19:
          {
            // Both Requirements variants, kinds 19 and 20, are rebuilt from a single int.
            return new Requirements(parcel.readInt());
          }
        case 20:
          {
            return new androidx.media3.exoplayer.scheduler.Requirements(parcel.readInt());
          }
        case 21:
          {
            return new androidx.media3.extractor.metadata.vorbis.VorbisComment(parcel);
          }
        case 22:
          {
            return new com.google.android.exoplayer2.drm.DrmInitData(parcel);
          }
        case 23:
          {
            return new PrewarmRequest(parcel);
          }
        case 24:
          {
            return new ReportRequest(parcel);
          }
        default:
          // Every kind outside 0 to 24 lands here, including negatives and values such as 25. A
          // strong binder is read and wrapped.
          IBinder binder = parcel.readStrongBinder();
          return new zze(binder);
      }
    }

    @Override
    public Object[] newArray(int size) {
      // Each kind returns an array of the same element type that createFromParcel builds for it.
      // The size is used exactly as given.
      switch (kind) {
        case 0:
          return new GeobFrame[size];
        case 1:
          return new InternalFrame[size];
        case 2:
          return new MlltFrame[size];
        case 3:
          return new PrivFrame[size];
        case 4:
          return new TextInformationFrame[size];
        case 5:
          return new UrlLinkFrame[size];
        case 6:
          return new VorbisComment[size];
        case 7:
          return new MotionPhotoMetadata[size];
        case 8:
          return new SmtaMetadataEntry[size];
        case 9:
          return new DownloadRequest[size];
        case 10:
          return new StreamKey[size];
        case 11:
          return new DrmInitData[size];
        case 12:
          return new io.bidmachine.media3.common.StreamKey[size];
        case 13:
          return new androidx.media3.exoplayer.offline.DownloadRequest[size];
        case 14:
          return new PrivateCommand[size];
        case 15:
          return new SpliceInsertCommand[size];
        case 16:
          return new SpliceNullCommand[size];
        case 17:
          return new SpliceScheduleCommand[size];
        case 18:
          return new TimeSignalCommand[size];
        case 19:
          return new Requirements[size];
        case 20:
          return new androidx.media3.exoplayer.scheduler.Requirements[size];
        case 21:
          return new androidx.media3.extractor.metadata.vorbis.VorbisComment[size];
        case 22:
          return new com.google.android.exoplayer2.drm.DrmInitData[size];
        case 23:
          return new PrewarmRequest[size];
        case 24:
          return new ReportRequest[size];
        default:
          return new zze[size];
      }
    }
}
