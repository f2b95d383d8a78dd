/*
 * Matcher segment whose type is 4 and whose text form is ":blank".
 */
package unnamed;

public final class BlankSegment extends Matcher2
{
	@Override
	public final int getType()
	{
		return 4;
	}

	@Override
	public final String toString()
	{
		return ":blank";
	}
}
