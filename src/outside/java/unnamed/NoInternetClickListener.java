/*
 * Handles a click on one of the no-internet prompts, where the stored byte picks an analytics
 * event and a system settings screen. Each branch logs the event against the stored view's
 * context. It then opens the settings screen through BaseActivity.launchIntent when that context
 * is a BaseActivity. Last, it runs noInternetView's onOpenSettingsClicked callback if one is set.
 * The three branches differ only in the event and the intent action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.utils.NoInternetView;

public final class NoInternetClickListener implements View.OnClickListener {
    public final byte settingsType;
    public final View view;
    public final NoInternetView noInternetView;

    public NoInternetClickListener(View view, NoInternetView noInternetView, byte clickType) {
        // 0 - airplane mode, 1 - Wi-Fi, anything else - mobile network
        this.settingsType = clickType;
        this.view = view;
        this.noInternetView = noInternetView;
    }

    @Override
    public final void onClick(View v) {
        // The clicked View argument is never read; the context always comes from the view given at
        // construction.
        switch (settingsType) {
            case 0: {
                AppUtils.logEvent(view.getContext(), App.AnalyticsEvent.NoInternetAirplaneMode);
                Context context = view.getContext();
                BaseActivity activity;
                // Only a BaseActivity context can launch the intent. Any other context skips the
                // launch, but the event is still logged and the callback still runs.
                if ((context instanceof BaseActivity)) {
                    activity = (BaseActivity) context;
                } else {
                    activity = null;
                }
                if ((activity != null)) {
                    Intent intent = (new Intent("android.settings.AIRPLANE_MODE_SETTINGS")).setFlags(268435456);
                    activity.launchIntent(intent, null);
                }

                // The callback runs whether or not an activity was found, so it fires even when no
                // settings screen opened.
                Callback callback = noInternetView.onOpenSettingsClicked;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }

            case 1: {
                AppUtils.logEvent(view.getContext(), App.AnalyticsEvent.NoInternetWifi);
                Context context = view.getContext();
                BaseActivity activity;
                if ((context instanceof BaseActivity)) {
                    activity = (BaseActivity) context;
                } else {
                    activity = null;
                }
                if ((activity != null)) {
                    Intent intent = (new Intent("android.settings.WIFI_SETTINGS")).setFlags(268435456);
                    activity.launchIntent(intent, null);
                }

                Callback callback = noInternetView.onOpenSettingsClicked;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }

            // Any settingsType other than 0 and 1 lands here and opens the network operator
            // settings action.
            default: {
                AppUtils.logEvent(view.getContext(), App.AnalyticsEvent.NoInternetMobile);
                Context context = view.getContext();
                BaseActivity activity;
                if ((context instanceof BaseActivity)) {
                    activity = (BaseActivity) context;
                } else {
                    activity = null;
                }
                if ((activity != null)) {
                    Intent intent = (new Intent("android.settings.NETWORK_OPERATOR_SETTINGS")).setFlags(268435456);
                    activity.launchIntent(intent, null);
                }

                Callback callback = noInternetView.onOpenSettingsClicked;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
