/*
 * Wraps a value through BaseWrapper and adds the WrapperContract type, with no behaviour of its
 * own.
 */
package unnamed;

public final class ParentWrapper extends BaseWrapper implements WrapperContract {
    public ParentWrapper(WrappedValue value) {
        super(value);
    }
}
