/*
 * Handles the result of a consent check for an activity. A failure is logged and passed to the
 * listener. Success starts a consent load through the helper, keyed by the activity's local class
 * name, with a new ConsentLoadListener that wraps the same listener.
 */
package unnamed;

import android.app.Activity;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;

public final class ConsentUpdateHandler
{
    public final AdManager consentHelper;
    public final Activity activity;
    public final ConsentCallback listener;
    
    public ConsentUpdateHandler(final ConsentCallback listener, final AdManager consentHelper, final Activity activity) {
        this.listener = listener;
        this.consentHelper = consentHelper;
        this.activity = activity;
    }
    
    public final void onConsentResult(final ConsentError consentError) {
        final ConsentCallback listener = this.listener;
        // A non-null error ends the call here, so initialize is never reached after a failure.
        if (consentError != null) {
            final int pendingIntentMutableFlag = App.pendingIntentMutableFlag;
            AppUtils.logDebug("AdManager.checkConsent.loadAndShowConsentFormIfRequired", "Failed with " + (int)consentError.errorCode + ": " + consentError.message);
            if (listener != null) {
                listener.invoke(consentError);
            }
            return;
        }
        final String localClassName = this.activity.getLocalClassName();
        this.consentHelper.initialize(localClassName, (ConsentLoadListener)new ConsentLoadListener(listener, (byte)0));
    }
}
