/*
 * Abstract Binder base for a ServiceInterface, with a static DEFAULT_VALUE of 0.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements ServiceInterface {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
