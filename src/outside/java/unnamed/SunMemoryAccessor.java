/*
 * Reads and writes values at raw offsets through Unsafe. Booleans go through MemoryUtil's big- or
 * little-endian helpers, chosen by MemoryUtil.bigEndian on each call, while floats and doubles are
 * stored as their int or long bit patterns.
 */
package unnamed;

import sun.misc.Unsafe;

public final class SunMemoryAccessor extends MemoryAccessor {
  public SunMemoryAccessor(Unsafe impl, byte kind) {
    // The superclass always receives 5; the caller's kind is kept only in this class's own field.
    super(impl, (byte) 5);
    this.kind = kind;
  }
  public final byte kind;
  @Override
  public boolean getBoolean(Object target, long offset) {
    return MemoryUtil.bigEndian
        ? MemoryUtil.getBooleanBigEndian(target, offset)
        : MemoryUtil.getBooleanLittleEndian(target, offset);
  }

  @Override
  public void putBoolean(Object target, long offset, boolean value) {
    if (MemoryUtil.bigEndian) {
      MemoryUtil.putBooleanBigEndian(target, offset, value);
    } else {
      MemoryUtil.putBooleanLittleEndian(target, offset, value);
    }
  }

  @Override
  public float getFloat(Object target, long offset) {
    Unsafe unsafe = this.unsafe;
    // The int is read back as float bits, so 0x3F800000 yields 1.0f.
    return Float.intBitsToFloat(unsafe.getInt(target, offset));
  }

  @Override
  public void putFloat(Object target, long offset, float value) {
    Unsafe unsafe = this.unsafe;
    // Float.floatToIntBits maps every NaN to one canonical pattern, so NaN payloads are not
    // preserved.
    unsafe.putInt(target, offset, Float.floatToIntBits(value));
  }

  @Override
  public double getDouble(Object target, long offset) {
    Unsafe unsafe = this.unsafe;
    return Double.longBitsToDouble(unsafe.getLong(target, offset));
  }

  @Override
  public void putDouble(Object target, long offset, double value) {
    this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
  }
}
