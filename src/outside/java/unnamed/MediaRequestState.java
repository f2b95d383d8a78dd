/*
 * Immutable value describing a media request: payload, format, width and height, start and end
 * offsets, mode, flags and owner. Two instances are equal when all nine fields match, and hashCode
 * mixes the same nine fields, so instances can serve as hash keys.
 */
package unnamed;

import java.util.Arrays;

public final class MediaRequestState {
    public final Object payload;
    public final FormatInfo format;
    public final int width;
    public final int height;
    public final long startOffset;
    public final long endOffset;
    public final int mode;
    public final int flags;
    public final Object owner;

    static {
        int level = BuildInfo.sdkLevel;
    }

    /**
     * Arguments arrive as owner, flags, format, payload, mode, start, end, width, height, an order
     * that differs from the field order above, so callers must follow it.
     */
    public MediaRequestState(Object obj, int i, FormatInfo formatInfo, Object obj2, int i2, long j, long j2, int i3, int i4) {
        this.owner = obj;
        this.flags = i;
        this.format = formatInfo;
        this.payload = obj2;
        this.mode = i2;
        this.startOffset = j;
        this.endOffset = j2;
        this.width = i3;
        this.height = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaRequestState mediaRequestState = (MediaRequestState) obj;
        // Primitive fields are compared first with ==, then the three object fields through
        // ShortcutSaverRegistry.areEqual, so cheap mismatches end the check early.
        return this.flags == mediaRequestState.flags && this.mode == mediaRequestState.mode && this.startOffset == mediaRequestState.startOffset && this.endOffset == mediaRequestState.endOffset && this.width == mediaRequestState.width && this.height == mediaRequestState.height && ShortcutSaverRegistry.areEqual(this.format, mediaRequestState.format) && ShortcutSaverRegistry.areEqual(this.owner, mediaRequestState.owner) && ShortcutSaverRegistry.areEqual(this.payload, mediaRequestState.payload);
    }

    @Override
    public final int hashCode() {
        // Hashes the same nine fields equals compares, keeping equal instances at equal hashes;
        // the ints and longs are boxed into the array.
        return Arrays.hashCode(new Object[]{this.owner, Integer.valueOf(this.flags), this.format, this.payload, Integer.valueOf(this.mode), Long.valueOf(this.startOffset), Long.valueOf(this.endOffset), Integer.valueOf(this.width), Integer.valueOf(this.height)});
    }
}
