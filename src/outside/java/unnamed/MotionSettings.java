/*
 * Mutable settings holder whose equals and hashCode compare and combine all seven fields by value.
 */
package unnamed;

import java.util.Arrays;

public final class MotionSettings {
    public int count;
    public boolean enabled;
    public int index;
    public float offset;
    public float scale;
    public int type;
    public float[] values;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Only another MotionSettings qualifies. Float.compare makes NaN equal to itself but tells
        // 0.0 from -0.0, and Arrays.equals treats two null arrays as equal.
        if (object != null && MotionSettings.class == object.getClass()) {
            MotionSettings motionSettings = (MotionSettings)object;
            if (this.enabled != motionSettings.enabled || this.count != motionSettings.count || Float.compare(motionSettings.scale, this.scale) != 0 || this.index != motionSettings.index || Float.compare(motionSettings.offset, this.offset) != 0) {
                return false;
            }
            int i = this.type;
            if (i == motionSettings.type) {
                return Arrays.equals(this.values, motionSettings.values);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int typeValue = this.type;
        int typeHash;
        if (typeValue != 0) {
            // A zero type hashes to 0 without calling FileNames.hashType.
            typeHash = FileNames.hashType(typeValue);
        } else {
            typeHash = 0;
        }
        // Each field is added and then multiplied by 31 twice before the next one; the final
        // multiplication by 961 (31 * 31) applies that same step after offset.
        int result = 31 * (31 * typeHash + (this.enabled ? 1 : 0));
        float[] valuesArray = this.values;
        int valuesHash;
        if (valuesArray != null) {
            valuesHash = Arrays.hashCode(valuesArray);
        } else {
            valuesHash = 0;
        }
        result = 31 * (31 * (result + valuesHash) + this.count);
        float scaleValue = this.scale;
        int scaleBits = 0;
        // Both 0.0F and -0.0F compare equal to 0.0F here, so both hash to 0. Objects that equals
        // tells apart may share a hash, but equal objects still hash the same.
        if (scaleValue != 0.0F) {
            scaleBits = Float.floatToIntBits(scaleValue);
        }
        result = 31 * (31 * (result + scaleBits) + this.index);
        float offsetValue = this.offset;
        int offsetBits = 0;
        if (offsetValue != 0.0F) {
            offsetBits = Float.floatToIntBits(offsetValue);
        }
        return (result + offsetBits) * 961;
    }
}
