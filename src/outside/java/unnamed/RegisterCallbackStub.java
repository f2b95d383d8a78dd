/*
 * A binder stub for the register-callback interface that holds the task completion source it will
 * complete. attachInterface makes a local queryLocalInterface for that descriptor return this
 * object.
 */
package unnamed;

import com.google.android.gms.internal.cloudmessaging.zzf;
import com.google.android.gms.internal.cloudmessaging.zzm;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterCallbackStub
        extends zzf {
    public final TaskCompletionSource callback;

    public RegisterCallbackStub(zzm serviceMessenger, TaskCompletionSource taskCompletionSource) {
        callback = taskCompletionSource;
        attachInterface(this, "com.google.android.gms.cloudmessaging.internal.IRegisterCallback");
    }
}
