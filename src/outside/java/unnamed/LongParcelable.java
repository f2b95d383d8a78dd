/*
 * Parcelable wrapper around one long that is written to the parcel as a single long; equality and
 * hash depend only on that value, and CREATOR is a LongParcelableCreator with tag 16.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongParcelable implements Parcelable {
    public final long value;
    public static final Parcelable.Creator<LongParcelable> CREATOR = new LongParcelableCreator((byte) 16);

    public LongParcelable(long value) {
        this.value = value;
    }

    @Override  // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other ? true : other instanceof LongParcelable && this.value == ((LongParcelable)other).value;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array holding the boxed value, so objects that are equal by value
        // share a hash.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.value)});
    }

    @Override  // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.value);
    }
}
