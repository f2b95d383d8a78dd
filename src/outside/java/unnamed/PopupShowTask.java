/*
 * Does one of two jobs on a PopupHost, picked by kind. Kind 0 flushes pending panel invalidations
 * that are recorded as bit flags, then clears the flags and the pending marker. Any other kind
 * shows the popup window, cancels a running fade, and then either fades the view in from
 * transparent or makes it opaque and visible at once.
 */
package unnamed;

public final class PopupShowTask implements Runnable {
    public final byte kind;
    public final PopupHost popup;

    public PopupShowTask(PopupHost popup, byte kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PopupHost popup = this.popup;
                // Only the 1 bit and the 4096 bit map to panels; for example, flags of 4097
                // invalidate both panels, and any other bits are just wiped below.
                if ((popup.pendingPanelFlags & 1) != 0) {
                    popup.invalidatePanel(0);
                }
                PopupHost popup2 = this.popup;
                if ((popup2.pendingPanelFlags & 4096) != 0) {
                    popup2.invalidatePanel(108);
                }
                PopupHost popup3 = this.popup;
                // Both bit checks must read the flags before this reset, which starts the next
                // batch from zero.
                popup3.panelInvalidatePending = false;
                popup3.pendingPanelFlags = 0;
                return;
            }
            default: {
                this.popup.popupWindow.showAtLocation(this.popup.popupView, 55, 0, 0);
                PopupHost popup = this.popup;
                ViewAnimation runningAnimation = popup.fadeAnimation;
                if (runningAnimation != null) {
                    runningAnimation.cancel();
                }
                PopupHost popup2 = this.popup;
                // A fade runs only when it is enabled and the anchor has been laid out. The new
                // animation is stored in fadeAnimation so the next run can cancel it before
                // starting its own.
                if (popup2.fadeInEnabled && popup2.anchorView != null && popup2.anchorView.isLaidOut()) {
                    this.popup.popupView.setAlpha(0.0f);
                    ViewAnimation fadeIn = ViewAnimations.animate(this.popup.popupView);
                    fadeIn.alpha(1.0f);
                    this.popup.fadeAnimation = fadeIn;
                    fadeIn.setListener(new PopupFadeListener(this, (byte) 0));
                    return;
                }
                this.popup.popupView.setAlpha(1.0f);
                this.popup.popupView.setVisibility(0);
                return;
            }
        }
    }
}
