/*
 * Abstract Component base that shares a single KindedValue of kind 15.
 */
package unnamed;

public abstract class Constants implements Component {
   public static final KindedValue defaultInstance = new KindedValue((byte)15);
}
