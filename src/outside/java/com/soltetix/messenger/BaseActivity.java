/*
 * Base for the app's screens. onCreate lays the window out edge to edge before the superclass
 * runs, registers a back callback and an insets listener, and finishes the screen when the
 * signature check fails. Outside DefaultSmsAppActivity, it also finishes the screen when required
 * permissions are missing. Opening and leaving screens bump per-screen counters in preferences,
 * and these counters together with frequency keys decide whether an interstitial ad runs first.
 * onResume marks the screen resumed, sets or clears the secure window flag based on the lock code,
 * and runs any pendingAction once.
 */
package com.soltetix.messenger;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.giphy.sdk.ui.R;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.lock.CalculatorActivity;
import com.soltetix.messenger.utils.NoInternetView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.WeakHashMap;

import unnamed.AdSize2;
import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogHost;
import unnamed.BackCallback;
import unnamed.BarStyle;
import unnamed.Callback;
import unnamed.Checks;
import unnamed.ClickedAwayAction;
import unnamed.CompatActivity;
import unnamed.ConcatHelper;
import unnamed.DarkModeCheck;
import unnamed.DialogClickListener;
import unnamed.DispatchTask2;
import unnamed.DualSimSendTask;
import unnamed.EdgeToEdgeApi26;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeHelper;
import unnamed.IconDialogBuilder;
import unnamed.InsetsListener;
import unnamed.MenuUtils;
import unnamed.NoOpDismissListener;
import unnamed.NotifyRunnable;
import unnamed.RateAction;
import unnamed.TaskDispatcher2;
import unnamed.TaskRunner;
import unnamed.ViewCompatSetter;
import unnamed.ViewCompatStore;

