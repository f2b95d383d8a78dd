/*
 * Static one-call wrappers around Android platform APIs: creating a named shared-memory region,
 * building the two dex class loaders, letting an activity show above the lock screen and turning
 * off a web view's text classifier.
 */
package unnamed;

import android.app.Activity;
import android.os.SharedMemory;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;

import com.inmobi.ads.rendering.InMobiAdActivity;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class ApiCompat {
    public static SharedMemory createSharedMemory(int size) {
        try {
            return SharedMemory.create("AshmemMemoryChunk", size);
        } catch (Throwable th) {
            // rethrow never returns and throws th unchanged, including SharedMemory's checked
            // ErrnoException; this throw only completes the method's return path, so callers need
            // no throws clause.
            throw rethrow(th);
        }
    }

    public static DelegateLastClassLoader createDelegateLastClassLoader(
            ClassLoader parent, String classpath) {
        // The platform constructor takes the classpath first and the parent second, the reverse of
        // this method's argument order.
        return new DelegateLastClassLoader(classpath, parent);
    }

    public static InMemoryDexClassLoader createInMemoryDexClassLoader(ByteBuffer[] dexBuffers, ClassLoader parent) {
        return new InMemoryDexClassLoader(dexBuffers, parent);
    }

    public static void doNothing() {}

    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void disableTextClassifier(WebView webView) {
        webView.setTextClassifier(TextClassifier.NO_OP);
    }

    public static void showInMobiActivityOverLockScreen(InMobiAdActivity activity) {
        activity.setShowWhenLocked(true);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
