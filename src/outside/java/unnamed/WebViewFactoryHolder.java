/*
 * Resolves a webkit factory once at class load and keeps it in providerFactory. When the provider
 * handler loads, it is cast to the boundary interface and wrapped; a ClassNotFoundException yields
 * a stub instead, and reflection failures are reported and leave the field null, so readers must
 * handle null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewFactoryHolder {
    public static final WebkitFactory providerFactory;

    static {
        WebkitFactory factory;
        try {
            factory = new SwitchingWrapper((WebViewProviderFactoryBoundaryInterface) ChainCleanerBase.castTo(WebViewProviderFactoryBoundaryInterface.class, WebViewGlue.loadProviderHandler()), (byte) 17);
        } catch (ClassNotFoundException unused) {
            factory = new SwitchingStub((byte) 1);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            CrashReporter.report(e);
            factory = null;
        }
        providerFactory = factory;
    }
}
