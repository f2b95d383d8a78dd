/*
 * A parcelable that writes no fields; its CREATOR is a shared ParcelCreator built with variant 11.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableValue extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableValue> CREATOR =
            new ParcelCreator((byte) 11);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

}
