/*
 * Bundles many unrelated parameterless callbacks into one class. The constructor stores a payload
 * and a kind byte, and invoke casts the payload to the type that kind expects and runs one action
 * on it. Kinds 0 to 28 each have their own case, and any other value falls to the default, which
 * disables a settings lock binding. Actions run only for their effect return Unit.INSTANCE; the
 * rest return a computed value such as a thread id, a sorted list, a database helper, a view or a
 * flag. A throwable from any case, checked ones included, leaves invoke unchanged.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.giphy.sdk.ui.universallist.SmartGridRecyclerView;
import com.giphy.sdk.ui.views.GPHMediaPreview;
import com.giphy.sdk.ui.views.GiphyGridView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtSetupKt;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.SplashActivity;
import com.soltetix.messenger.airmsg.AirMsgChatActivity;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.lock.CalculatorOnboardingActivity;
import com.soltetix.messenger.lock.PasswordActivity;
import com.soltetix.messenger.lock.PasswordResetActivity;
import com.soltetix.messenger.premium.CoinsPurchaseActivity;
import com.soltetix.messenger.premium.InviteFriendsActivity;
import com.soltetix.messenger.sticker.StickerSetActivity;
import com.soltetix.messenger.telegram.CodeInputActivity;
import com.soltetix.messenger.wallpaper.WallpaperPreviewActivity;
import com.sms.messenger.R;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class TaskDispatcher2 implements Callback {
    public final byte kind;
    public final Object payload;

    /**
     * The payload must match the type that invoke's case for b casts to; otherwise invoke fails
     * with ClassCastException.
     */
    public TaskDispatcher2(Object object, byte b) {
        this.kind = b;
        this.payload = object;
    }

    // The kind selects which action is run on the payload.
    @Override
    public final Object invoke() {
        try {
            byte kind = this.kind;
            boolean result = true;
            Unit unit = Unit.INSTANCE;
            Object payload = this.payload;
            switch (kind) {
                case 0:
                    ((NativeAdViewHolder) payload).lastAdTime = 0L;
                    return unit;
                // Returns the thread id that ChatUris gives for the activity's pending text.
                case 1:
                    {
                        AirMsgChatActivity activity = (AirMsgChatActivity) payload;
                        int marker = AirMsgChatActivity.INIT_MARKER;
                        Uri contentUri = Provider.CONTENT_URI;
                        return ChatUris.getThreadId(activity, activity.pendingText);
                    }
                case 2:
                    return CollectionUtils.sortedList((Object[]) payload);
                case 3:
                    {
                        ((DispatchTask2) payload).invoke();
                        return unit;
                    }
                // The secondary view of the binding must be a ViewPager, and its current page
                // index is returned boxed as an Integer.
                case 4:
                    {
                        LayoutBinding binding = ((CalculatorOnboardingActivity) payload).binding;
                        // A null binding is reported through NullChecks.throwUninitialized, and
                        // throw null makes sure the case ends in an exception even if that call
                        // returns.
                        if (binding == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        return ((ViewPager) binding.secondary).getCurrentItem();
                    }
                // Starts free-form speech recognition with request code 1, so the result comes
                // back to the fragment's onActivityResult with that code. When no activity handles
                // the intent, nothing happens.
                case 5:
                    {
                        Fragment fragment = (ChatListFragment) payload;
                        try {
                            fragment.startActivityForResult(new Intent("android.speech.action.RECOGNIZE_SPEECH")
                                    .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form"), 1);
                        } catch (ActivityNotFoundException e) {}
                        return unit;
                    }
                case 6:
                    {
                        BaseActivity activity = (CodeInputActivity) payload;
                        int marker = CodeInputActivity.INIT_MARKER;
                        // Falls back to the web store when the market link cannot be opened.
                        try {
                            Uri uri = Uri.parse("market://details?id=org.telegram.messenger");
                            activity.startExternalActivity(new Intent("android.intent.action.VIEW", uri), null);
                        } catch (Exception e) {
                            // Only an exception from the first start leads here, and an exception
                            // from this second start propagates out of invoke.
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger");
                            activity.startExternalActivity(new Intent("android.intent.action.VIEW", uri), null);
                        }
                        return unit;
                    }
                // Same speech request as kind 5, started here from the contact list fragment.
                case 7:
                    {
                        Fragment fragment = (ContactListFragment) payload;
                        try {
                            fragment.startActivityForResult(new Intent("android.speech.action.RECOGNIZE_SPEECH")
                                    .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form"), 1);
                        } catch (ActivityNotFoundException e) {}
                        return unit;
                    }
                case 8:
                    {
                        DialogCacheHelper cacheHelper = (DialogCacheHelper) payload;
                        cacheHelper.writeContactCacheFile(MapUtils.copyOf((Map) cacheHelper.contactCache));
                        return unit;
                    }
                // A missing adapter makes this case do nothing.
                case 9:
                    {
                        ItemAdapter adapter = ((AdapterHost) payload).adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return unit;
                    }
                // Blocks the calling thread until await returns. Any checked exception it throws
                // leaves invoke through rethrow.
                case 10:
                    ((LatchHolder) payload).latch.await();
                    return unit;
                // Builds the database open helper lazily, and its write-ahead logging setting is
                // applied to whichever helper is built before it is returned.
                case 11:
                    {
                        LazySqliteOpenHelper lazyHelper = (LazySqliteOpenHelper) payload;
                        Context context = lazyHelper.context;
                        String name = lazyHelper.databaseName;
                        SQLiteOpenHelper helper;
                        // With a name and the no-backup flag set, the file goes in the no-backup
                        // directory, so chat.db becomes an absolute path ending in /chat.db.
                        // Otherwise the name is passed as given, including null.
                        if (name != null && lazyHelper.useNoBackupDirectory) {
                            File noBackupFilesDir = context.getNoBackupFilesDir();
                            String absolutePath = new File(Objects.requireNonNull(noBackupFilesDir), name)
                                    .getAbsolutePath();
                            RefHolder ref = new RefHolder((byte) 24);
                            OpenHelperCallback callback = lazyHelper.config;
                            boolean allowMigration = lazyHelper.allowMigration;
                            helper = new DatabaseOpenHelper(context, absolutePath, ref, callback, allowMigration);
                        } else {
                            String databaseName = lazyHelper.databaseName;
                            RefHolder ref = new RefHolder((byte) 24);
                            OpenHelperCallback callback = lazyHelper.config;
                            boolean allowMigration = lazyHelper.allowMigration;
                            helper = new DatabaseOpenHelper(context, databaseName, ref, callback, allowMigration);
                        }
                        helper.setWriteAheadLoggingEnabled(lazyHelper.writeAheadLoggingEnabled);
                        return helper;
                    }
                // Kinds 12, 13, 14 and 25 return whatever the view library's static helper returns
                // for the given view.
                case 12:
                    return GPHMediaPreview.b((GPHMediaPreview) payload);
                case 13:
                    return GiphyDialogViewExtSetupKt.c((GiphyDialogView) payload);
                case 14:
                    return GiphyGridView.a((GiphyGridView) payload);
                // Returns false only while the job is active and not yet completed, and true in
                // every other state, including active and completed.
                case 15:
                    {
                        JobState state = ((StateHolder) payload).state;
                        return state.isActive() && !state.isCompleted() ? false : result;
                    }
                // Builds one invitation text and then sends it to each selected contact in turn.
                // The phone rows of each contact are found by a query whose selection is the
                // contact id with the contact_id= prefix.
                case 16:
                    {
                        InviteFriendsActivity activity = (InviteFriendsActivity) payload;
                        int marker = InviteFriendsActivity.INIT_MARKER;
                        Context appContext = AppContextHolder.appContext;
                        // appContext must be set before this case runs; a null value throws
                        // through NullChecks.
                        if (appContext == null) {
                            NullChecks.throwUninitialized("appContext");
                            throw null;
                        }
                        // The single format argument is the app URL string from resources, which
                        // fills the invitation template.
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = appContext.getString(R.string.config_urlApp);
                        String message = MenuUtils.getFormattedString(activity, R.string.chat_invitation_message, formatArgs);
                        Iterator iterator = activity.selectedContactIds.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            long contactId = ((Number) next).longValue();
                            Cursor cursor = activity.getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"},
                                    StringUtils.withPrefix(contactId, "contact_id="), null, null);
                            if (cursor != null) {
                                Closeable closeable = (Closeable) cursor;
                                try {
                                    Cursor rows = (Cursor) closeable;
                                    // Sends the invitation to the first valid phone number of the contact.
                                    while (rows.moveToNext()) {
                                        String number = rows.getString(0);
                                        if (number != null) {
                                            int appMarker = App.INIT_MARKER;
                                            // Null numbers and numbers that fail the phone check
                                            // are skipped, so a contact with no valid number gets
                                            // no message. The number is normalized before the
                                            // thread id is looked up and the SMS is sent.
                                            if (AppUtils.isPhoneNumber(number, true)) {
                                                PhoneNumberFormatter formatter = ContactResolver.formatter;
                                                String address = AddressUtils.normalizeAddress(activity, number);
                                                Uri contentUri = Provider.CONTENT_URI;
                                                long threadId = ChatUris.getThreadId(activity, address);
                                                new SmsSender(activity, threadId, address, message, -1, 0L).send(null);
                                                break;
                                            }
                                        }
                                    }
                                } catch (Throwable error) {
                                    // On failure the cursor is closed with the error passed along,
                                    // and the same error is rethrown. On success the cursor is
                                    // closed after the loop.
                                    try {
                                        throw error;
                                    } finally {
                                        CloseableUtils.closeFinally(closeable, error);
                                    }
                                }
                                closeable.close();
                            }
                        }
                        return unit;
                    }
                // Clears the temporary lock timeout by setting it to 0, then launches the password
                // screen with both further arguments null.
                case 17:
                    {
                        BaseActivity activity = (PasswordResetActivity) payload;
                        int marker = PasswordResetActivity.INIT_MARKER;
                        activity.getAppInstance().getPreferences().setTempLockTimeoutDisabledUntil(0L);
                        Integer[] values = PasswordActivity.INTEGER_VALUES;
                        PasswordLauncher.start(activity, null, null);
                        return unit;
                    }
                // Builds a descriptor named kotlinx.serialization.Polymorphic of OPEN kind with no
                // type-parameter descriptors and a BuilderLambda over the handler, then pairs it
                // with the handler's base class in a ContextDescriptor.
                case 18:
                    {
                        PolymorphicHandler handler = (PolymorphicHandler) payload;
                        DescriptorImpl descriptor = HelperBase.buildDescriptor("kotlinx.serialization.Polymorphic",
                                PolymorphicKinds.OPEN, new Descriptor[0], new BuilderLambda(handler, (byte) 26));
                        ClassRef baseClass = handler.baseClass;
                        return new ContextDescriptor(descriptor, baseClass);
                    }
                case 19:
                    return ((ViewPager2) payload).getCurrentItem();
                // Returns a new random UUID string on each call, in the standard 36-character
                // form.
                case 20:
                    {
                        UUID uuid = UUID.randomUUID();
                        return uuid.toString();
                    }
                // The payload is returned as the result, not thrown.
                case 21:
                    return (Throwable) payload;
                case 22:
                    {
                        DescriptorImpl descriptor = (DescriptorImpl) payload;
                        return DescriptorUtils.hashCodeOf(descriptor, descriptor.typeParameters);
                    }
                // Only the first element of the list is resolved, so an empty list throws
                // IndexOutOfBoundsException.
                case 23:
                    return ((ChainNode) ((ArrayList) payload).get(0)).resolve();
                case 24:
                    ((RingtoneFragment) payload).update();
                    return unit;
                case 25:
                    return SmartGridRecyclerView.t((SmartGridRecyclerView) payload);
                // Inflates the splash layout with no parent, so the view is not attached anywhere,
                // and casts its root to ViewGroup.
                case 26:
                    {
                        View view = View.inflate((SplashActivity) ((ActivityHolder) payload).activity,
                                R.layout.splash_screen_view, null);
                        return (ViewGroup) view;
                    }
                // Opens the coins purchase screen with request code 1, so its result returns to
                // this activity.
                case 27:
                    {
                        StickerSetActivity activity = (StickerSetActivity) payload;
                        int marker = StickerSetActivity.INIT_MARKER;
                        activity.startActivityForResult(new Intent(activity, CoinsPurchaseActivity.class), 1);
                        return unit;
                    }
                // connect and saveTo run on whichever thread calls invoke.
                case 28:
                    {
                        WallpaperPreviewActivity activity = (WallpaperPreviewActivity) payload;
                        int marker = WallpaperPreviewActivity.INIT_MARKER;
                        Map entries = StaticRegistry.ENTRIES;
                        String url = FileUtils2.getWallpaperUrl(activity, activity.wallpaperId, false);
                        GiphyDownloader downloader = new GiphyDownloader(url);
                        downloader.connect();
                        // Saves the file only on a 2xx response.
                        if (downloader.responseCode / 100 == 2) {
                            // The file name combines the wallpaper id with the ui_mode string
                            // resource.
                            int wallpaperId = activity.wallpaperId;
                            String uiMode = activity.getString(R.string.ui_mode);
                            downloader.saveTo(FileUtils2.getWallpaperFile(activity,
                                    FileUtils2.getWallpaperFileName(wallpaperId, uiMode, false)));
                        }
                        return unit;
                    }
                // Any kind above 28, and any negative kind, ends here.
                default:
                    ((SettingsLockBinding) payload).setState(FeatureState.DISABLED);
                    return unit;
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from any case escape unwrapped, so callers see the original
            // throwable rather than a wrapper.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is cast at run time and the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }
}
