/*
 * Wraps an output stream and counts the bytes written through it, keeping the running total in a
 * public field that callers read directly.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream
{
	public long bytesWritten;

	@Override
	public final void close() throws IOException
	{
		out.close();
	}

	@Override
	public final void write(int b) throws IOException
	{
		out.write(b);
		bytesWritten++;
	}

	@Override
	public final void write(byte[] buffer, int offset, int length) throws IOException
	{
		out.write(buffer, offset, length);
		// The count grows only after the wrapped write returns, so a write that throws leaves the
		// total unchanged.
		bytesWritten += length;
	}

	public CountingOutputStream(OutputStream outputStream)
	{
		super(outputStream);
	}
}
