/*
 * Holds one shared STRING-typed `ScalarValue` constant.
 */
package unnamed;

public abstract class Constants2 {
    public static final ScalarValue EMPTY_STRING = new ScalarValue(ScalarTypes.STRING, ScalarTypes.STRING, "");
}
