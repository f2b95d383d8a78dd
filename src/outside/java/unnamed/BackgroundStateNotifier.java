/*
 * Reacts to background state changes. Under CallOptions.LOCK it walks a copy of every CallOptions
 * in INSTANCES whose autoManaged flag is set. On a move to the foreground it calls onForeground on
 * each registered listener's app heartbeat controller. A move to the background only logs for
 * those instances.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundStateNotifier implements BackgroundDetector.BackgroundStateChangeListener {
	public static final AtomicReference listenerRef = new AtomicReference<>();

	@Override
	public final void onBackgroundStateChanged(boolean background) {
		synchronized (CallOptions.LOCK) {
			for (CallOptions firebaseApp : new ArrayList<>(CallOptions.INSTANCES.values())) {
				if (firebaseApp.autoManaged.get()) {
					Log.d("FirebaseApp", "Notifying background state change listeners.");
					for (FirebaseListener listener : (CopyOnWriteArrayList<FirebaseListener>) firebaseApp.backgroundListeners) {
						CallOptions app = listener.app;
						if (!background) {
							((ActivityHolder) app.heartBeatController.get()).onForeground();
						}
					}
				}
			}
		}
	}

}