public abstract class BaseActivity extends CompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Gates ads in onBackPressed; setScreenName$default turns it on.
     */
    public boolean adsEnabled;
    public ViewGroup container;
    public boolean isBlocked;
    public final AdSize2 mode = AdSize2.Normal;
    /**
     * Run on the next onResume and then cleared.
     */
    public TaskRunner pendingAction;
    public boolean resumed;
    /**
     * Forms the preference keys counter<name>Back and intAdsFreq<name>Back; while null, back
     * presses are not counted.
     */
    public String screenName;

    /**
     * DefaultSmsAppActivity subclasses return false, which exempts them from the permission check
     * in onCreate.
     */
    public boolean isNotDefaultSmsApp() {
        return !(this instanceof DefaultSmsAppActivity);
    }

    public AdSize2 getMode() {
        return this.mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DarkModeCheck darkModeCheck = DarkModeCheck.INSTANCE;
        BarStyle scrim = new BarStyle(0, 0, darkModeCheck);
        BarStyle scrim2 = new BarStyle(-419430401, -2145707237, darkModeCheck);
        View view = getWindow().getDecorView();
        view.getClass();
        Resources resources = view.getResources();
        resources.getClass();
        // The same dark-mode check runs twice on the decor view's resources, and both results go
        // to setUp.
        boolean invoke = (Boolean) darkModeCheck.invoke(resources);
        Resources resources2 = view.getResources();
        resources2.getClass();
        boolean navigationBarDividerColor = (Boolean) darkModeCheck.invoke(resources2);
        // Picks the edge-to-edge implementation by API level: 30 and up, 29, 28, 26, otherwise the
        // base one.
        EdgeToEdgeHelper edgeToEdge = Build.VERSION.SDK_INT >= 30 ? new EdgeToEdgeApi30() : Build.VERSION.SDK_INT >= 29 ? new EdgeToEdgeApi29() : Build.VERSION.SDK_INT >= 28 ? new EdgeToEdgeApi28() : Build.VERSION.SDK_INT >= 26 ? new EdgeToEdgeApi26() : new EdgeToEdgeBase();
        Window window = getWindow();
        window.getClass();
        edgeToEdge.setUp(scrim, scrim2, window, view, invoke, navigationBarDividerColor);
        Window window2 = getWindow();
        window2.getClass();
        edgeToEdge.adjustWindow(window2);
        super.onCreate(savedInstanceState);
        androidx.activity.a dispatcher = j();
        BackCallback backCallback = new BackCallback(this);
        dispatcher.getClass();
        dispatcher.b(backCallback);
        View view2 = findViewById(android.R.id.content);
        InsetsListener insetsListener = new InsetsListener(this, (byte) 5);
        WeakHashMap registry = ViewCompatStore.registry;
        ViewCompatSetter.setInsetsListener(view2, insetsListener);
        // finish() only schedules the close; a subclass's onCreate still runs to its end after
        // this returns.
        if (!MenuUtils.isValidSignature(this) || (isNotDefaultSmsApp() && !getAppInstance().hasRequiredPermissions())) {
            AppUtils.logDebug("BaseActivity.onCreate", "Invalid package name or activity requires permissions - finishing");
            finish();
        }
    }

    public final App getAppInstance() {
        Application app = getApplication();
        app.getClass();
        return (App) app;
    }

    public void onConnectionChanged(boolean z) {
    }

    @Override
    public void onBackPressed() {
        if (this.screenName != null) {
            // The counter is bumped before the ad check, so this back press counts. For screenName
            // Chat the keys are counterChatBack and intAdsFreqChatBack.
            getAppInstance().getPrefs().incrementCounter("counter" + this.screenName + "Back");
        }
        // Closes without an ad when ads are off or the prefs say no ad is due; with ads on and
        // screenName null, it always goes to the forced ad.
        if (!this.adsEnabled || (this.screenName != null && !getAppInstance().getPrefs().shouldShowAd(ConcatHelper.join("counter", this.screenName, "Back"), "intAdsFreq" + this.screenName + "Back"))) {
            finishAfterTransition();
            return;
        }
        showInterstitialAd(true, null);
    }

    public final void openChat(String phone, Bundle extras, Integer transitionPosition) {
        phone.getClass();
        Intent intent = new Intent(this, ChatActivity.class);
        Uri uri = Uri.parse("smsto:".concat(phone));
        uri.getClass();
        // A null extras bundle becomes an empty one, and the smsto: URI carries the number, e.g.
        // smsto:5551234.
        Intent data = intent.setData(uri).putExtras(extras == null ? new Bundle() : extras);
        data.getClass();
        startScreenWithAd("Chat", data, transitionPosition);
    }

    public static void openChatWithDefaults(BaseActivity baseActivity, String str, Bundle bundle, int i) {
        // Bit 2 of the mask discards the bundle; the transition position is always null here.
        if ((i & 2) != 0) {
            bundle = null;
        }
        baseActivity.openChat(str, bundle, null);
    }

    public final void showInterstitialAd(boolean force, Callback callback) {
        // onBackPressed passes a null callback with force true, while startScreenWithAd passes its
        // launch step with force false.
        getAppInstance().getAdManager().showAd(this, new DualSimSendTask(callback, force, this, (byte) 1));
    }

    public final void showNoInternetDialog() {
        View inflate = getLayoutInflater().inflate(com.sms.messenger.R.layout.dialog_nointernet, (ViewGroup) null);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this, com.sms.messenger.R.style.AppTheme_Translucent);
        alertDialogBuilder.setView(inflate);
        AlertDialogHost dialog = alertDialogBuilder.build();
        // A click on the dialog view and the clicked-away action of NoInternetView are both bound
        // to the same dialog.
        inflate.setOnClickListener(new DialogClickListener(dialog, (byte) 2));
        NoInternetView noInternetView = (NoInternetView) inflate.findViewById(com.sms.messenger.R.id.view_noInternet);
        noInternetView.setOnClickedAway(new ClickedAwayAction(dialog, (byte) 0));
        dialog.show();
    }

    public final void logFirstScreenOpen(String screenName2) {
        // The flag is stored before the event is sent, so screen Chat logs Chat1stOpen once and
        // not again while preferences are kept.
        if (!getAppInstance().getPrefs().sharedPreferences.getBoolean("screenOpened".concat(screenName2), false)) {
            getAppInstance().getPrefs().sharedPreferences.edit().putBoolean("screenOpened".concat(screenName2), true).apply();
            int i = App.pendingIntentMutableFlag;
            AppUtils.logFirebaseEvent(this, screenName2.concat("1stOpen"), new String[0]);
        }
    }

    public final void startExternalActivity(Intent intent, Integer requestCode) {
        // While a lock code is set, lastTimestamp is moved one minute ahead before leaving for
        // another app.
        if (getAppInstance().getPrefs().getLockCode() != null) {
            getAppInstance().lastTimestamp = System.currentTimeMillis() + 60000;
        }
        try {
            // With a request code, the result comes back through onActivityResult.
            if (requestCode != null) {
                startActivityForResult(intent, requestCode.intValue());
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            int i = App.pendingIntentMutableFlag;
            AppUtils.logException("BaseActivity.startExternalActivity", e);
        }
    }

    public final void startScreenWithAd(String tag, Intent source, Integer transitionPosition) {
        // dt holds the actual launch with its transition position; it runs either at once or after
        // the ad.
        DispatchTask2 dt = new DispatchTask2(transitionPosition, this, source, (byte) 3);
        // Counts this open before asking whether an ad is due; tag Chat gives counterChatOpen and
        // intAdsFreqChatOpen.
        getAppInstance().getPrefs().incrementCounter("counter" + tag + "Open");
        if (!getAppInstance().getPrefs().shouldShowAd(ConcatHelper.join("counter", tag, "Open"), "intAdsFreq" + tag + "Open")) {
            dt.invoke();
        } else {
            showInterstitialAd(false, new TaskDispatcher2(dt, (byte) 3));
        }
    }

    public static void setScreenName$default(BaseActivity baseActivity, String str, int i) {
        // Bit 1 of the mask clears the name; ads are enabled in both cases.
        if ((i & 1) != 0) {
            str = null;
        }
        baseActivity.screenName = str;
        baseActivity.adsEnabled = true;
    }

    public static void showRateDialogIfNeeded$default(BaseActivity baseActivity) {
        // Shown only until the user has rated, and at most once for each value App.dateFormat
        // gives for today, compared against rateUsShownToday.
        if (!baseActivity.getAppInstance().getPrefs().sharedPreferences.getBoolean("ratedApp", false)) {
            SharedPreferences prefs = baseActivity.getAppInstance().getPrefs().sharedPreferences;
            DateFormat dateFormat = App.dateFormat;
            if (!Checks.areEqual(dateFormat.format(new Date()), prefs.getString("rateUsShownToday", null))) {
                IconDialogBuilder dialogBuilder = new IconDialogBuilder(baseActivity, com.sms.messenger.R.drawable.rate,
                        Objects.requireNonNull(baseActivity.getString(com.sms.messenger.R.string.settings_rateTitle)),
                        Objects.requireNonNull(baseActivity.getString(com.sms.messenger.R.string.settings_rateDescription)));
                dialogBuilder.setupCloseButton(null);
                String string = baseActivity.getString(com.sms.messenger.R.string.settings_rate);
                string.getClass();
                dialogBuilder.setupPositiveButton(string, 0, new RateAction(baseActivity, (byte) 0));
                IconDialogBuilder.showDialogWithDefaults$default(dialogBuilder, null, null, 3);
                Dialog dialog = (AlertDialogHost) dialogBuilder.dialogView;
                if (dialog != null) {
                    // The dismiss listener is set only when the builder produced a dialog.
                    dialog.setOnDismissListener(new NoOpDismissListener());
                }
                SharedPreferences.Editor editor = baseActivity.getAppInstance().getPrefs().sharedPreferences.edit();
                editor.getClass();
                // Today's formatted date is saved after showing, so later calls on the same day
                // skip the dialog.
                editor.putString("rateUsShownToday", dateFormat.format(new Date()));
                editor.apply();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is already true when the posted NotifyRunnable runs on the main looper.
        this.resumed = true;
        new Handler(Looper.getMainLooper()).post(new NotifyRunnable(this, (byte) 7));
        // hide the screen content from screenshots while the app lock is set
        if (getAppInstance().getPrefs().getLockCode() == null || (this instanceof CalculatorActivity)) {
            // Cleared when no lock code exists, and always on CalculatorActivity.
            getWindow().clearFlags(8192);
        } else {
            getWindow().addFlags(8192);
        }
        // The action is read, run, then cleared, so it fires at most once; any pendingAction it
        // sets while running is dropped by the null assignment.
        TaskRunner action = this.pendingAction;
        if (action != null) {
            action.invoke();
        }
        this.pendingAction = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same counting and ad logic as back.
        onBackPressed();
        return true;
    }

    public static View setupActionItem(BaseActivity $this$setupActionItem, MenuItem target, int res, String text, int i) {
        // Bit 2 resets res to 0, and bit 4 resets text to null.
        if ((i & 2) != 0) {
            res = 0;
        }
        if ((i & 4) != 0) {
            text = null;
        }
        View actionView = target != null ? target.getActionView() : null;
        // An ImageButton takes the image only when res is non-zero; otherwise a TextView action
        // view gets its typeface and gravity set, res as its right-hand drawable and the text as
        // its label.
        if (!(actionView instanceof ImageButton) || res == 0) {
            View actionView2 = target != null ? target.getActionView() : null;
            if (actionView2 instanceof TextView) {
                View actionView3 = target.getActionView();
                actionView3.getClass();
                TextView textView = (TextView) actionView3;
                textView.setClickable(true);
                textView.setGravity(16);
                textView.setTypeface(textView.getTypeface(), 1);
                // Half of 6 dp in pixels, truncated: at density 2.0 that is 12 / 2 = 6 px.
                textView.setCompoundDrawablePadding(((int) (textView.getResources().getDisplayMetrics().density * ((float) 6))) / 2);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
                textView.setText(text);
            }
        } else {
            ((ImageButton) actionView).setImageResource(res);
        }
        TypedValue resolvedTempValue = new TypedValue();
        // Resolves the theme's borderless selectable background to a resource id for the action
        // view.
        $this$setupActionItem.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, resolvedTempValue, true);
        if (actionView != null) {
            actionView.setBackgroundResource(resolvedTempValue.resourceId);
        }
        // 6 dp in pixels; at density 2.0 this gives 12 px top and bottom and 24 px left and right.
        int padding = (int) ($this$setupActionItem.getResources().getDisplayMetrics().density * ((float) 6));
        if (actionView != null) {
            actionView.setPadding(padding * 2, padding, padding * 2, padding);
        }
        // Null when target is null or has no action view.
        return actionView;
    }
}
