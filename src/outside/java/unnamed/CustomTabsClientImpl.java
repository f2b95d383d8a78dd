/*
 * Subclasses CustomTabsClient only to construct it, handing the service and component name
 * straight to the superclass.
 */
package unnamed;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsClient;

public final class CustomTabsClientImpl extends CustomTabsClient {

    public CustomTabsClientImpl(ICustomTabsService service, ComponentName componentName) {
        super(service, componentName);
    }
}
