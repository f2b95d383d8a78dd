/*
 * Wraps a non-empty id string, with equality and hashing based on that string, and also creates
 * the platform locus id on API level 29 and above.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class LocusId {
    public final String id;

    public LocusId(String id) {
        if (TextUtils.isEmpty(id)) {
            VariantHolder.throwIllegalArgument("id cannot be empty");
            // Ends the branch for the compiler; if the helper returns, this throws
            // NullPointerException.
            throw null;
        }
        this.id = id;
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Impl.createLocusId(id);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        String otherId = ((LocusId) o).id;
        return this.id == null ? otherId == null : this.id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return 31 + (this.id == null ? 0 : this.id.hashCode());
    }

    @Override
    public String toString() {
        // Only the length is shown, so an id of "abc" prints as "LocusIdCompat[3_chars]".
        StringBuilder append = new StringBuilder().append(this.id.length());
        StringBuilder sb = new StringBuilder("_chars");
        return "LocusIdCompat[" + append.append(sb).toString() + "]";
    }
}
