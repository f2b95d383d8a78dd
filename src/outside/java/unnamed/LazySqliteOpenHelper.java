/*
 * Defers building the real open helper until it is first needed: LazyValue creates the delegate on
 * the first getValue, which getWritableDatabase triggers, while close and
 * setWriteAheadLoggingEnabled act on the delegate only if it already exists.
 */
package unnamed;

import android.content.Context;

public final class LazySqliteOpenHelper implements DatabaseOpenHelper {

    public final Context context;

    public final String databaseName;

    public final AlertDialogBuilder config;

    public final boolean useInMemory;
    public final boolean allowMigration;

    public final LazyValue lazyDelegate;

    public boolean writeAheadLoggingEnabled;

    @Override
    public final DatabaseHandle getWritableDatabase() {
        return ((OpenHelperDelegate) this.lazyDelegate.getValue()).getDatabase(true);
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        LazyValue delegate = this.lazyDelegate;
        // The flag is stored either way, so the field keeps the latest setting even when no
        // delegate exists yet to receive it.
        if (delegate.isInitialized()) {
            ((OpenHelperDelegate) delegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        this.writeAheadLoggingEnabled = enabled;
    }

    @Override
    public final void close() {
        LazyValue delegate = this.lazyDelegate;
        // Closing before any database was requested does nothing, instead of building the delegate
        // only to close it.
        if (delegate.isInitialized()) {
            ((OpenHelperDelegate) delegate.getValue()).close();
        }
    }

    public LazySqliteOpenHelper(Context context, String databaseName, AlertDialogBuilder config, boolean useInMemory, boolean allowMigration) {
        // A null config fails here with NullPointerException; the other arguments are stored
        // unchecked.
        config.getClass();
        this.context = context;
        this.databaseName = databaseName;
        this.config = config;
        this.useInMemory = useInMemory;
        this.allowMigration = allowMigration;
        this.lazyDelegate = new LazyValue(new TaskDispatcher2(this, (byte) 11));
    }
}
