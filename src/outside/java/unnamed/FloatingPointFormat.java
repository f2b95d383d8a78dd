/*
 * Gives a FloatBitsParser raw bit patterns for double when kind is 0 and for float otherwise,
 * returned as long. Each parse method first tries the fast conversion from the parsed sign, digits
 * and exponent parts; if that yields NaN, the prefix s[0, i) is reparsed with the JDK parser, and
 * the resulting value is converted to raw bits.
 */
package unnamed;

public final class FloatingPointFormat extends FloatBitsParser
{
	// 0 produces double bits, any other value float bits.
	public final byte kind;

	public FloatingPointFormat(byte kind)
	{
		this.kind = kind;
	}

	@Override
	public final long nanBits()
	{
		switch (kind)
		{
			case 0:
				return 9221120237041090560L;
			default:
				return 2143289344;
		}
	}

	@Override
	public final long negativeInfinityBits()
	{
		switch (kind)
		{
			case 0:
				return -4503599627370496L;
			default:
				// Float constants are int bit patterns widened to long, so negative ones are
				// sign-extended just as floatToRawIntBits results are in the parse methods.
				return -8388608L;
		}
	}

	@Override
	public final long positiveInfinityBits()
	{
		switch (kind)
		{
			case 0:
				return 9218868437227405312L;
			default:
				return 2139095040L;
		}
	}

	@Override
	public final long parseDecimalBits(String s, int i, boolean z, long j, int k, boolean z2, int l)
	{
		switch (kind)
		{
			case 0:
			{
				double value = NumberUtil.fastDecimalToDouble(z, j, k, z2, l);
				// Only a NaN from the fast conversion triggers the slower Double.parseDouble on
				// the first i characters.
				return Double.doubleToRawLongBits(Double.isNaN(value) ? Double.parseDouble(s.subSequence(0, i).toString()) : value);
			}
			default:
			{
				float value = FloatParsing.fastDecimalToFloat(z, j, k, z2, l);
				return Float.floatToRawIntBits(Float.isNaN(value) ? Float.parseFloat(s.subSequence(0, i).toString()) : value);
			}
		}
	}

	@Override
	public final long parseHexBits(String s, int i, boolean z, long j, int k, boolean z2, int l)
	{
		switch (kind)
		{
			case 0:
			{
				double value = NumberUtil.fastHexToDouble(z, j, k, l, z2);
				return Double.doubleToRawLongBits(Double.isNaN(value) ? Double.parseDouble(s.subSequence(0, i).toString()) : value);
			}
			default:
			{
				float value = FloatParsing.fastHexToFloat(z, j, k, z2, l);
				return Float.floatToRawIntBits(Float.isNaN(value) ? Float.parseFloat(s.subSequence(0, i).toString()) : value);
			}
		}
	}
}
