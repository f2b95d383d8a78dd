/*
 * Listener that acts once, when the view is first attached, and then removes itself. Mode 0 runs
 * the rebind runnable of the binding stored in the view's dataBinding tag; any other mode requests
 * that insets be applied again. Detaching does nothing in any mode.
 */
package unnamed;

import android.view.View;

import com.sms.messenger.R;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final byte mode;

    public AttachStateListener(byte mode) {
        this.mode = mode;
    }

    private final void onAttachHandler(View view) {
    }

    private final void onDetachHandler(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.mode) {
            case 0:
                (view != null ? (BindingRoot) view.getTag(R.id.dataBinding) : null).rebindRunnable.run();
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                view.removeOnAttachStateChangeListener(this);
                view.requestApplyInsets();
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        byte b = this.mode;
    }
}
