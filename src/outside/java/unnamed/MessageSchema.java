/*
 * Groups per-type message operations so callers can create, copy, compare, measure and serialize
 * messages without knowing their class. Most methods take the message as an untyped Object, while
 * equality, hashing and sizing take ProtoMessage.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
   void copyInto(Object message, Object other);

   void makeImmutable(Object message);

   boolean isInitialized(Object message);

   Object newInstance();

   void writeTo(Object message, MessageWriter writer, ExtensionLookup extensionRegistry) throws IOException;

   void readFrom(Object message, StringBuilderHolder reader) throws IOException;

   boolean valuesEqual(ProtoMessage first, ProtoMessage second);

   int hashOf(ProtoMessage message);

   int sizeOf(ProtoMessage message);

   void parseFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers) throws InvalidProtoException;
}
