/*
 * Handles clicks on a screen that asks the user to make this app the default SMS app and grant its
 * permissions. The mode byte picks one of two flows. Mode 0 first requests default-app status when
 * the owner still asks for it, and otherwise requests the permissions. Any other mode turns the
 * first click, while askDefaultApp is set, into a switch of the owner's views to the permissions
 * step; later clicks request whichever is still missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.sms.messenger.R;

public final class DefaultSmsClickListener implements View.OnClickListener {

    /**
     * 0 selects the direct request flow; every other value selects the two-step flow in the
     * default branch.
     */
    public final byte mode;
    public final ViewConstants owner;

    public DefaultSmsClickListener(ViewConstants viewConstants, byte b) {
        this.mode = b;
        this.owner = viewConstants;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.mode;
        ViewConstants viewConstants = this.owner;
        switch (b) {
            case 0:
                // Returns after asking for default status, so permissions are requested only when
                // the app is already default or askDefaultApp is false.
                if (viewConstants.askDefaultApp) {
                    int i = App.pendingIntentMutableFlag;
                    Context context = viewConstants.getContext();
                    // getClass() forces a NullPointerException here when the owner has no context;
                    // the context must also be an Activity for the casts below.
                    context.getClass();
                    if (!AppUtils.getApp(context).isDefaultSmsApp()) {
                        Context context2 = viewConstants.getContext();
                        context2.getClass();
                        App app = AppUtils.getApp(context2);
                        Context context3 = viewConstants.getContext();
                        context3.getClass();
                        app.requestDefaultSmsApp((Activity) context3, 1);
                        return;
                    }
                }

                Context context4 = viewConstants.getContext();
                context4.getClass();
                Activity activity = (Activity) context4;
                int i2 = App.pendingIntentMutableFlag;
                Context context5 = viewConstants.getContext();
                context5.getClass();
                // Request code 2 marks the permission request, apart from code 1 used for the
                // default-app request.
                PermissionUtils.requestPermissions(activity, (String[]) AppUtils.getApp(context5).getRequiredPermissions().toArray(new String[0]), 2);
                return;
            default:
                if (viewConstants.askDefaultApp) {
                    // Clearing the flag sends the next click to the else branch, so this view swap
                    // happens only once.
                    viewConstants.askDefaultApp = false;
                    ImageView imageView = (ImageView) viewConstants.findViewById(R.id.imageView_logo);
                    imageView.setImageResource(R.drawable.emoji_winking);
                    TextView textView = (TextView) viewConstants.findViewById(R.id.textView_title);
                    textView.setText(viewConstants.getContext().getString(R.string.defaultSmsApp_descriptionPermissions));
                    Button button = (Button) viewConstants.findViewById(R.id.button_defaultSmsApp);
                    // useAltTexts picks between two wordings for both the button and the clicked
                    // view, which must be a TextView.
                    button.setText(viewConstants.useAltTexts ? R.string.defaultSmsApp_giveAccess2 : R.string.defaultSmsApp_giveAccess);
                    ((TextView) view).setText(viewConstants.useAltTexts ? R.string.defaultSmsApp_setAsDefault2 : R.string.defaultSmsApp_setAsDefault);
                } else {
                    int i3 = App.pendingIntentMutableFlag;
                    Context context6 = viewConstants.getContext();
                    context6.getClass();
                    // Example: if the app is not yet default, this asks for default status with
                    // code 1; if it is default, it asks for the permissions with code 2.
                    if (!AppUtils.getApp(context6).isDefaultSmsApp()) {
                        Context context7 = viewConstants.getContext();
                        context7.getClass();
                        App app = AppUtils.getApp(context7);
                        Context context8 = viewConstants.getContext();
                        context8.getClass();
                        app.requestDefaultSmsApp((Activity) context8, 1);
                    } else {
                        Context context7 = viewConstants.getContext();
                        context7.getClass();
                        Activity permissionActivity = (Activity) context7;
                        Context context8 = viewConstants.getContext();
                        context8.getClass();
                        PermissionUtils.requestPermissions(permissionActivity, (String[]) AppUtils.getApp(context8).getRequiredPermissions().toArray(new String[0]), 2);
                    }
                }
                return;
        }
    }
}
