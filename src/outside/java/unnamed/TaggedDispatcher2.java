/*
 * Bundles many unrelated callbacks in one class. Each shared instance carries a mode byte, and the
 * methods with a switch use it to pick a branch; the other methods act the same for every
 * instance. The work covers recovering from native-library link errors by waiting on or
 * re-unpacking library sources, and creating, configuring and starting a media codec. It also
 * classifies text fields as sensitive input, builds components from a container and reads flag
 * values. The sensitive-input checks share a failure registry in ErrorReporter2: a check whose
 * owner is listed there is skipped and answers false, and any throwable it catches is reported.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Trace;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzdgy;
import com.google.android.gms.internal.ads.zzdjz;
import com.google.android.gms.internal.ads.zzdmn;
import com.google.android.gms.internal.ads.zzhgc;
import com.google.android.gms.internal.ads.zzhhu;
import com.google.android.gms.internal.ads.zzhqa;
import com.google.android.gms.internal.ads.zzics;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.measurement.zzaio;
import com.google.android.gms.internal.measurement.zzaix;
import com.google.android.gms.internal.measurement.zzaiy;
import com.google.android.gms.internal.measurement.zzajg;
import com.google.android.gms.internal.measurement.zzakb;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TaggedDispatcher2 implements LinkErrorRecovery, ComponentCreator, zzqp, SuccessContinuation, ObjectFactory, ValueResolver, CodecAdapterFactory, ValueInterpolator, ValueSource, zzdjz, zzhqa {
    /**
     * Selects the branch in recoverFromLinkError, d_4, createComponent and zza_5; the constants
     * differ only in this value.
     */
    public final byte mode;
    public TaggedDispatcher2(byte mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 falls to the default branch of every switch. isSensitiveInput also uses this instance
     * as the registry key for its checks.
     */
    public static final TaggedDispatcher2 UNPACK_RETRY = new TaggedDispatcher2((byte) 0);
    /**
     * Mode 1 takes the executor branch of createComponent.
     */
    public static final TaggedDispatcher2 CODEC_FACTORY = new TaggedDispatcher2((byte) 1);
    public static final TaggedDispatcher2 TEXT_INPUT_CHECK = new TaggedDispatcher2((byte) 2);
    public static final TaggedDispatcher2 PASSWORD_CHECK = new TaggedDispatcher2((byte) 3);
    public static final TaggedDispatcher2 EMAIL_CHECK = new TaggedDispatcher2((byte) 4);
    public static final TaggedDispatcher2 COMPLETION_TASK = new TaggedDispatcher2((byte) 5);

    /**
     * Returns whether the caller should retry loading after a link error. Mode 14 takes the
     * re-unpack path; every other mode takes the default path, which waits on unpacking sources
     * and always returns true.
     */
    @Override
    public final boolean recoverFromLinkError(UnsatisfiedLinkError e, com.facebook.soloader.y[] soSources) {
        switch (this.mode) {
            default:
                // The specific library is named only when the error is a soloader x; otherwise the
                // log has no retry suffix.
                String str = e instanceof com.facebook.soloader.x ? ((com.facebook.soloader.x) e).a : null;
                Log.e("SoLoader", "Waiting on SoSources due to " + e + (str != null ? ", retrying for specific library ".concat(str) : ""));
                for (com.facebook.soloader.y soSource : soSources) {
                    // Only e0 sources are waited on; other sources are passed over.
                    if (soSource instanceof com.facebook.soloader.e0) {
                        com.facebook.soloader.e unpackingSoSource = (com.facebook.soloader.e0) soSource;
                        Log.e("SoLoader", "Waiting on SoSource " + soSource.b());
                        File dsoLockFile = new File(unpackingSoSource.a, "dso_lock");
                        try {
                            // Opens a handle on the dso_lock file in the source's directory and
                            // closes it at once; the catch log describes this step as waiting for
                            // unpacking by acquiring the file lock.
                            com.facebook.soloader.z.d(unpackingSoSource.a, dsoLockFile).close();
                        } catch (Exception ioException) {
                            // A failure on one source is only logged, so the loop still visits the
                            // remaining sources and the method still returns true.
                            Log.e("fb-UnpackingSoSource", "Encountered exception during wait for unpacking trying to acquire file lock for " + unpackingSoSource.getClass().getName() + " (" + ((Object) unpackingSoSource.a) + "): ", ioException);
                        }
                    }
                }
                return true;
            case 14:
                String str2 = e instanceof com.facebook.soloader.x ? ((com.facebook.soloader.x) e).a : null;
                // Plain UnsatisfiedLinkErrors and the w subtype are not handled here, so the
                // caller gets false.
                if (!(e instanceof com.facebook.soloader.x) || (e instanceof com.facebook.soloader.w)) {
                    return false;
                }
                com.facebook.soloader.x soLoaderDsoError = (com.facebook.soloader.x) e;
                String message = soLoaderDsoError.getMessage();
                // Only messages mentioning an /app/ or /mnt/ path qualify. A message naming a
                // library under /data/app/ passes, while a null message or one under /system/
                // returns false.
                if (message == null || (!message.contains("/app/") && !message.contains("/mnt/"))) {
                    return false;
                }
                Log.e("SoLoader", "Reunpacking BackupSoSources due to " + e + (str2 != null ? ", retrying for specific library ".concat(str2) : ""));
                for (com.facebook.soloader.y soSource : soSources) {
                    if (soSource instanceof com.facebook.soloader.c) {
                        com.facebook.soloader.c backupSoSource = (com.facebook.soloader.c) soSource;
                        try {
                            Log.e("SoLoader", "Runpacking BackupSoSource BackupSoSource");
                            // Each c source is re-unpacked with argument 2. The first exception
                            // stops the loop and returns false, so later c sources are left
                            // untouched. If there are no c sources the method still returns true.
                            backupSoSource.d(2);
                        } catch (Exception ioException) {
                            Log.e("SoLoader", "Encountered an exception while reunpacking BackupSoSource BackupSoSource for library " + str2 + ": ", ioException);
                            return false;
                        }
                    }
                }
                return true;
        }
    }

    public static MediaCodec createCodec(CodecConfiguration info) throws IOException {
        String codecName = info.codecInfo.name;
        // Only creation is traced, under a section named after the codec; the codec is returned
        // unconfigured.
        Trace.beginSection("createCodec:" + codecName);
        MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return mediaCodec;
    }

    // Luhn checksum over the text with whitespace removed, for 12 to 19 digits.
    public final boolean isCardNumber(TextView textView) {
        // Skipped, returning false, once this instance appears in ErrorReporter2.reported.
        if (!ErrorReporter2.reported.contains(this)) {
            try {
                String text = ViewTextHelper.getText(textView);
                Pattern compile = Pattern.compile("\\s");
                compile.getClass();
                var matcher = compile.matcher(text);
                // All whitespace is stripped, so "4111 1111 1111 1111" becomes 16 digits; dashes
                // and other separators stay and make the loop return false.
                String digits = (String) matcher.replaceAll("");

                int length = digits.length();
                // Lengths outside 12 to 19 skip the loop and fall through to false.
                if (length >= 12 && length <= 19) {
                    int sum = 0;
                    boolean doubleDigit = false;

                    // Walks from the rightmost digit and doubles every second one. For
                    // 4111111111111111 the eight undoubled 1s give 8, the seven doubled 1s give 14
                    // and the doubled leading 4 gives 8, so the sum is 30 and the number passes.
                    for (int i = length - 1; -1 < i; --i) {
                        char charAt = digits.charAt(i);
                        if (!Character.isDigit(charAt)) {
                            return false;
                        }

                        int d = Character.digit((int) charAt, 10);
                        if (d < 0) {
                            throw new IllegalArgumentException("Char " + charAt + " is not a decimal digit");
                        }
                        if (doubleDigit) {
                            d <<= 1;

                            // A doubled value above 9 becomes its digit sum: 7 doubled is 14, and
                            // 14 % 10 + 1 = 5 = 1 + 4.
                            if (d > 9) d = d % 10 + 1;
                        }

                        sum += d;
                        doubleDigit = !doubleDigit;
                    }

                    if (sum % 10 == 0) return true;
                }
            } catch (Throwable throwable) {
                ErrorReporter2.report(this, throwable);
                return false;
            }
        }
        return false;
    }

    // Password, card number, person name (96), postal address (112), phone (3) and e-mail inputs count as sensitive.
    public static final boolean isSensitiveInput(View view) {
        // The field checks use UNPACK_RETRY as their registry key, which is also the instance
        // whose card check runs below, so one failure recorded against it disables all of them.
        TaggedDispatcher2 checker = UNPACK_RETRY;
        // A failure anywhere else in the method is recorded against the class itself, and every
        // later call then returns false.
        if (!ErrorReporter2.reported.contains(TaggedDispatcher2.class)) {
            try {
                // Views that are not TextViews are never sensitive.
                if (!(view instanceof TextView)) return false;

                TextView textView = (TextView) view;
                boolean booleanValue = false;
                if (!ErrorReporter2.reported.contains(checker)) {
                    try {
                        // The input type must match exactly, so a type carrying extra flags does
                        // not match. The transformation test also catches fields that mask their
                        // characters with a password transformation, whatever their input type.
                        booleanValue = textView.getInputType() == 128 || textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                    } catch (Throwable throwable) {
                        ErrorReporter2.report(checker, throwable);
                    }
                }

                // The checks run in order and stop at the first match; each later check runs only
                // when all earlier ones were false.
                if (!booleanValue
                        && !TaggedDispatcher2.UNPACK_RETRY.isCardNumber((TextView) view)) {
                    TextView textView1 = (TextView) view;
                    boolean booleanValue0 = false;
                    if (!ErrorReporter2.reported.contains(checker)) {
                        try {
                            booleanValue0 = textView1.getInputType() == 96;
                        } catch (Throwable throwable) {
                            ErrorReporter2.report(checker, throwable);
                        }
                    }

                    booleanValue1: {
                        // Any match leaves the labeled block and reaches the true return; false is
                        // returned only when every check misses.
                        if (booleanValue0) break booleanValue1;

                        textView1 = (TextView) view;
                        boolean booleanValue1 = false;
                        if (!ErrorReporter2.reported.contains(checker)) {
                            try {
                                booleanValue1 = textView1.getInputType() == 112;
                            } catch (Throwable throwable) {
                                ErrorReporter2.report(checker, throwable);
                            }
                        }

                        if (booleanValue1) break booleanValue1;

                        textView1 = (TextView) view;
                        boolean booleanValue2 = false;
                        if (!ErrorReporter2.reported.contains(checker)) {
                            try {
                                booleanValue2 = textView1.getInputType() == 3;
                            } catch (Throwable throwable) {
                                ErrorReporter2.report(checker, throwable);
                            }
                        }

                        if (booleanValue2) break booleanValue1;

                        textView1 = (TextView) view;
                        boolean booleanValue3 = false;
                        if (!ErrorReporter2.reported.contains(checker)) {
                            try {
                                if (textView1.getInputType() == 32) {
                                    booleanValue3 = true;
                                } else {
                                    String part = ViewTextHelper.getText(textView1);
                                    // Null or empty text skips the pattern and leaves the result
                                    // false.
                                    if (part != null && part.length() != 0) {
                                        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(part);
                                        booleanValue3 = matcher.matches();
                                    }
                                }
                            } catch (Throwable throwable) {
                                ErrorReporter2.report(checker, throwable);
                            }
                        }

                        if (!booleanValue3) return false;
                    }

                    return true;
                }
                return true;
            } catch (Throwable throwable) {
                ErrorReporter2.report(TaggedDispatcher2.class, throwable);
            }
        }

        return false;
    }

    /**
     * Discards the Void result of the previous task and continues with an already completed task
     * holding true.
     */
    @Override
    public final Task then(Object result) {
        Void ignored = (Void) result;
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * Creates the codec, configures it with the configuration's format, surface and crypto and
     * flags 0, then starts it, each step in its own trace section, and wraps the running codec in
     * a LoadingPanel.
     */
    @Override
    public final CodecAdapter openCodec(CodecConfiguration info) throws IOException {
        MediaCodec codec = null;
        try {
            codec = createCodec(info);
            Trace.beginSection("configureCodec");
            codec.configure(info.mediaFormat, info.surface, info.crypto, 0);
            Trace.endSection();
            Trace.beginSection("startCodec");
            codec.start();
            Trace.endSection();
            return new LoadingPanel(codec);
        } catch (IOException | RuntimeException exception) {
            // If configure or start throws, the codec created so far is released before
            // rethrowing, so its resources are freed. If creation itself failed, codec is still
            // null and nothing is released.
            if (codec != null) {
                codec.release();
            }
            throw exception;
        }
    }

    /**
     * Casts the key parameters to zzhhu and hands them to zzics.a; parameters of another type fail
     * with ClassCastException.
     */
    @Override
    public final Object c_4(zzhgc keyParameters) throws InvalidAlgorithmParameterException {
        return zzics.a((zzhhu) keyParameters);
    }

    /**
     * Modes 21 and 22 call d or h on the given object; every other mode treats the object as a
     * zzdmn.
     */
    @Override
    public final void d_4(Object obj) {
        switch (this.mode) {
            case 21:
                ((zzdec) obj).d();
                break;
            case 22:
               ((zzdgy) obj).h();
               break;
            default:
                zzdmn instance = (zzdmn) obj;
                // The d flag means the call on b runs at most once per zzdmn; later calls with the
                // same object do nothing.
                if (!instance.d) {
                    instance.b.a(instance.a, instance.c);
                    instance.d = true;
                }
                break;
        }
    }

    /**
     * Returns a new empty ArrayList on each call, so callers never share a list.
     */
    @Override
    public final Object create() {
        return new ArrayList<>();
    }

    /**
     * Only mode 18 has its own branch, which is the boolean read in zza_5.
     */
    public static final TaggedDispatcher2 CARD_NUMBER_CHECK = new TaggedDispatcher2((byte) 17);
    public static final TaggedDispatcher2 CODEC_SUPPORT = new TaggedDispatcher2((byte) 18);

    @Override
    public final Object createComponent(ActivityBinding container) {
        switch (this.mode) {
            case 1: {
                // Looks up the Executor bound under BackgroundQualifier; the getClass call fails
                // with NullPointerException if the container returns null.
                Object executor = container.getQualified(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                executor.getClass();
                return NumberUtil.toDispatcher((Executor) executor);
            }
            default: {
                // Builds the FileUtils3 from the container's Context and ConfigProvider and queues
                // a TaskDispatcher of mode 7 around it on the background executor. The object is
                // returned without waiting, so that task may still be pending or running when the
                // caller receives it.
                FileUtils3 fileUtils3 = new FileUtils3((Context) container.get(Context.class), (ConfigProvider) container.get(ConfigProvider.class));
                TaskDispatcher fileUtils1 = new TaskDispatcher(fileUtils3, (byte) 7);
                BackgroundExecutor.INSTANCE.execute(fileUtils1);
                return fileUtils3;
            }
        }
    }
    /**
     * Ignores both arguments and always returns null.
     */
    @Override
    public final String resolveValue(String s, String s1) {
        return null;
    }

    /**
     * Passes the reader and scale unchanged to ValueParsers.parse.
     */
    @Override
    public final Object interpolate(JsonTokenReader reader, float scale) {
        return ValueParsers.parse(reader, scale);
    }
    /**
     * Modes 20 and 24 to 27 each have their own case in zza_5, and 21 and 22 have their own cases
     * in d_4; 28 and 29 fall to the default of zza_5.
     */
    public static final TaggedDispatcher2 CONFIG_READER = new TaggedDispatcher2((byte) 20);
    public static final TaggedDispatcher2 COMPONENT_BUILDER = new TaggedDispatcher2((byte) 21);
    public static final TaggedDispatcher2 RESOURCE_RELEASE = new TaggedDispatcher2((byte) 22);
    public static final TaggedDispatcher2 LIST_FACTORY = new TaggedDispatcher2((byte) 23);
    public static final TaggedDispatcher2 SETTINGS_READER = new TaggedDispatcher2((byte) 24);
    public static final TaggedDispatcher2 INTERPOLATOR = new TaggedDispatcher2((byte) 25);
    public static final TaggedDispatcher2 FLAG_READER = new TaggedDispatcher2((byte) 26);
    public static final TaggedDispatcher2 PRIMARY_READER = new TaggedDispatcher2((byte) 27);
    public static final TaggedDispatcher2 SECONDARY_READER = new TaggedDispatcher2((byte) 28);
    public static final TaggedDispatcher2 DEFAULT_READER = new TaggedDispatcher2((byte) 29);

    /**
     * Returns a value read from one of several flag providers, chosen by mode. Mode 18 boxes its
     * boolean, and every mode without its own case reads z0 and casts the result to int before
     * boxing.
     */
    @Override
    public final Object zza_5() {
        switch (this.mode) {
            case 18: {
                boolean flag = zzajg.b.get().J();
                return new Boolean(flag);
            }
            case 20: {
                List list = zzgo.a;
                return zzaio.b.get().g();
            }
            case 24: {
                List list = zzgo.a;
                return zzaio.b.get().U();
            }
            case 25: {
                List list = zzgo.a;
                return zzakb.b.get().F();
            }
            case 26: {
                List list = zzgo.a;
                return zzaio.b.get().N();

            }
            case 27: {
                List list = zzgo.a;
                // Mode 27 reads through zzaix.b.a.a, cast to zzaiy, rather than through a get()
                // accessor.
                return ((zzaiy) zzaix.b.a.a).E();	}
            default: {
                List list = zzgo.a;
                return (int) zzaio.b.get().z0();
            }
        }
    }
}
