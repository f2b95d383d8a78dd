/*
 * Packs a target object and a one-byte opcode into a single-argument callback, so many unrelated
 * callbacks share one class. invoke switches on the opcode and casts the stored target and the
 * incoming argument to the types that branch expects. Opcodes 0 to 9 return UnitResult.INSTANCE;
 * 10 and up forward both values to a static method and return its result. Any throwable raised
 * inside a branch leaves invoke unchanged through sneakyThrow, including the ClassCastException
 * thrown when a target and an opcode do not match.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.DelayedSendReceiver;
import com.soltetix.messenger.DelayedSendScheduler;
import com.soltetix.messenger.backup.SettingsBackupActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.wallpaper.SettingsWallpaperActivity;
import com.soltetix.messenger.wallpaper.WallpaperColourActivity;
import com.soltetix.messenger.wallpaper.WallpaperPreviewActivity;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.drinkless.tdlib.TdApi;
import org.json.JSONObject;

public final class LambdaDispatcher implements Callback2 {
    /**
     * Selects the branch in invoke. Values above 26 reach the default branch, and because this is
     * a byte, negative values do too.
     */
    public final byte opcode;
    /**
     * Receiver for the chosen branch; its runtime type must match that branch's cast, e.g. a
     * SettingsBackupActivity for opcode 1.
     */
    public final Object target;

    public LambdaDispatcher(Object obj, byte op) {
        this.opcode = op;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch (this.opcode) {
                case 0: {
                    EventBus eventBus = (EventBus) this.target;
                    // Replaces any previous payload; a null argument stores null.
                    eventBus.payload = (EventPayload) arg;
                    return UnitResult.INSTANCE;
                }
                case 1: {
                    SettingsBackupActivity activity = (SettingsBackupActivity) this.target;
                    GoogleSignInAccount account = (GoogleSignInAccount) arg;
                    int activityMarker = SettingsBackupActivity.initMarker;
                    // The set built from account.i decides the path. Without the Drive app-data
                    // scope, only the views are refreshed. With it, the account is logged, a
                    // backup client is created before the refresh, and backups are scheduled.
                    if (!new HashSet<>(account.i)
                            .contains(new Scope(1, "https://www.googleapis.com/auth/drive.appdata"))) {
                        activity.updateViews();
                    } else {
                        int appMarker = App.initMarker;
                        AppUtils.log("SettingsBackupActivity.handleSignInResult", "Signed in as " + account.c);
                        activity.backupClient = new BackupClient(activity);
                        activity.updateViews();
                        // The stored backupFrequency preference sets the schedule, with 2 passed
                        // as the default.
                        BackupScheduler.schedule(activity,
                                activity.getApp().getSettings().prefs.getInt("backupFrequency", 2));
                    }
                    return UnitResult.INSTANCE;
                }
                case 2: {
                    SettingsWallpaperActivity activity = (SettingsWallpaperActivity) this.target;
                    // Unboxing means a null argument throws NullPointerException here.
                    int choice = (Integer) arg;
                    int activityMarker = SettingsWallpaperActivity.initMarker;
                    // Choice 1 opens the preview with the phone number, 2 opens the same preview
                    // flagged as video, and 3 opens the colour screen. Each uses a request code
                    // equal to the choice; any other value does nothing.
                    if (choice == 1) {
                        activity.startActivityForResult(new Intent(activity, WallpaperPreviewActivity.class)
                                .putExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER", activity.getPhoneNumber()), 1);
                    } else if (choice == 2) {
                        activity.startActivityForResult(new Intent(activity, WallpaperPreviewActivity.class)
                                .putExtra("com.soltetix.messenger.chat.EXTRA_VIDEO", true)
                                .putExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER", activity.getPhoneNumber()), 2);
                    } else if (choice == 3) {
                        activity.startActivityForResult(new Intent(activity, WallpaperColourActivity.class), 3);
                    }
                    return UnitResult.INSTANCE;
                }
                case 3: {
                    StickerUnlockContext context = (StickerUnlockContext) this.target;
                    ViewHolderWrapper holder = (ViewHolderWrapper) arg;
                    DragHelper helper = (DragHelper) context.dragHelper.getValue();
                    DragCallback callback = helper.callback;
                    View recyclerView = helper.recyclerView;
                    byte dragFlags = callback.dragFlags;
                    // The flags are copied into bits 16 and up, made absolute for the layout
                    // direction, and then only those upper bits are tested. For example, dragFlags
                    // 0x03 becomes 0x030003, so a nonzero upper part allows the drag; dragFlags 0
                    // gives 0 and logs the error below.
                    if ((DirectionUtils.toAbsoluteDirection(dragFlags | dragFlags << 16,
                            recyclerView.getLayoutDirection()) & 0xff0000) != 0) {
                        // Only a holder whose item view is a direct child of the helper's
                        // RecyclerView may start a drag.
                        if (holder.itemView.getParent() != helper.recyclerView) {
                            Log.e("ItemTouchHelper",
                                    "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                        } else {
                            // Any tracker left from an earlier gesture is recycled before a fresh
                            // one is obtained, and dx and dy are zeroed so the drag starts from no
                            // offset.
                            VelocityTracker tracker = helper.velocityTracker;
                            if (tracker != null) {
                                tracker.recycle();
                            }
                            helper.velocityTracker = VelocityTracker.obtain();
                            helper.dy = 0.0F;
                            helper.dx = 0.0F;
                            // 2 = drag action state
                            helper.select(holder, 2);
                        }
                    } else {
                        Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                    }
                    return UnitResult.INSTANCE;
                }
                case 4: {
                    TelegramManager manager = (TelegramManager) this.target;
                    // Unboxing throws on a null argument. An id of 0 skips everything, including
                    // the scheduling call.
                    long conversationId = (Long) arg;
                    if (conversationId != 0L) {
                        Context context = manager.context;
                        // Selects this conversation's messages that match the transport, type and
                        // status filter in the selection string.
                        Cursor cursor = context.getContentResolver()
                                .query(ContentUris.withAppendedId(Provider.MESSAGES_BY_CONVERSATION_URI, conversationId), null,
                                        "transport_type=4 AND type=2 AND (status=-1 OR status=0)", null, null);
                        if (cursor != null) {
                            // try-with-resources closes the cursor even when an update throws.
                            try (Cursor rows = cursor) {
                                while (rows.moveToNext()) {
                                    Message message = new Message(rows);
                                    ContentResolver contentResolver = context.getContentResolver();
                                    // Each row is updated through its own URI by message id, so
                                    // there is one update call per matching message.
                                    Uri uri = ContentUris.withAppendedId(Provider.MESSAGES_URI, message.getId());
                                    ContentValues values = new ContentValues();
                                    values.put("status", Integer.valueOf(2048));
                                    contentResolver.update(uri, values, null, null);
                                }
                            }
                        }
                        int receiverMarker = DelayedSendReceiver.initMarker;
                        // Runs for every non-zero id, even when the query returned null and
                        // nothing was updated.
                        DelayedSendScheduler.schedule(context, false);
                    }
                    return UnitResult.INSTANCE;
                }
                case 5:
                    TdUpdateHandler.handleUpdate((TdUpdateHandler) this.target, (TdApi.Object) arg);
                    return UnitResult.INSTANCE;
                case 6: {
                    ListenerHolder holder = (ListenerHolder) this.target;
                    holder.result = (ResultValue) arg;
                    return UnitResult.INSTANCE;
                }
                case 7: {
                    DescriptorHolder holder = (DescriptorHolder) this.target;
                    DescriptorBuilder builder = (DescriptorBuilder) arg;
                    // Elements are added in the fixed order first, second, third, each taken from
                    // the matching field's descriptor.
                    DescriptorBuilder.element(builder, "first", holder.first.getDescriptor());
                    DescriptorBuilder.element(builder, "second", holder.second.getDescriptor());
                    DescriptorBuilder.element(builder, "third", holder.third.getDescriptor());
                    return UnitResult.INSTANCE;
                }
                case 8: {
                    VoiceRecordKeyboardFragment fragment = (VoiceRecordKeyboardFragment) this.target;
                    File file = (File) arg;
                    LinkedHashMap registry = VoiceRecordKeyboardFragment.registry;
                    long durationMs = 0L;
                    // Nothing happens for a null file or when the fragment currently has no view.
                    if (file != null && fragment.getView() != null) {
                        // The duration stays 0 when the metadata is missing or not a number, and
                        // falls back to 10000 ms if the retriever throws. release runs in finally
                        // on both paths.
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(file.getPath());
                                // 9 = duration in milliseconds
                                String duration = retriever.extractMetadata(9);
                                if (duration != null) {
                                    Long parsed = NumberParsing.toLongOrNull(duration);
                                    if (parsed != null) {
                                        durationMs = parsed;
                                    }
                                }
                            } finally {
                                retriever.release();
                            }
                        } catch (Exception e) {
                            durationMs = 10000L;
                        }
                        // prepare runs synchronously here. If it or setDataSource throws, the
                        // player is released before the exception is rethrown, so a failed player
                        // is never stored on the fragment.
                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.setDataSource(file.getPath());
                            player.prepare();
                        } catch (Exception e) {
                            player.release();
                            throw e;
                        }
                        // The completion listener and the posted runnable both use opcode 2 on the
                        // fragment. The runnable carries durationMs and runs on the main thread
                        // after this call returns.
                        player.setOnCompletionListener(new ListenerDispatcher(fragment, (byte) 2));
                        player.start();
                        fragment.mediaPlayer = player;
                        new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(fragment, durationMs, (byte) 2));
                    }
                    return UnitResult.INSTANCE;
                }
                case 9: {
                    SettingsLockBinding binding = (SettingsLockBinding) this.target;
                    Socket socket = (Socket) arg;
                    // Any pending server socket is closed and cleared first, whatever the outcome,
                    // and close errors are ignored.
                    ServerSocket serverSocket = (ServerSocket) binding.serverSocket;
                    if (serverSocket != null) {
                        try {
                            serverSocket.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    binding.serverSocket = null;
                    // A null socket reports failure. A socket arriving while the state is still
                    // CONNECTING moves it to CONNECTED and goes to the listener's handler through
                    // opcode 23. A socket in any other state is closed and dropped.
                    if (socket == null) {
                        binding.onConnectionFailed();
                    } else if ((ConnectionState) binding.state == ConnectionState.CONNECTING) {
                        binding.setState(ConnectionState.CONNECTED);
                        ConnectionListener listener = (ConnectionListener) binding.listener;
                        listener.handler.post(new TaskDispatcher(listener, socket, (byte) 23));
                    } else {
                        try {
                            socket.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    return UnitResult.INSTANCE;
                }
                // From here on, each branch forwards target and argument to a static method and
                // returns its result unchanged. The target is not always of the called method's
                // class, e.g. an int array for 14, a JSONObject for 21 and a Set for the default
                // branch.
                case 10:
                    return com.inmobi.media.cp.a((com.inmobi.media.cp) this.target, (com.inmobi.media.dy) arg);
                case 11:
                    // Unboxing throws NullPointerException for a null argument.
                    return com.inmobi.media.d70.a((com.inmobi.media.d70) this.target, ((Boolean) arg).booleanValue());
                case 12:
                    return com.inmobi.media.f1.a((com.inmobi.media.f1) this.target, (com.inmobi.media.c1) arg);
                case 13:
                    return com.inmobi.media.lo.a((com.inmobi.media.lo) this.target, (com.inmobi.media.ze) arg);
                case 14:
                    return com.inmobi.media.lt.a((int[]) this.target, (com.inmobi.media.b8) arg);
                case 15:
                    return com.inmobi.media.nd.a((com.inmobi.media.nd) this.target, (Throwable) arg);
                case 16:
                    return com.inmobi.media.p6.a((com.inmobi.media.p6) this.target, (com.inmobi.media.ze) arg);
                case 17:
                    return com.inmobi.media.pe.a((com.inmobi.media.pe) this.target, (JSONObject) arg);
                case 18:
                    return com.inmobi.media.pq.a((com.inmobi.media.qq) this.target, (com.inmobi.media.c1) arg);
                case 19:
                    return com.inmobi.media.re0.a((com.inmobi.media.re0) this.target, (com.inmobi.media.b8) arg);
                case 20:
                    return com.inmobi.media.rw.a((com.inmobi.media.ix) this.target, (Short) arg);
                case 21:
                    return com.inmobi.media.s40.a((JSONObject) this.target, (String) arg);
                case 22:
                    return com.inmobi.media.sp.a((com.inmobi.media.sp) this.target, (com.inmobi.media.b8) arg);
                case 23:
                    return com.inmobi.media.te.a((com.inmobi.media.te) this.target, (String) arg);
                case 24:
                    return com.inmobi.media.th.a((com.inmobi.media.wz) this.target, (com.inmobi.media.d70) arg);
                case 25:
                    return com.inmobi.media.ue.a((com.inmobi.media.ue) this.target, (JSONObject) arg);
                case 26:
                    return com.inmobi.media.wy.a((com.inmobi.media.wy) this.target, (Throwable) arg);
                // Handles every opcode not listed above, including negative ones.
                default:
                    return com.inmobi.media.x50.a((Set) this.target, (com.inmobi.media.ib) arg);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only lets the compiler treat
            // this path as ending here.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked at runtime and the original throwable propagates
        // as it is.
        throw (T) thrown;
    }
}
