/*
 * Runs one trash operation for TrashActivity, chosen by the action byte. Actions 0 and 2 leave
 * selection mode and schedule background work: 0 empties the trash through action 1, 2 restores
 * through action 4, each followed by a TrashActionCallback. Action 3 builds a cursor of trashed
 * messages, and any other value restores every trashed message and returns the number of failed
 * restores.
 */
package unnamed;

import android.database.MatrixCursor;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.MessageTrash$TrashedMessage;
import com.soltetix.messenger.db.PartStore;
import com.soltetix.messenger.main.TrashActivity;

import java.io.File;
import java.util.Collection;
import java.util.List;

public final class TrashAction implements Callback {
    public final byte action;
    public final TrashActivity activity;

    public TrashAction(TrashActivity trashActivity, byte action) {
        this.action = action;
        this.activity = trashActivity;
    }

    @Override
    public final Object invoke() {
        TrashActivity trashActivity = this.activity;
        switch (this.action) {
            case 0: {
                trashActivity.setSelectionMode(false);
                AppUtils.getApp(trashActivity);
                App.runOnBackground(new TrashAction(trashActivity, (byte) 1), new TrashActionCallback(trashActivity, (byte) 2));
                return Unit.INSTANCE;
            }

            case 1: {
                PartStore trash = AppUtils.getApp(trashActivity).getDatabase();
                // The list is emptied and the files deleted while holding the PartStore's monitor,
                // so both steps happen under one lock.
                synchronized (trash) {
                    List messages = trash.readMessages();
                    messages.clear();
                    trash.writeMessages(messages);
                    File[] listFiles = trash.directory.listFiles();
                    // listFiles returns null when the directory is missing or unreadable, and then
                    // nothing is deleted; only names matching FILE_NAME_PATTERN are removed.
                    if (listFiles != null) {
                        int length = listFiles.length;
                        for (int i = 0; i < length; i++) {
                            File file = listFiles[i];
                            Pattern2 pattern = PartStore.FILE_NAME_PATTERN;
                            String name = file.getName();
                            if (pattern.matches(name)) {
                                file.delete();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            case 2: {
                trashActivity.setSelectionMode(false);
                AppUtils.getApp(trashActivity);
                App.runOnBackground(new TrashAction(trashActivity, (byte) 4), new TrashActionCallback(trashActivity, (byte) 0));
                return Unit.INSTANCE;
            }

            case 3: {
                PartStore trash = AppUtils.getApp(trashActivity).getDatabase();
                // Row entries below must keep this column order, since MatrixCursor.addRow maps
                // values by position.
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "thread_id", "address", "date", "body", "transport_type", "type", "status",
                        "creator", "read", "system_id", "favourite", "sub_id", "mms_type", "deleted_at"});
                for (MessageTrash$TrashedMessage savedMessage : (Iterable<MessageTrash$TrashedMessage>) trash.getMessages()) {
                    Object[] row = new Object[15];
                    row[0] = savedMessage.getId();
                    row[1] = savedMessage.getThreadId();
                    row[2] = savedMessage.getAddress();
                    row[3] = savedMessage.getDate();
                    row[4] = savedMessage.getBody();
                    row[5] = savedMessage.getTransport();
                    row[6] = savedMessage.getType();
                    row[7] = savedMessage.getStatus();
                    row[8] = savedMessage.getCreator();
                    // Booleans are stored as 1 or 0, and system_id is always 0L for trashed rows.
                    row[9] = savedMessage.getRead() ? 1 : 0;
                    row[10] = 0L;
                    row[11] = savedMessage.getFavourite() ? 1 : 0;
                    row[12] = savedMessage.getSubscriptionId();
                    row[13] = savedMessage.getMmsType();
                    row[14] = savedMessage.getDeletedAt();
                    cursor.addRow(row);
                }
                // The notification URI lets the cursor hear of changes posted for
                // PartStore.CONTENT_URI.
                cursor.setNotificationUri(trash.context.getContentResolver(), PartStore.CONTENT_URI);
                return cursor;
            }

            default: {
                PartStore trash = AppUtils.getApp(trashActivity).getDatabase();
                Iterable messages = (Iterable) trash.getMessages();
                int count = 0;
                // A collection known to be empty skips iteration; any other iterable is walked.
                if (!(messages instanceof Collection) || !((Collection) messages).isEmpty()) {
                    for (MessageTrash$TrashedMessage message : (Iterable<MessageTrash$TrashedMessage>) messages) {
                        // count rises only when restoreMessage returns false, and a wrap to
                        // negative throws ArithmeticException. Example: three messages where only
                        // the second fails to restore return 1.
                        if (!trash.restoreMessage(message.getId()) && ++count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                return count;
            }
        }
    }
}
