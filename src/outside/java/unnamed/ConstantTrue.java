package unnamed;

import java.io.Serializable;

public final class ConstantTrue implements Condition, Serializable {
   // Keeps the shared instance when deserialized.
   private Object readResolve() {
      return Condition.TRUE;
   }

   /**
    * Holds unconditionally; no state or argument is consulted.
    */
   public final boolean holds() {
      return true;
   }
}
