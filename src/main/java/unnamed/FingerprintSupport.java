/*
 * Reports whether the device declares the android.hardware.fingerprint system feature, asking the
 * given PackageManager.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public abstract class FingerprintSupport {
    public static boolean hasFingerprintFeature(@NonNull PackageManager packageManager) {
        return packageManager.hasSystemFeature("android.hardware.fingerprint");
    }
}
