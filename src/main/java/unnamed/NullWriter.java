package unnamed;

import java.io.Writer;

/**
 * A writer which discards all written output.
 */
public final class NullWriter extends Writer {

  // INSTANCE

  /**
   * The singleton null writer.
   */
  public static final NullWriter INSTANCE = new NullWriter();

  /**
   * No-op close.
   */
  @Override
  public void close() {
    // no-op
  }

  /**
   * No-op write.
   * @param   value  ignored
   */
  @Override
  public void write(final char[] value) {
    // no-op
  }

  /**
   * No-op write.
   * @param   value  ignored
   * @param   offset  ignored
   * @param   length  ignored
   */
  @Override
  public void write(final char[] value, final int offset, final int length) {
    // no-op
  }

  /**
   * No-op write.
   * @param   value  ignored
   */
  @Override
  public void write(final int value) {
    // no-op
  }

  /**
   * No-op write.
   * @param   value  ignored
   */
  @Override
  public void write(final String value) {
    // no-op
  }

  /**
   * No-op write.
   * @param   value  ignored
   * @param   offset  ignored
   * @param   length  ignored
   */
  @Override
  public void write(final String value, final int offset, final int length) {
    // no-op
  }

  /**
   * No-op append.
   * @param   value  ignored
   * @return this writer
   */
  @Override
  public Writer append(final CharSequence value) {
    // no-op
    return this;
  }

  /**
   * No-op append.
   * @param   value  ignored
   * @param   start  ignored
   * @param   end  ignored
   * @return this writer
   */
  @Override
  public Writer append(final CharSequence value, final int start, final int end) {
    // no-op
    return this;
  }

  /**
   * No-op append.
   * @param   value  ignored
   * @return this writer
   */
  @Override
  public Writer append(final char value) {
    // no-op
    return this;
  }

  /**
   * No-op flush.
   */
  @Override
  public void flush() {
    // no-op
  }

}
