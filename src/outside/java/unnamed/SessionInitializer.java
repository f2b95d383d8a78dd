/*
 * Sets up session tracking as it is constructed. After checking that the app is not deleted, it
 * registers the lifecycle tracker on the Application. It then launches a SessionLifecycleTask
 * coroutine in a scope built from executorContext. If the application context is not an
 * Application, both steps are skipped and an error naming the context's class is logged.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class SessionInitializer {
    public final CallOptions firebaseApp;
    public final SessionSettings sessionsSettings;

    public SessionInitializer(CallOptions firebaseApp, SessionSettings sessionsSettings, ExecutorContext executorContext, SessionLifecycleTracker lifecycleCallbacks) {
        firebaseApp.getClass();
        this.firebaseApp = firebaseApp;
        this.sessionsSettings = sessionsSettings;
        Log.d("FirebaseSessions", "Initializing Firebase Sessions 4.0.1.");
        this.firebaseApp.ensureNotDeleted();
        Context applicationContext = this.firebaseApp.context.getApplicationContext();
        if ((applicationContext instanceof Application)) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            AppContextHolder.launchCoroutine(AppContextHolder.createScope(executorContext), null, null, new SessionLifecycleTask(this, lifecycleCallbacks, null, (byte) 0), 3);
        } else {
            Log.e("FirebaseSessions", "Failed to register lifecycle callbacks, unexpected context " + applicationContext.getClass() + '.');
        }

    }
}
