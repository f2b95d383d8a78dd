/*
 * Runs on-device translation of one fixed text and shows dialogs along the way. identifyLanguage
 * runs language detection only when sourceLanguage is unset; otherwise it goes straight to its
 * result handler. downloadModels either asks for confirmation or shows a no-internet dialog. Once
 * confirmed, it starts a model download for the first mappable list entry under a progress dialog,
 * or calls translate when the list is empty. translate builds a translator for the source and
 * target pair, runs it under another progress dialog and passes the outcome to success and failure
 * listeners. sourceLanguage and targetLanguage must both be set before translate runs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.android.gms.internal.mlkit_language_id_common.zzhy;
import com.google.android.gms.internal.mlkit_language_id_common.zzhz;
import com.google.android.gms.internal.mlkit_language_id_common.zziu;
import com.google.android.gms.internal.mlkit_language_id_common.zzjf;
import com.google.android.gms.internal.mlkit_language_id_common.zzlg;
import com.google.android.gms.internal.mlkit_language_id_common.zzli;
import com.google.android.gms.internal.mlkit_language_id_common.zzll;
import com.google.android.gms.internal.mlkit_translate.zzoa;
import com.google.android.gms.internal.mlkit_translate.zzoc;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzsb;
import com.google.android.gms.internal.mlkit_translate.zztc;
import com.google.android.gms.internal.mlkit_translate.zzte;
import com.google.android.gms.internal.mlkit_translate.zzud;
import com.google.android.gms.internal.mlkit_translate.zzvv;
import com.google.android.gms.internal.mlkit_translate.zzvw;
import com.google.android.gms.internal.mlkit_translate.zzvy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.nl.languageid.internal.LanguageIdentifierImpl;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.sms.messenger.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class TranslationManager {
    /**
     * Pairs of a code and a display name, in alphabetical order of code from af to zh, 59 entries
     * in all.
     */
    public static final AdSizeEntry[] LANGUAGES = { new AdSizeEntry("af", "Afrikaans"), new AdSizeEntry("ar", "\u0639\u0631\u0628,\u0649"), new AdSizeEntry("be", "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f"), new AdSizeEntry("bg", "\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438"), new AdSizeEntry("bn", "\u09ac\u09be\u0982\u09b2\u09be"), new AdSizeEntry("ca", "Catal\u00e0"), new AdSizeEntry("cs", "\u010ce\u0161tina"), new AdSizeEntry("cy", "Cymraeg"), new AdSizeEntry("da", "Dansk"), new AdSizeEntry("de", "Deutsche"), new AdSizeEntry("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac"), new AdSizeEntry("en", "English"), new AdSizeEntry("eo", "Esperanto"), new AdSizeEntry("es", "Espa\u00f1ol"), new AdSizeEntry("et", "Eestlane"), new AdSizeEntry("fa", "\u0641\u0627\u0631\u0633,\u06cc"), new AdSizeEntry("fi", "Suomalainen"), new AdSizeEntry("fr", "Fran\u00e7ais"), new AdSizeEntry("ga", "Gaeilge"), new AdSizeEntry("gl", "Galego"), new AdSizeEntry("gu", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0"), new AdSizeEntry("he", "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9,\u05ea"), new AdSizeEntry("hi", "\u05d4\u05d9\u05e0\u05d3\u05d9,\u05ea"), new AdSizeEntry("hr", "Hrvatski"), new AdSizeEntry("ht", "Ayisyen"), new AdSizeEntry("hu", "Magyar"), new AdSizeEntry("id", "Bahasa Indonesia"), new AdSizeEntry("is", "\u00cdslenska"), new AdSizeEntry("it", "Italiano"), new AdSizeEntry("ja", "\u65e5\u672c\u8a9e"), new AdSizeEntry("ka", "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8"), new AdSizeEntry("kn", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1"), new AdSizeEntry("ko", "\ud55c\uad6d\uc5b4"), new AdSizeEntry("lt", "Lietuvis"), new AdSizeEntry("lv", "Latvietis"), new AdSizeEntry("mk", "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438"), new AdSizeEntry("mr", "\u092e\u0930\u093e\u0920\u0940"), new AdSizeEntry("ms", "Bahasa Melayu"), new AdSizeEntry("mt", "Malti"), new AdSizeEntry("nl", "Nederlands"), new AdSizeEntry("no", "Norsk"), new AdSizeEntry("pl", "Polskie"), new AdSizeEntry("pt", "Portugu\u00eas"), new AdSizeEntry("ro", "Rom\u00e2n\u0103"), new AdSizeEntry("ru", "P\u0443\u0441\u0441\u043a\u0438\u0439"), new AdSizeEntry("sk", "Sloven\u010dina"), new AdSizeEntry("sl", "Sloven\u0161\u010dina"), new AdSizeEntry("sq", "Shqiptare"), new AdSizeEntry("sv", "Svenska"), new AdSizeEntry("sw", "Kiswahili"), new AdSizeEntry("ta", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd"), new AdSizeEntry("te", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41"), new AdSizeEntry("th", "\u0e44\u0e17\u0e22"), new AdSizeEntry("tl", "Tagalog"), new AdSizeEntry("tr", "T\u00fcrk"), new AdSizeEntry("uk", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439"), new AdSizeEntry("ur", "\u0627\u0631\u062f,\u0648"), new AdSizeEntry("vi", "Ti\u1ebfng Vi\u1ec7t"), new AdSizeEntry("zh", "\u4e2d\u570b\u4eba") };
    public String detectedLanguage;
    /**
     * Null means the language is not yet known: identifyLanguage then runs detection, while
     * translate throws NullPointerException from its getClass check.
     */
    public String sourceLanguage;
    /**
     * The one text given to both the language identifier and the translator; translate also writes
     * it to the debug log.
     */
    public final String sourceText;
    /**
     * Must be set before translate, which calls getClass on it and then maps it with
     * LanguageCodes.toModelLanguage.
     */
    public String targetLanguage;

    public TranslationManager(String sourceText) {
        this.sourceText = sourceText;
    }

    /**
     * With confirmed false, this method only shows dialogs and starts no download. With confirmed
     * true, it works through the list from the head.
     */
    public final void downloadModels(List list, boolean confirmed, Context2 context, Callback2 callback) {
        if (!confirmed) {
            int mutableFlag = App.pendingIntentMutableFlag;
            // When offline, a BaseActivity context shows the no-internet dialog, and any other
            // context returns with nothing shown.
            if (!AppUtils.getApp(context).isOnline()) {
                BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context : null;
                if (activity != null) {
                    activity.showNoInternetDialog();
                    return;
                }
                return;
            }
            // The message is the download text, then a blank line, then the list entries joined
            // one per line through ChatSource (byte 15).
            Builder dialogBuilder = new Builder(context, R.drawable.translate, context.getString(R.string.settings_translate_download_title), StringUtils.concat(context.getString(R.string.settings_translate_download_text), "\n\n", CollectionJoiner.joinToString(list, "\n", null, null, new ChatSource((byte) 15), 30)));
            dialogBuilder.setupCloseButton(null);
            String string = context.getString(R.string.download_download);
            string.getClass();
            // The button action receives this manager together with the same list, context and
            // callback.
            dialogBuilder.setupPositiveButton(string, 0, new DialogButtonAction(this, list, context, callback, (byte) 2));
            dialogBuilder.setupExtraLayout();
            Builder.showDialogWithDefaults(dialogBuilder, null, null, 3);
            return;
        }
        if (!list.isEmpty()) {
            // Entries that toModelLanguage cannot map are skipped by recursing on the rest. For
            // example, with [x, "fr"] where x is unmapped, the next call sees ["fr"]. If every
            // entry is skipped, the list ends up empty and translate runs. The recursion depth
            // grows by one for each skipped entry.
            String model = LanguageCodes.toModelLanguage((String) list.get(0));
            if (model == null) {
                // subList returns a view backed by the caller's list, not a copy.
                list = list.subList(1, list.size());
                downloadModels(list, true, context, callback);
                return;
            }
            // dialogRef exists before the dialog does, so the dismiss handler and the download
            // listeners can share it. Its dialog field is filled in only after show returns.
            Listener dialogRef = new Listener();
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            AlertParams params = (AlertParams) builder.params;
            // Not cancelable, so the progress dialog stays up until code dismisses it.
            params.cancelable = false;
            builder.setView(R.layout.dialog_progress);
            params.dismissListener = new DialogDismissHandler(dialogRef, (byte) 2);
            Dialog dialog = builder.show();
            dialogRef.dialog = dialog;
            Window window = dialog.getWindow();
            if (window != null) {
                // ColorDrawable(0) is fully transparent, which leaves only the dialog_progress
                // layout visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            int mutableFlag = App.pendingIntentMutableFlag;
            AppUtils.logDebug("Translation.downloadModels", "Downloading " + list.get(0));
            // Only the first entry is downloaded here. MultiCallback receives the whole current
            // list, dialogRef and callback, while DownloadFailureListener receives the context and
            // dialogRef.
            Task task = ModelManager.getInstance().download(new LanguageModel(model), new DownloadOptions());
            MultiCallback downloadCallback = new MultiCallback(context, dialogRef, this, list, callback);
            task.e(new SuccessListenerAdapter(downloadCallback, (byte) 29)).p(new DownloadFailureListener(context, dialogRef, this));
            return;
        }
        // Confirmed, with nothing left to download, so translation starts directly.
        translate(context, callback);
    }

    public final void identifyLanguage(Context2 context, Callback2 callback) {
        // Detection path: the identifier is built from the detector, logger and executor held by
        // the LanguageIdDependencies that ComponentContext returns.
        if (sourceLanguage == null) {
            LanguageIdDependencies deps = (LanguageIdDependencies) ComponentContext.getInstance().get(LanguageIdDependencies.class);
            LanguageDetector detector = deps.detector;
            detector.getClass();
            zzli eventLogger = deps.logger;
            Executor executor = (Executor) deps.executorHolder.executorProvider.get();
            LanguageIdentifierImpl impl = new LanguageIdentifierImpl(detector, eventLogger, executor);
            // Builds a creation event that carries the identifier's options and passes it to
            // BackgroundExecutor for logging.
            zzhz eventBuilder = new zzhz();
            eventBuilder.c = impl.f;
            zziu optionsBuilder = new zziu();
            optionsBuilder.b = LanguageIdentifierImpl.l();
            eventBuilder.d = new zzjf(optionsBuilder);
            zzll logEvent = new zzll(eventBuilder, 1);
            TaskImpl versionTask = eventLogger.e;
            String version = versionTask.n() ? (String) versionTask.j() : LibraryVersion.c.a(eventLogger.g);
            zzlg logTask = new zzlg(eventLogger, logEvent, zzhy.ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE, version);
            BackgroundExecutor.INSTANCE.execute(logTask);
            AtomicReference detectorRef = impl.d;
            ((AtomicInteger) ((LanguageDetector) detectorRef.get()).refCount).incrementAndGet();
            LanguageDetector resource = (LanguageDetector) detectorRef.get();
            Preconditions.k("LanguageIdentification has been closed", resource != null);
            // Whether the detector had already loaded is read once here and passed, inverted, to
            // LanguageIdentifyTask.
            boolean loaded = ((AtomicBoolean) resource.loaded).get();
            TaskImpl task = resource.runAfterLoad(executor, new LanguageIdentifyTask(impl, resource, sourceText, !loaded), impl.e.a);
            // Detected results reach LanguageResultHandler with byte 0; the known-language path
            // below uses byte 1.
            LanguageResultHandler resultHandler = new LanguageResultHandler(context, this, callback, (byte) 0);
            TaskListenerAdapter successListener = new TaskListenerAdapter(resultHandler, (byte) 2);
            task.getClass();
            task.f(TaskExecutors.a, successListener);
            // Failures go to FailureHandler along with this manager, the context and the callback.
            task.p(new FailureHandler(this, context, callback, (byte) 17));
            return;
        }
        // sourceLanguage is already set, so no detection runs and the handler is run through
        // ContextTasks.run.
        ContextTasks.run(context, new LanguageResultHandler(context, this, callback, (byte) 1));
    }

    /**
     * Shows a non-cancelable progress dialog, maps both language codes to models, builds a
     * translator for the pair and translates sourceText. An unmappable code closes the progress
     * dialog, shows the error dialog and returns.
     */
    public final void translate(Activity activity, Callback2 callback) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        AlertParams params = (AlertParams) builder.params;
        params.cancelable = false;
        builder.setView(R.layout.dialog_progress);
        AlertDialogHost progressDialog = builder.show();
        Window window = progressDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // If dialog_progress has no such view, no text is set.
        TextView view = (TextView) progressDialog.findViewById(R.id.textView);
        if (view != null) {
            view.setText(R.string.settings_translate_translating);
        }
        int mutableFlag = App.pendingIntentMutableFlag;
        String sourceLang = sourceLanguage;
        String targetLang = targetLanguage;
        String text = sourceText;
        AppUtils.logDebug("Translation.translateInternal", ConcatStrings.startBuilder("Translating ", text, " from ", sourceLang, " to ").append(targetLang).toString());
        String sourceCode = sourceLanguage;
        // Throws NullPointerException if sourceLanguage is null; the same check is applied to
        // targetLanguage below.
        sourceCode.getClass();
        String sourceModel = LanguageCodes.toModelLanguage(sourceCode);
        if (sourceModel == null) {
            new Exception(HttpMethodUtil.concat("Unsupported language ", sourceLanguage));
            progressDialog.dismiss();
            showTranslateError(activity);
            return;
        }
        String targetCode = targetLanguage;
        targetCode.getClass();
        String targetModel = LanguageCodes.toModelLanguage(targetCode);
        if (targetModel == null) {
            new Exception(HttpMethodUtil.concat("Unsupported language ", sourceLanguage));
            progressDialog.dismiss();
            showTranslateError(activity);
            return;
        }
        // The pair is the key into jniCache, so one TranslateJni is looked up for each source and
        // target combination.
        LanguagePair pair = new LanguagePair(sourceModel, targetModel);
        TranslatorDependencies deps = (TranslatorDependencies) ComponentContext.getInstance().get(TranslatorDependencies.class);
        ValuePair loggers = deps.loggerPair;
        zztc optionsBuilder = new zztc();
        optionsBuilder.a = sourceModel;
        optionsBuilder.b = targetModel;
        zzte options = new zzte(optionsBuilder);
        // The Dispatcher carries the two loggers and the chosen options; its secondary field is
        // read back below as the options to log.
        Dispatcher dispatcher = new Dispatcher(loggers.first, loggers.second, options, (byte) 21);
        TypeBoundCache jniCache = deps.jniCache;
        TranslateJni jni = (TranslateJni) jniCache.get(pair);
        Executor executor = (Executor) deps.executorHolder.executorProvider.get();
        TranslatorImpl impl = new TranslatorImpl(jni, dispatcher, executor, deps.translatorOptions);
        ModelWatcherFactory watcherFactory = deps.watcherFactory;
        ValidatorHolder validatorHolder = deps.validatorHolder;
        TranslatorHook hook = new TranslatorHook(impl, (byte) 14);
        ModelRegistry registry = watcherFactory.registry;
        zzsh commonHandle = zzss.a();
        // The watcher is built from the translator, the registry, a TranslatorHook on the
        // translator and the zzss.a() handle, and is stored in impl.e.
        TranslatorModelWatcher watcher = new TranslatorModelWatcher(impl, registry, hook, commonHandle);
        impl.e = watcher;
        AtomicReference jniRef = impl.a;
        ((AtomicInteger) ((TranslateJni) jniRef.get()).refCount).incrementAndGet();
        // Logs a translator-create event that holds the options read back from impl.b.
        zzoa createEventBuilder = new zzoa();
        zzoc createEvent = new zzoc(createEventBuilder);
        zzsb logEvent = new zzsb();
        Dispatcher implDispatcher = impl.b;
        zzte loggedOptions = (zzte) implDispatcher.secondary;
        logEvent.b = loggedOptions;
        logEvent.a = createEvent;
        implDispatcher.dispatchRequest(logEvent, zzoq.ON_DEVICE_TRANSLATOR_CREATE);
        // Starts a validation task with the current time, the interval zzvy.k and a started zzud
        // timer. It runs on the validator's own executor, and zzvv is attached to its completion
        // on that same executor. translate does not wait for it.
        zzvy validator = validatorHolder.validator;
        long interval = zzvy.k;
        validator.getClass();
        Date date = new Date(System.currentTimeMillis());
        zzud timer = new zzud();
        timer.c();
        TaskCompletionSource completionSource = new TaskCompletionSource();
        zzvw validationTask = new zzvw(validator, date, interval, timer, completionSource);
        Executor validatorExecutor = validator.b;
        validatorExecutor.execute(validationTask);
        zzvv validationListener = new zzvv(validator);
        completionSource.a.o(validatorExecutor, validationListener);
        TranslateJniHolder jniHolder = (TranslateJni) jniRef.get();
        Preconditions.k("Translator has been closed", jniHolder != null);
        // The start time and whether TranslateJni was still unloaded go, along with the text, to
        // com.facebook.r0, which is registered on the task after the task is queued.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean firstLoad = !((AtomicBoolean) jniHolder.loaded).get();
        TranslateCall call = new TranslateCall(jniHolder, text, (byte) 0);
        CancelToken token = impl.d.a;
        // The translation call runs on impl.c once the model has loaded, with impl.d.a as its
        // cancel token.
        TaskImpl task = jniHolder.runAfterLoad(impl.c, call, token);
        task.b(new com.facebook.r0(impl, text, firstLoad, elapsedRealtime));
        // On success, DialogResultAction receives the progress dialog, the activity, this manager
        // and the callback.
        DialogResultAction resultAction = new DialogResultAction(progressDialog, activity, this, callback, (byte) 2);
        TaskListenerAdapter successListener = new TaskListenerAdapter(resultAction, (byte) 0);
        task.f(TaskExecutors.a, successListener);
        task.p(new TaskListenerAdapter(this, activity));
        // The failure listener above has no handle to the non-cancelable progress dialog, so a
        // failed translation closes it here.
        task.p(e -> progressDialog.dismiss());
    }

    /**
     * A plain alert with the translate title, error text read through the builder's context, and
     * an OK button using CancelClickListener (byte 3); no callback is involved.
     */
    public static void showTranslateError(Activity activity) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.settings_translate_title);
        AlertParams params = (AlertParams) builder.params;
        params.message = params.context.getText(R.string.settings_translate_error);
        builder.setPositiveButton(R.string.app_ok, new CancelClickListener((byte) 3));
        builder.show();
    }
}
