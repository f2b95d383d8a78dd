/*
 * Abstract OptionBase subclass whose only addition is the constant FLAG_NONE, equal to 0.
 */
package unnamed;

public abstract class BaseOption extends OptionBase {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }
}
