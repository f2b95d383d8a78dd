/*
 * Static helpers that fetch the KeyguardManager system service from a context, which may return
 * null, and ask a manager whether the device is secured with a lock credential.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class KeyguardHelper {
    @Nullable
    public static KeyguardManager getKeyguardManager(@NonNull Context context) {
        return context.getSystemService(KeyguardManager.class);
    }

    public static boolean isSecure(@NonNull KeyguardManager keyguardManager) {
        return keyguardManager.isDeviceSecure();
    }
}
