/*
 * Holds a byte but shows and orders it as 0 to 255. compareTo passes the values masked with 255 to
 * Checks.compare, and toString prints the masked value, so byte -1 is compared and shown as 255.
 * equals and hashCode use the raw byte, which agrees because masking is one-to-one.
 */
package unnamed;

public final class UnsignedByte implements Comparable {
	public final byte value;

	@Override
	public final int compareTo(Object other) {
		byte o = ((UnsignedByte)other).value;
		return Checks.compare(this.value & 255, o & 255);
	}

	@Override
	public final boolean equals(Object other) {
		if (other instanceof UnsignedByte) {
			byte otherValue = ((UnsignedByte)other).value;
			if (this.value == otherValue) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final int hashCode() {
		return Byte.hashCode(this.value);
	}

	@Override
	public final String toString() {
		return String.valueOf(this.value & 255);
	}

	public UnsignedByte(byte data) {
		this.value = data;
	}
}
