/*
 * A WrapperBase that resolves to itself; its constructor forwards downstream and mode.
 */
package unnamed;

public final class SelfReturningWrapper extends WrapperBase {

    @Override
    public final WrapperBase resolve() {
        return this;
    }


    public SelfReturningWrapper(Downstream downstream, int mode) {
        super(downstream, mode);
    }

}
