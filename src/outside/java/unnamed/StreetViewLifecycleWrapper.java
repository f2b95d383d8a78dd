/*
 * Adapts a support Street View fragment's lifecycle to a remote panorama fragment delegate. Every
 * lifecycle call is forwarded to the delegate, and a RemoteException from it goes to
 * RemoteExceptionHandler.handle instead of the caller. Calls that carry state hand the delegate a
 * fresh Bundle rather than the caller's. Around the delegate call, zzcb.b is called first with the
 * caller's bundle and the fresh one, then afterwards with the two swapped.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.StreetViewLifecycleDelegate;
import com.google.android.gms.maps.internal.zzcb;

public final class StreetViewLifecycleWrapper implements StreetViewLifecycleDelegate {
    public final IStreetViewPanoramaFragmentDelegate delegate;
    public final SupportStreetViewPanoramaFragment fragment;

    /**
     * Both arguments go through Preconditions.checkNotNull, so a null fails construction, and the
     * delegate is checked first.
     */
    public StreetViewLifecycleWrapper(SupportStreetViewPanoramaFragment fragment, IStreetViewPanoramaFragmentDelegate delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
        Preconditions.checkNotNull(fragment);
        this.fragment = fragment;
    }

    @Override
    public final void onDestroyView() {
        try {
            this.delegate.onDestroyView();
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        try {
            Bundle bundle3 = new Bundle();
            zzcb.b(bundle2, bundle3);
            // The activity is wrapped in an ObjectWrapper so it can be passed to the delegate's c3
            // call together with the fresh bundle.
            this.delegate.c3(new ObjectWrapper(activity), bundle3);
            zzcb.b(bundle3, bundle2);
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzcb.b(bundle, bundle2);
            // The inflater and parent are passed wrapped, and the delegate's view comes back as an
            // IObjectWrapper that is unwrapped and cast to View.
            IObjectWrapper view = this.delegate.onCreateView(new ObjectWrapper(layoutInflater), new ObjectWrapper(viewGroup), bundle2);
            zzcb.b(bundle2, bundle);
            return (View) ObjectWrapper.unwrap(view);
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
            // If the handler returns, the fragment receives a null view.
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzcb.b(bundle, bundle2);
            // Options in the fragment arguments under StreetViewPanoramaOptions are put into the
            // delegate's bundle under the same key through zzcb.c, after zzcb.b and before
            // onCreate. Without arguments or that key, no options entry is added.
            Bundle arguments = this.fragment.getArguments();
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                zzcb.c(bundle2, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
            }
            this.delegate.onCreate(bundle2);
            zzcb.b(bundle2, bundle);
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            this.delegate.onDestroy();
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            this.delegate.onLowMemory();
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            this.delegate.onPause();
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            this.delegate.onResume();
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzcb.b(bundle, bundle2);
            // The delegate writes into the fresh bundle, and zzcb.b is then called with that
            // bundle and the fragment's outState.
            this.delegate.onSaveInstanceState(bundle2);
            zzcb.b(bundle2, bundle);
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            this.delegate.onStart();
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            this.delegate.onStop();
        } catch (RemoteException e) {
            RemoteExceptionHandler.handle(e);
        }
    }
}
