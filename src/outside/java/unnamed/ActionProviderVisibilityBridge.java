/*
 * Relays an ActionProvider's visibility changes to a menu. When a sub-menu host is attached, each
 * change marks the owning menu's presenter as pending and asks it to update.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityBridge implements ActionProvider.VisibilityListener {
    public final ActionProvider mInner;
    public ActionMenuHost mSubMenu;

    public ActionProviderVisibilityBridge(MenuItemWrapper menuItemWrapper, ActionProvider actionProvider) {
        this.mInner = actionProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean z) {
        ActionMenuHost actionMenuHost = this.mSubMenu;
        // Nothing here sets mSubMenu, so visibility changes are ignored until a caller assigns it.
        if (actionMenuHost != null) {
            MenuViewPresenter menuPresenter = ((MenuOwner) actionMenuHost.target).presenter;
            menuPresenter.pendingUpdate = true;
            menuPresenter.updateMenu(true);
        }
    }
}
