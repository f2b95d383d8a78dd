/*
 * Adapts a FragmentActivity to the many host interfaces it implements by forwarding each call to
 * that activity. The same activity instance goes to the FragmentHostBase constructor and to the
 * activity field, so the base class and these methods act on one object. Listener and menu
 * provider methods come in add and remove pairs, and each half of a pair calls a different
 * activity method. The getters return what the activity holds at the moment of the call.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class ActivityHostDelegate extends FragmentHostBase implements ConfigurationChangeSource, TrimMemorySource, MultiWindowSource, PictureInPictureSource, ViewModelStoreHolder, MenuProviderHost, ResultRegistryHolder, SavedStateHolder, FragmentAttachTarget, BackPressedDispatcherHolder {
    public final FragmentActivity activity;

    public ActivityHostDelegate(FragmentActivity host) {
        super(host);
        this.activity = host;
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        this.activity.B(fragment);
    }

    @Override
    public final void addConfigurationListener(ValueListener listener) {
        this.activity.d(listener);
    }

    @Override
    public final boolean hasView() {
        // True only once the window exists and its decor view has been created; peekDecorView,
        // unlike getDecorView, never creates the decor view itself.
        Window window = this.activity.getWindow();
        return window != null && window.peekDecorView() != null;
    }

    @Override
    public final void removeConfigurationListener(ValueListener listener) {
        this.activity.f(listener);
    }

    @Override
    public final void addMenuProvider(MenuContributor provider) {
        this.activity.g(provider);
    }

    @Override
    public final ActivityLifecycle getLifecycle() {
        // The lifecycle, saved state store and result registry are read from activity fields on
        // every call instead of being cached here, so later changes to the activity show through.
        return this.activity.v;
    }

    @Override
    public final SavedStateStore getSavedStateRegistry() {
        return this.activity.d.b;
    }

    @Override
    public final ViewModelContainer getViewModelStore() {
        return this.activity.getViewModelStore();
    }

    @Override
    public final void addTrimMemoryListener(ValueListener listener) {
        this.activity.h(listener);
    }

    @Override
    public final void removeTrimMemoryListener(ValueListener listener) {
        this.activity.i(listener);
    }

    @Override
    public final androidx.activity.a getBackPressedDispatcher() {
        return this.activity.j();
    }

    @Override
    public final void addMultiWindowListener(ValueListener listener) {
        this.activity.k(listener);
    }

    @Override
    public final void removeMultiWindowListener(ValueListener listener) {
        this.activity.m(listener);
    }

    @Override
    public final void addPictureInPictureListener(ValueListener listener) {
        this.activity.n(listener);
    }

    @Override
    public final void removeMenuProvider(MenuContributor provider) {
        this.activity.o(provider);
    }

    @Override
    public final ResultRegistry getResultRegistry() {
        return this.activity.i;
    }

    @Override
    public final void removePictureInPictureListener(ValueListener listener) {
        this.activity.t(listener);
    }

    @Override
    public final View findViewById(int id) {
        return this.activity.findViewById(id);
    }
}
