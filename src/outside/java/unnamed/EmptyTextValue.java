/*
 * A TextValue that passes 7 to its parent and prints as an empty string.
 */
package unnamed;

public final class EmptyTextValue extends TextValue {
  public EmptyTextValue() {
    super(7);
  }

  @Override
  public String toString() {
    return "";
  }
}
