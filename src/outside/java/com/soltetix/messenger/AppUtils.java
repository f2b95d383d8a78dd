/*
 * Static helpers shared across the app. They reach the App instance from any Context, send
 * analytics events to Firebase as key/value bundles, and report exceptions with a locale key to
 * the crash tracker. They also keep a rolling JSON log of at most 20 timestamped lines in shared
 * preferences, check phone numbers and read the calculator flag from config. Most helpers take a
 * Context only to reach App through getApp, so the caller's application object must be an App.
 */
package com.soltetix.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.internal.measurement.zzez;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import unnamed.AnalyticsEventTask;
import unnamed.Concatenator;
import unnamed.ConfigStore;
import unnamed.CrashTracker;
import unnamed.CrashTrackerCore;
import unnamed.JsonCodec;
import unnamed.RecordExceptionTask;
import unnamed.SetKeyTask;
import unnamed.TaskQueue;

public final class AppUtils {
    /**
     * Casts the application context to App; a null context fails at the getClass() check, and an
     * application of any other type throws ClassCastException.
     */
    public static App getApp(Context context) {
        context.getClass();
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        return (App) appContext;
    }

    public static void logFirebaseEvent(Context context, String name, String... params) {
        context.getClass();
        name.getClass();
        Bundle bundle = new Bundle();
        int i = 0;
        // i steps 0, 2, 4 and so on, and stops once it equals lastIndex; a negative lastIndex
        // leaves the bundle empty. For params ("from", "chat") the bundle holds from=chat.
        int lastIndex = Concatenator.getProgressionLastElement(0, params.length - 1, 2);
        if (lastIndex >= 0) {
            // params are key/value pairs
            while (true) {
                bundle.putString(params[i], params[i + 1]);
                if (i == lastIndex) {
                    break;
                }
                i += 2;
            }
        }
        FirebaseAnalytics firebaseAnalytics = getApp(context).firebaseAnalytics;
        // Nothing is sent while App holds no FirebaseAnalytics instance.
        if (firebaseAnalytics != null) {
            zzez measurement = firebaseAnalytics.a;
            measurement.getClass();
            measurement.c(new AnalyticsEventTask(measurement, null, name, bundle, false));
        }
    }

    public static void logEvent(Context context, App.AnalyticsEvent analyticsEvent, String... params) {
        context.getClass();
        analyticsEvent.getClass();
        // The enum constant's name becomes the Firebase event name.
        logFirebaseEvent(context, analyticsEvent.name(), Arrays.copyOf(params, params.length));
    }

    public static void logException(String tag, Throwable ex) {
        Log.w("xxx".concat(tag), "", ex);
        // Setting the locale key is best effort: any failure is swallowed so the exception below
        // is still recorded.
        try {
            CrashTracker tracker = CrashTracker.getInstance();
            // Built as language-country, e.g. en-US; a locale with no country yields en-.
            String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            CrashTrackerCore core = tracker.core;
            ((TaskQueue) core.worker.executor).submit(new SetKeyTask(core, "locale", locale, (byte) 9));
        } catch (Throwable e2) {
        }
        CrashTrackerCore core = CrashTracker.getInstance().core;
        Map<String, String> map = Collections.EMPTY_MAP;
        ((TaskQueue) core.worker.executor).submit(new RecordExceptionTask(core, ex));
    }

    public static void logDebug(String tag, String message) {
        message.getClass();
        Log.d("xxx".concat(tag), message);
    }

    public static void logPersistent(Context context, String message) {
        context.getClass();
        logDebug("App.logPersistent", message);
        ArrayList<String> logs = getApp(context).getPrefs().getLogs();
        logs.add(new SimpleDateFormat("dd.MM. HH:mm", Locale.ROOT).format(new Date()) + ": " + message);
        // Drops entries from the front, the oldest, until at most 20 remain.
        while (logs.size() > 20) {
            logs.remove(0);
        }
        SharedPreferences.Editor editor = getApp(context).getPrefs().sharedPreferences.edit();
        editor.getClass();
        // The whole list is rewritten as JSON under logs; apply() writes asynchronously.
        editor.putString("logs", new JsonCodec().toJson(logs));
        editor.apply();
    }

    public static boolean isPhoneNumber(String number, boolean allowShort) {
        number.getClass();
        // When allowShort is true, a pattern match also needs more than six characters, so a
        // six-character match is rejected while seven characters pass.
        return Patterns.PHONE.matcher(number).matches() && (!allowShort || number.length() > 6);
    }

    public static boolean isCalculatorEnabled() {
        // False unless the config store holds true for Calculator under rocketTextAndCall.
        return ConfigStore.getBoolean("rocketTextAndCall", "Calculator", false);
    }
}
