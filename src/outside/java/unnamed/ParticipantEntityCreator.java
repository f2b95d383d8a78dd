/*
 * Parcel creator that calls DowngradeableSafeParcel.h2() and then g2() before the superclass
 * builds the ParticipantEntity from the parcel.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.DowngradeableSafeParcel;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.games.multiplayer.zzb;

public final class ParticipantEntityCreator extends zzb {
    @Override
    public final ParticipantEntity createFromParcel(Parcel parcel) {
        DowngradeableSafeParcel.h2();
        DowngradeableSafeParcel.g2();
        return super.createFromParcel(parcel);
    }
}
