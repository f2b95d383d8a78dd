/*
 * One class serves many callback interfaces, and its byte variant picks the behaviour where the
 * methods differ. The variant chooses the extractor type in createExtractors and the value
 * returned by get. ZERO and ONE are shared instances. Static helpers only build and throw
 * exceptions, so callers can raise an error in a single call. The callback methods log, toggle a
 * feature gate, or only null-check their arguments.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;

import java.io.EOFException;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class VariantHolder
        implements RegistrarProcessor,
        ExtractorFactory,
        com.facebook.internal.r,
        StartCallback,
        ResultListener,
        ComponentCreator,
        ValueProvider {

    public static final VariantHolder ZERO = new VariantHolder((byte) 0);
    public static final VariantHolder ONE = new VariantHolder((byte) 1);

    public final byte variant;

    public VariantHolder(byte v) {
        this.variant = v;
    }

    /**
     * Rewraps both decoder failures as DecodingFailedException; the bitmap decode case includes
     * both lengths in the message.
     */
    public static Bitmap decodeBitmap(int inputLength, byte[] data) throws DecodingFailedException {
        try {
            return MenuUtils.decodeRotatedBitmap(inputLength, data);
        } catch (BitmapDecodeException e) {
            throw new DecodingFailedException(
                    "Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + inputLength + ")",
                    e);
        } catch (IOException e) {
            throw new DecodingFailedException(e);
        }
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwAlreadyAttached(Fragment fragment, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(fragment.toString())
                .append(" is already attached to a FragmentManager.").toString());
    }

    public static void throwAssertion(Object message) {
        throw new AssertionError(message);
    }

    public static void throwRuntime(Object cause, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(cause).toString());
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void appendAndThrow(java.lang.StringBuilder sb, Object value) {
        sb.append(value);
        throw new java.lang.IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalState(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    /**
     * EOFException is checked, and sneakyThrow lets it leave without a throws clause, so callers
     * see the EOFException itself.
     */
    public static void throwEndOfFile() {
        try {
            throw new EOFException();
        } catch (EOFException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException, so the compiler accepts the throw; at run time the
        // original exception goes out unchanged.
        throw (T) t;
    }

    public static void throwIllegalArgument(Object value) {
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalArgumentWithMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNumberFormat(String input) {
        throw new NumberFormatException(input);
    }

    @Override
    public final List collectComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final qr1Placeholder[] createExtractors() {
        // Each call returns a new single-element array with a new extractor, so callers never
        // share extractor state.
        switch (variant) {
            case 3:
                return new Extractor[]{new PrimaryExtractor()};
            case 4:
                return new Extractor[]{new SecondaryExtractor()};
            default:
                return new Extractor[]{new DefaultExtractor()};
        }
    }

    @Override
    public final void onResult(ConsentError consentError) {
        int sdkIntSafe = App.pendingIntentMutableFlag;
        AppUtils.log("AdManager.checkConsent.requestConsentInfoUpdate", "Failed with " + ((int) consentError.code) + ": " + consentError.message);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // In both branches the flag is left unchanged once ErrorReporter2 has recorded
        // FeatureGate. A failure while setting it is reported, not thrown.
        if (enabled) {
            FeatureGate featureGate = FeatureGate.INSTANCE;
            if (!ErrorReporter2.reported.contains(FeatureGate.class)) {
                try {
                    FeatureGate.enabled.set(true);
                    return;
                } catch (Throwable th) {
                    ErrorReporter2.report(FeatureGate.class, th);
                    return;
                }
            }
            return;
        }
        FeatureGate featureGate2 = FeatureGate.INSTANCE;
        if (!ErrorReporter2.reported.contains(FeatureGate.class)) {
            try {
                FeatureGate.enabled.set(false);
            } catch (Throwable th2) {
                ErrorReporter2.report(FeatureGate.class, th2);
            }
        }
    }

    @Override
    public final Object get() {
        // The result is boxed: variant 9 gives 2, and every other variant gives 3.
        switch (variant) {
            case 9:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public final Object createComponent(ActivityBinding activityBinding) {
        return AbtRegistrar.a(activityBinding);
    }

    public final void configure(CallbackTarget target) {
        // The behaviour is the same for every variant: only target is null-checked.
        switch (variant) {
            case 11:
                int sdkIntSafe = App.pendingIntentMutableFlag;
                target.getClass();
                return;
            default:
                int sdkIntSafe2 = App.pendingIntentMutableFlag;
                target.getClass();
                return;
        }
    }

    public final void configureWithName(CallbackTarget target, String descriptor) {
        // All three branches only null-check target and descriptor.
        switch (variant) {
            case 13:
                int sdkIntSafe = App.pendingIntentMutableFlag;
                target.getClass();
                descriptor.getClass();
                return;
            case 14:
                int sdkIntSafe2 = App.pendingIntentMutableFlag;
                target.getClass();
                descriptor.getClass();
                return;
            default:
                int sdkIntSafe3 = App.pendingIntentMutableFlag;
                target.getClass();
                descriptor.getClass();
                return;
        }
    }

    @Override
    public final void onStart() {
    }

    public final void onReset() {
    }

}
