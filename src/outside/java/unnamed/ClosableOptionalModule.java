/*
 * Optional module API that can be closed, with close annotated as the handler for the ON_DESTROY
 * lifecycle event.
 */
package unnamed;

import com.google.android.gms.common.api.OptionalModuleApi;

import java.io.Closeable;

public interface ClosableOptionalModule extends Closeable, LifecycleListener, OptionalModuleApi {
    @Override
    @HandlesLifecycleEvent(LifecycleEvent.ON_DESTROY)
    void close();
}
