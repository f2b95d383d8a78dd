/*
 * GPHMediaActionsView action buttons share this one click listener, and the action byte chosen at
 * construction decides which GPHMediaActionsView static handler receives the view and the click.
 */
package unnamed;

import android.view.View;

import com.giphy.sdk.ui.views.GPHMediaActionsView;

public final class MediaActionClickListener implements View.OnClickListener {
    public final byte action;
    public final GPHMediaActionsView actionsView;

    public MediaActionClickListener(GPHMediaActionsView actionsView, byte action) {
        this.action = action;
        this.actionsView = actionsView;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        GPHMediaActionsView gPHMediaActionsView = this.actionsView;
        switch (b) {
            case 0:
                GPHMediaActionsView.d(gPHMediaActionsView, view);
                return;
            case 1:
                GPHMediaActionsView.a(gPHMediaActionsView, view);
                return;
            case 2:
                GPHMediaActionsView.c(gPHMediaActionsView, view);
                return;
            // Any action value other than 0, 1 or 2 goes to GPHMediaActionsView.b.
            default:
                GPHMediaActionsView.b(gPHMediaActionsView, view);
                return;
        }
    }
}
