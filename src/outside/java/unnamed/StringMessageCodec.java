/*
 * Defines one shared map entry descriptor with string keys and message values, whose default value
 * is ValueMessage's default.
 */
package unnamed;

public abstract class StringMessageCodec {

  public static final MapEntryDescriptor STRING_MESSAGE_CODEC;

  static {
    MapEntryDescriptor descriptor =
        new MapEntryDescriptor(WireFieldType.STRING, WireFieldType.MESSAGE, ValueMessage.defaultValue());
    STRING_MESSAGE_CODEC = descriptor;
  }
}
