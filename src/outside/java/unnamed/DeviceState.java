/*
 * Immutable snapshot of six device readings, with value-based equals and hashCode and a readable
 * toString. Equality compares every field, and two null battery levels count as equal.
 */
package unnamed;

public final class DeviceState extends StateBase {
    /**
     * Boxed, so the level may be null; equals and hashCode both handle null explicitly.
     */
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final long diskUsed;
    public final int orientation;
    public final boolean proximityOn;
    public final long ramUsed;

    public DeviceState(Double batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StateBase) {
            StateBase stateBase = (StateBase) obj;
            Double level = this.batteryLevel;
            boolean result = false;
            // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are
            // different.
            if (level == null ? ((DeviceState) stateBase).batteryLevel == null : level.equals(((DeviceState) stateBase).batteryLevel)) {
                DeviceState deviceState = (DeviceState) stateBase;
                if (this.batteryVelocity == deviceState.batteryVelocity) {
                    boolean otherProximityOn = deviceState.proximityOn;
                    boolean ownProximityOn = this.proximityOn;
                    if (ownProximityOn == otherProximityOn && this.orientation == deviceState.orientation && this.ramUsed == deviceState.ramUsed && this.diskUsed == deviceState.diskUsed) {
                        result = true;
                    }
                }
            }
            return result;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Double level = this.batteryLevel;
        int hashCode = level == null ? 0 : level.hashCode();
        int velocity = this.batteryVelocity;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so this field
        // hashes like a boxed boolean.
        int proximityHash = this.proximityOn ? 1231 : 1237;
        int orientationValue = this.orientation;
        long ram = this.ramUsed;
        long disk = this.diskUsed;
        // Each field is XORed in and then multiplied by 1000003. Longs are folded to int the way
        // Long.hashCode does it. For example, ram = 4294967297 (2^32 + 1) gives 1 ^ 4294967297 =
        // 4294967296, which casts to int 0.
        return ((((((((((hashCode ^ 1000003) * 1000003) ^ velocity) * 1000003) ^ proximityHash) * 1000003) ^ orientationValue) * 1000003) ^ ((int) ((ram >>> 32) ^ ram))) * 1000003) ^ ((int) ((disk >>> 32) ^ disk));
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Device{batteryLevel=");
        sb.append(this.batteryLevel);
        sb.append(", batteryVelocity=");
        sb.append(this.batteryVelocity);
        sb.append(", proximityOn=");
        sb.append(this.proximityOn);
        sb.append(", orientation=");
        sb.append(this.orientation);
        sb.append(", ramUsed=");
        sb.append(this.ramUsed);
        sb.append(", diskUsed=");
        // diskUsed, the closing brace and the builder are passed to StringUtils.appendLastField,
        // and its result is the returned text, which begins with "Device{".
        return StringUtils.appendLastField(this.diskUsed, "}", sb);
    }
}
