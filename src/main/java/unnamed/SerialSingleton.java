/*
 * Keeps one shared INSTANCE; readResolve makes deserialization return that instance.
 */
package unnamed;

import java.io.Serializable;

public final class SerialSingleton implements Serializable {
   public static final SerialSingleton INSTANCE = new SerialSingleton();

   private final Object readResolve() {
      return INSTANCE;
   }
}
