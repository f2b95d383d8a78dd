/*
 * Callback object whose superclass receives the ICredentialListCallback interface name; it keeps
 * the given TaskCompletionSource in a public final field.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CredentialListCallback extends zzf {
    public final TaskCompletionSource taskSource;

    public CredentialListCallback(TaskCompletionSource source) {
        super("com.google.android.gms.fido.fido2.api.ICredentialListCallback");
        this.taskSource = source;
    }
}
