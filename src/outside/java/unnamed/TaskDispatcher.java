/*
 * Runs one action when executed, chosen by the byte code given at construction, and casts the
 * single stored target to whatever type that action needs. The caller must therefore pair each
 * code with the matching target type. A code without its own case, such as a negative value or one
 * above 28, takes the default branch, which tears down a zzbtt engine. The actions include Play
 * services connection handling and notification cleanup, ad reporting loops, legacy translate
 * model migration and loading panel resizing. One case is a periodic video playback check that
 * reposts this same Runnable. Codes 23 and 24 run private helpers that read the same target field.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.internal.overlay.zzac;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.api.internal.zacm;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzabi;
import com.google.android.gms.internal.ads.zzacx;
import com.google.android.gms.internal.ads.zzaeg;
import com.google.android.gms.internal.ads.zzbbg;
import com.google.android.gms.internal.ads.zzbbi;
import com.google.android.gms.internal.ads.zzbbv;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbcr;
import com.google.android.gms.internal.ads.zzbcy;
import com.google.android.gms.internal.ads.zzbed;
import com.google.android.gms.internal.ads.zzbft;
import com.google.android.gms.internal.ads.zzbgl;
import com.google.android.gms.internal.ads.zzbhy;
import com.google.android.gms.internal.ads.zzbiu;
import com.google.android.gms.internal.ads.zzbiv;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzbjw;
import com.google.android.gms.internal.ads.zzbkf;
import com.google.android.gms.internal.ads.zzbkg;
import com.google.android.gms.internal.ads.zzbkq;
import com.google.android.gms.internal.ads.zzbkw;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbss;
import com.google.android.gms.internal.ads.zzbtt;
import com.google.android.gms.internal.ads.zzgbu;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.sms.messenger.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class TaskDispatcher implements Runnable
{
    public final byte code;
    public final Object target;

    /**
     * Fixes the code to 5; requireNonNull makes a null connection fail here instead of later
     * inside run.
     */
    public TaskDispatcher(final zacm connection) {
        this.code = 5;
        this.target = Objects.requireNonNull(connection);
    }

    public TaskDispatcher(final Object target, final byte code) {
        this.code = code;
        this.target = target;
    }

    /**
     * Runs for code 23. It holds the zzbiu monitor for the whole sequence, so the five calls on
     * logger.a cannot interleave with other code synchronized on the same object. The calls run
     * only when logger.b is true. A RemoteException from any of them is logged and skips the calls
     * after it.
     */
    private void flushClearcutLog() {
        final zzbiu zzbiu = (zzbiu)this.target;
        synchronized (zzbiu) {
            try {
                final zzbiv logger = zzbiu.c;
                if (logger.b) {
                    logger.a.W2(zzbiu.a);
                    logger.a.r(0);
                    logger.a.y(zzbiu.b);
                    logger.a.h1();
                    logger.a.F();
                }
            }
            catch (RemoteException ex) {
                zzo.b("Clearcut log failed", ex);
            }
        }
    }

    /**
     * Runs for code 24. It loops forever, blocking on take() from reporter.a, so it ties up its
     * thread. The only way out is an InterruptedException, which is logged before the method
     * returns.
     */
    private void runCsiReporting() {
        final zzbjw reporter = (zzbjw)this.target;
        while (true) {
            final zzbkg item;
            final zzbkf info;
            try {
                item = (zzbkg)reporter.a.take();
                info = item.b();
            }
            catch (InterruptedException ex) {
                final int level = zze.b;
                zzo.g("CsiReporter:reporter interrupted", ex);
                return;
            }
            // TextUtils.isEmpty treats null as empty, so items whose info.a is null or empty are
            // dropped without reporting.
            if (!TextUtils.isEmpty(info.a)) {
                final LinkedHashMap params = reporter.b;
                final LinkedHashMap extras;
                // extras is read while holding item.c. reporter.a is then applied to the shared
                // params and these extras, and its result goes to reporter.b together with info.
                synchronized (item.c) {
                    zzt.B.h.a();
                    extras = item.b;
                }
                reporter.b(reporter.a(params, extras), info);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.code) {
            // Reached by every code not listed below. The log text marks this as the engine
            // teardown path: a /result handler from zzbqr.j is set on zzbtt, then J() is called.
            default: {
                zze.k("maybeDestroy > Destroying engine.");
                final zzbtt zzbtt = (zzbtt)this.target;
                zzbtt.w("/result", zzbqr.j);
                zzbtt.J();
                return;
            }
            case 28: {
                final zzbss zzbss = (zzbss)this.target;
                // Nothing happens when zzbss.a is null. Otherwise p() is called, and
                // flushPendingCommands pushes any Binder commands queued on this thread to the
                // driver now instead of waiting.
                if (zzbss.a != null) {
                    zzbss.a.p();
                    Binder.flushPendingCommands();
                }
                return;
            }
            case 27: {
                ((zzbkw)this.target).d();
                return;
            }
            case 26: {
                final zzbkq zzbkq = (zzbkq)this.target;
                final Context context = zzbkq.c;
                // Returns early when zzbkq.f is already set or there is no context. It also
                // returns when CustomTabsClient.b yields no package name or yields this app's own
                // package. Only in the remaining case is CustomTabsClient.a called with zzbkq.
                if (zzbkq.f != null || context == null) {
                    return;
                }
                final String packageName = CustomTabsClient.b(context);
                if (packageName == null || packageName.equals(context.getPackageName())) {
                    return;
                }
                CustomTabsClient.a(context, packageName, zzbkq);
                return;
            }
            case 25: {
                final ServiceConnectionManager manager = (ServiceConnectionManager)((ServiceHolderWrapper)this.target).manager;
                // The death recipient is unlinked before service is cleared, so no later binder
                // death notice reaches this manager, and only then are listeners told of the
                // disconnect. connected is reset to false even when no service was held.
                if (manager.service != null) {
                    // Level 4 is Log.INFO, so this message depends on the tag's log level, while
                    // the notify message below always logs.
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "unlinkToDeath");
                    }
                    ((IInterface)Objects.requireNonNull((IInterface)manager.service)).asBinder().unlinkToDeath((IBinder.DeathRecipient)manager.deathRecipient, 0);
                    manager.service = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    manager.notifyOnDisconnected();
                }
                manager.connected = false;
                return;
            }
            case 24: {
                this.runCsiReporting();
                return;
            }
            case 23: {
                this.flushClearcutLog();
                return;
            }
            case 22: {
                ((zzbhy)this.target).c();
                return;
            }
            case 21: {
                final ForegroundState foregroundState = (ForegroundState)this.target;
                synchronized (foregroundState.lock) {
                    // Moves to the background only if the state is still marked foreground and a
                    // background move is pending; otherwise it logs and changes nothing.
                    if (!foregroundState.inForeground.get() || !foregroundState.pendingBackground) {
                        final int level = zze.b;
                        zzo.a("App is still foreground");
                        return;
                    }
                    // The flag is cleared before listeners run, all under the lock.
                    foregroundState.inForeground.set(false);
                    final int level = zze.b;
                    zzo.a("App went background");
                    // Each listener gets a(false) in turn; an exception from one is logged and
                    // does not stop the others.
                    for (final zzbgl listener : (ArrayList<zzbgl>)foregroundState.listeners) {
                        try {
                            listener.a(false);
                        }
                        catch (Exception ex) {
                            zzo.d("", ex);
                        }
                    }
                }
                return;
            }
            case 20: {
                ((zzbft)this.target).d(3);
                return;
            }
            case 19: {
                final zzbed zzbed = (zzbed)this.target;
                // Builds a reflective lookup. The class and method names come from zzbbw.b applied
                // to zzbed.b and zzbed.c with holder.e, and are turned into strings with the
                // charset zzbbw.a. On success zzbed.d holds the method with parameter types
                // zzbed.e. Any of the caught failures leaves d as it was.
                try {
                    final zzbcr holder = zzbed.a;
                    Objects.requireNonNull(holder.d);
                    final Charset charset = zzbbw.a;
                    final Class loadClass = holder.c.loadClass(new String(zzbbw.b(zzbed.b, holder.e), charset));
                    if (loadClass != null) {
                        Objects.requireNonNull(zzbed.a.d);
                        zzbed.d = loadClass.getMethod(new String(zzbbw.b(zzbed.c, holder.e), charset), zzbed.e);
                    }
                }
                catch (zzbbv | ClassNotFoundException | NoSuchMethodException | NullPointerException ex) {}
                finally {
                    // The finally always counts down zzbed.f, so a thread waiting on that latch is
                    // released whether the lookup worked or not.
                    zzbed.f.countDown();
                }
                return;
            }
            case 18: {
                ((zzbcy)this.target).c();
                return;
            }
            case 17: {
                final zzbbi zzbbi = (zzbbi)this.target;
                // Double-checked: b is tested outside and again inside the c lock, so only one
                // thread computes it and later runs skip the lock.
                if (zzbbi.b == null) {
                    synchronized (zzbbi.c) {
                        if (zzbbi.b == null) {
                            boolean booleanValue = false;
                            try {
                                // An IllegalStateException while reading flag C3 counts as the
                                // flag being off.
                                booleanValue = (boolean)zzbjr.C3.c();
                            }
                            catch (IllegalStateException ex) {}
                            // Stays disabled when the flag is off or the setup below fails.
                            boolean enabled = false;
                            if (booleanValue) {
                                try {
                                    zzbbi.d = zzgbu.a(zzbbi.a.a, "ADSHIELD");
                                    enabled = true;
                                }
                                catch (Throwable t) {}
                            }
                            // b is true only when the flag is on and zzgbu.a returned without
                            // throwing. Every path that reaches here assigns b and calls c.open().
                            zzbbi.b = enabled;
                            zzbbi.c.open();
                        }
                    }
                }
                return;
            }
            case 16: {
                final zzbbg zzbbg = (zzbbg)this.target;
                // zzbbg.p, guarded by zzbbg.o, keeps l() from overlapping itself: a run that
                // starts while another is in progress returns at once.
                synchronized (zzbbg.o) {
                    if (zzbbg.p) {
                        return;
                    }
                    zzbbg.p = true;
                }
                try {
                    zzbbg.l();
                }
                catch (Exception ex) {
                    ((zzbbg)this.target).f.c(2023, -1L, ex);
                }
                final zzbbg current = (zzbbg)this.target;
                // p is cleared after l() finishes or its exception is reported, so the next run
                // can proceed.
                synchronized (current.o) {
                    current.p = false;
                }
                return;
            }
            case 15: {
                final LoadingPanel loadingPanel = (LoadingPanel)this.target;
                final Activity activity = (Activity)loadingPanel.activity;
                final View view = (View)loadingPanel.loadingView;
                // Returns when no loading view is shown; in picture-in-picture mode the view is
                // removed instead of resized.
                if (view == null) {
                    return;
                }
                if (activity.isInPictureInPictureMode()) {
                    loadingPanel.removeLoadingView();
                    return;
                }
                try {
                    // If the view's params are not WindowManager.LayoutParams, the
                    // ClassCastException is a RuntimeException and is logged by the catch below.
                    final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)view.getLayoutParams();
                    if (layoutParams != null) {
                        // Height is the smaller of the sdk_hsdp_loading_ui_height dimension and
                        // 60% of the screen height. For example, a 2000 px screen caps it at 1200
                        // px.
                        layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int)(FactoryHolder.getScreenHeight(activity) * 0.6f));
                        // Screens wider than 640 dp get a fixed width of 640 dp in pixels;
                        // narrower ones get -1, which is MATCH_PARENT, so the panel fills the
                        // width.
                        if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                            layoutParams.width = FactoryHolder.dpToPx(activity, 640);
                        }
                        else {
                            layoutParams.width = -1;
                        }
                        ((WindowManager)loadingPanel.windowManager).updateViewLayout(view, layoutParams);
                        Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                    }
                }
                catch (RuntimeException ex) {
                    Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", ex);
                }
                return;
            }
            case 14: {
                final TranslatorImpl translatorImpl = (TranslatorImpl)this.target;
                translatorImpl.d.a();
                // getAndSet(null) hands the TranslateJni to only one caller; a second run finds
                // null, which is what the Preconditions.l check tests before s(translatorImpl.c)
                // is called.
                final TranslateJni translateJni = (TranslateJni)translatorImpl.a.getAndSet(null);
                Preconditions.l(translateJni != null);
                translateJni.s(translatorImpl.c);
                return;
            }
            case 13: {
                final VsyncCallbackHolder vsyncCallbackHolder = (VsyncCallbackHolder)this.target;
                // The holder passes itself as the callback, so each run requests one more vsync
                // callback from its own choreographer.
                vsyncCallbackHolder.choreographer.postVsyncCallback(vsyncCallbackHolder);
                return;
            }
            case 12: {
                final zzaeg zzaeg = (zzaeg)this.target;
                --zzaeg.m;
                return;
            }
            case 11: {
                ((ServiceHolder)this.target).callback.zza();
                return;
            }
            case 10: {
                final zzac zzac = (zzac)this.target;
                if (zzac.h) {
                    zzac.c.finish();
                }
                return;
            }
            case 9: {
                final zzabi zzabi = (zzabi)this.target;
                // Acts only when zzabi.e.A is set and the device runs API 32 or higher. It then
                // also needs g to be non-null with g.b true, and zzabi.a to be non-null, before
                // A(10, null) goes through its handler and a() is called on the result.
                if (zzabi.e.A) {
                    if (Build.VERSION.SDK_INT < 32) {
                        return;
                    }
                    final zzacx g = zzabi.g;
                    if (g != null && g.b) {
                        final ClearcutState state = zzabi.a;
                        if (state != null) {
                            state.handler.A(10, null).a();
                        }
                    }
                }
                return;
            }
            case 8: {
                final zzb zzb = (zzb)this.target;
                Thread.currentThread();
                zzb.a();
                return;
            }
            case 7: {
                // Moves legacy translate models into the current model directories.
                final FileUtils3 fileUtils3 = (FileUtils3)this.target;
                final Context context = fileUtils3.context;
                // If the legacy directory is missing, listFiles returns null and migration is
                // skipped, but result.b(null) below still runs.
                final File base = new File(context.getNoBackupFilesDir(), "com.google.firebase.ml.translate.models");
                final File[] listFiles = base.listFiles();
                if (listFiles != null) {
                    for (final File file : listFiles) {
                        // Entries must be exactly two parts joined by '+'. The -1 limit keeps
                        // trailing empty parts, so "x+" gives two parts and "x+y+z" gives three
                        // and is skipped. Each part must be Base64 under flags 11 (URL_SAFE,
                        // NO_WRAP, NO_PADDING); an invalid part throws IllegalArgumentException
                        // and the entry is skipped here.
                        final String[] split = file.getName().split("\\+", -1);
                        if (split.length == 2) {
                            try {
                                final String first = split[0];
                                if (first != null) {
                                    Base64.decode(first, 11);
                                }
                                final String second = split[1];
                                if (second != null) {
                                    Base64.decode(second, 11);
                                }
                            }
                            catch (IllegalArgumentException ex) {
                                continue;
                            }
                            if (file.isDirectory()) {
                                final File[] listFiles2 = file.listFiles();
                                if (listFiles2 != null) {
                                    for (final File file2 : listFiles2) {
                                        final String name = file2.getName();
                                        int n;
                                        try {
                                            // Only subdirectories whose names parseLanguagePair
                                            // splits into exactly two parts are migrated; a parse
                                            // failure counts as zero parts and is skipped.
                                            n = LanguageCodes.parseLanguagePair(name).length;
                                        }
                                        catch (IllegalArgumentException ex) {
                                            n = 0;
                                        }
                                        if (n != 2 || !file2.isDirectory()) {
                                            continue;
                                        }
                                        File modelDir;
                                        try {
                                            modelDir = fileUtils3.modelFileHelper.c(name, ModelKind.TRANSLATE, false);
                                        }
                                        catch (ModelStorageException ex) {
                                            Log.e("TranslateMigrator", "Error creating model directory for ".concat(name), ex);
                                            continue;
                                        }
                                        final com.google.android.gms.internal.mlkit_translate.a fileNames = LanguageCodes.getModelFileNames(name);
                                        for (int length2 = fileNames.d, j = 0; j < length2; ++j) {
                                            final String fileName = (String)fileNames.get(j);
                                            final File file3 = new File(file2, fileName);
                                            final File file4 = new File(modelDir, fileName);
                                            // A file is moved only when the destination does not
                                            // exist yet; if it does, the existing destination is
                                            // kept and the legacy copy is deleted. A failed rename
                                            // or delete is only logged.
                                            if (file3.exists()) {
                                                if (!file4.exists() && !file3.renameTo(file4)) {
                                                    final String value = String.valueOf(file3);
                                                    final String value2 = String.valueOf(file4);
                                                    final StringBuilder sb = new StringBuilder("Error moving model file ");
                                                    sb.append(value);
                                                    sb.append(" to ");
                                                    sb.append(value2);
                                                    Log.e("MlKitLegacyMigration", sb.toString());
                                                }
                                                if (file3.exists() && !file3.delete()) {
                                                    final String value3 = String.valueOf(file3);
                                                    final StringBuilder sb2 = new StringBuilder("Error deleting model file ");
                                                    sb2.append(value3);
                                                    Log.e("MlKitLegacyMigration", sb2.toString());
                                                }
                                            }
                                        }
                                        FileUtils3.deleteRecursively(file2);
                                    }
                                    FileUtils3.deleteRecursively(file);
                                }
                            }
                        }
                    }
                    // The whole legacy base directory is removed after the loop, including entries
                    // skipped for bad names.
                    FileUtils3.deleteRecursively(base);
                }
                // Reached on every path that does not throw, including when no legacy directory
                // exists.
                fileUtils3.result.b(null);
                return;
            }
            case 6: {
                final com.google.android.gms.common.api.internal.f f = (com.google.android.gms.common.api.internal.f)this.target;
                final ReentrantLock m = f.m;
                m.lock();
                // f.i() runs while f.m is held, and the finally releases the lock even if i()
                // throws.
                try {
                    f.i();
                }
                finally {
                    m.unlock();
                }
                return;
            }
            case 5: {
                // Status code 4 is ConnectionResult.SIGN_IN_REQUIRED; that result is passed to
                // zacm.g.b.
                final ConnectionResult connectionResult = new ConnectionResult(4, null, null);
                ((zacm)this.target).g.b(connectionResult);
                return;
            }
            case 4: {
                ((zabk)this.target).b();
                return;
            }
            case 3: {
                final zaar zaar = (zaar)this.target;
                // getClass() here works as a null check and throws NullPointerException when
                // zaar.d is null.
                zaar.d.getClass();
                // getAndSet(true) on the shared flag lets only the first run in the process cancel
                // notification 10436; later runs skip it. A missing NotificationManager or a
                // SecurityException leaves the notification in place.
                if (!GooglePlayServicesUtilLight.a.getAndSet(true)) {
                    try {
                        final NotificationManager notificationManager = (NotificationManager)zaar.c.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                        }
                    }
                    catch (SecurityException ex) {
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", ex);
                    }
                }
                return;
            }
            case 2: {
                // Periodic playback check: reports buffering start/end (701/702) and progress.
                final com.bytedance.sdk.openadsdk.core.kus.uq.rz video = (com.bytedance.sdk.openadsdk.core.kus.uq.rz)this.target;
                if (ViewHelper.getMediaPlayer(video) == null) {
                    return;
                }
                // um is compared with the last recorded position. The stall check runs only when
                // um is positive, noq() holds and a position has been recorded; Long.MIN_VALUE
                // means none has been.
                final long um = video.um();
                if (um > 0L && video.noq() && ViewHelper.getLastPosition(video) != Long.MIN_VALUE) {
                    try {
                        // An unchanged position adds one check interval to the stall time. Once
                        // that reaches 400 while not already buffering, 701 is reported and
                        // buffering is set. With a 200 interval, the first and second unchanged
                        // checks raise it to 200 and 400, and the third reports.
                        if (ViewHelper.getLastPosition(video) == um) {
                            if (!ViewHelper.isBuffering(video) && ViewHelper.getStallTime(video) >= 400L) {
                                ViewHelper.notifyInfo(video, 701, 800);
                                ViewHelper.setBuffering(video, true);
                            }
                            ViewHelper.setStallTime(video, ViewHelper.getStallTime(video) + ViewHelper.getCheckInterval(video));
                        }
                        else {
                            // Once the position moves, any stall time is added to the buffering
                            // total before 702 is reported. Stall time and the buffering flag are
                            // reset on every movement.
                            if (ViewHelper.isBuffering(video)) {
                                ViewHelper.setBufferingTime(video, ViewHelper.getBufferingTime(video) + ViewHelper.getStallTime(video));
                                ViewHelper.notifyInfo(video, 702, 800);
                                ViewHelper.getBufferingTime(video);
                                ViewHelper.recordBufferingEnd(video);
                            }
                            ViewHelper.setStallTime(video, 0L);
                            ViewHelper.setBuffering(video, false);
                        }
                    }
                    catch (Throwable t) {
                        com.bytedance.sdk.openadsdk.fpz.rz.kgy(t, "WOEg2wGlYtHOXNwTgwGlJk3lY5YMsXnIjk/ZScIHqSxe4WOYBrhgxs5c3lmJHrAkWvcohw==", "aN0AkAe1aPeMS85YniayKUv+KIdH7Q==", "Sfsj", 160);
                        t.getMessage();
                    }
                }
                // Progress is reported only when xh() is positive and the position changed; the
                // last position is recorded whenever xh() is positive.
                if (video.xh() > 0L) {
                    if (ViewHelper.getLastPosition(video) != um) {
                        ViewHelper.notifyProgress(video, um, video.xh());
                    }
                    ViewHelper.setLastPosition(video, um);
                }
                // While ahm() is false and a handler exists, this same Runnable reposts itself
                // after the check interval, which makes the case a polling loop. Once ahm() is
                // true, polling stops and a final progress report uses xh() for both values.
                if (!video.ahm()) {
                    if (ViewHelper.getHandler(video) != null) {
                        ViewHelper.getHandler(video).postDelayed(this, ViewHelper.getCheckInterval(video));
                    }
                }
                else {
                    ViewHelper.notifyProgress(video, video.xh(), video.xh());
                }
                return;
            }
            case 1: {
                final ViewPager viewPager = (ViewPager)this.target;
                // 0 is ViewPager's idle scroll state; the pager is set idle before it repopulates
                // its pages.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            }
            case 0: {
                ((ObjectHolder)this.target).handle(0);
                return;
            }
        }
    }
}
