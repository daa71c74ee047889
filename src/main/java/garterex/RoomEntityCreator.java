/*
 * Unparcels RoomEntity objects. When the client is older and DowngradeableSafeParcel does not
 * allow the class to be unparceled safely, it returns an empty RoomEntity instead of reading the
 * parcel. createFromParcel only delegates to zzf, which otherwise hands the parcel to the
 * superclass.
 */
package garterex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.DowngradeableSafeParcel;
import com.google.android.gms.common.util.GmsVersion;
import com.google.android.gms.games.multiplayer.realtime.RoomEntity;
import com.google.android.gms.games.multiplayer.realtime.zzc;

public final class RoomEntityCreator extends zzc {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      return zzf(parcel);
   }

   @Override
   public final RoomEntity zzf(Parcel parcel) {
      Parcelable.Creator<RoomEntity> creator = RoomEntity.CREATOR;
      Integer clientVersion = DowngradeableSafeParcel.getUnparcelClientVersion();
      boolean olderClient;
      // A missing client version is handled like an older client.
      if(clientVersion == null) {
         olderClient = true;
      } else {
         olderClient = !GmsVersion.isAtLeastFenacho(clientVersion);
      }

      // Older clients that cannot unparcel the entity safely get an empty one.
      if(olderClient && !DowngradeableSafeParcel.canUnparcelSafely(RoomEntity.class.getCanonicalName())) {
         return new RoomEntity();
      }
      return super.zzf(parcel);
   }
}
