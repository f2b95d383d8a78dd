/*
 * Keeps track of which chats are secret and schedules timed deletion of their messages. The App
 * constructor looks up two drawable resources, and only when both exist does it open the
 * "secretChat" preferences and create an in-memory map from message id to DeleteTimer. Otherwise
 * both stay null and the queries fall back to defaults: not secret, 30 seconds, 0 ms remaining.
 * scheduleMessageDelete sets an alarm and a delayed main-thread task, records a timer and notifies
 * the chat URI. setSecretChat(false) clears the flag and deletes every tracked message of that
 * chat. The no-argument constructor selects variant 0, in which the same Object fields are read as
 * Strength and Equivalence settings by toString.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.secretchat.SecretChat$DeleteMessageReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SecretChatManager {

    // Selects the toString output: 0 describes the map settings, 1 uses the default form.
    public final byte variant;
    /**
     * True only when both icon lookups succeeded, since getIdentifier returns 0 for an unknown
     * name.
     */
    public boolean iconsAvailable;
    public int inactiveIconRes;
    public int activeIconRes;
    /**
     * These untyped fields serve both variants: in variant 1 they hold the App, SharedPreferences
     * and LinkedHashMap; in variant 0 toString reads them as Strength, Strength and Equivalence.
     */
    public Object context;
    public Object preferences;
    public Object deleteTimers;
    
    public SecretChatManager(final App app) {
        super();
        this.variant = 1;
        this.context = app;
        this.inactiveIconRes = app.getResources().getIdentifier("ic_secretchat_inactive", "drawable", app.getPackageName());
        this.activeIconRes = app.getResources().getIdentifier("ic_secretchat_active", "drawable", app.getPackageName());
        this.iconsAvailable = (this.inactiveIconRes != 0 && this.activeIconRes != 0);
        // Mode 0 opens the preferences as private to the app; preferences and timers exist only
        // when both icons were found.
        this.preferences = (this.iconsAvailable ? app.getSharedPreferences("secretChat", 0) : null);
        this.deleteTimers = (this.iconsAvailable ? new LinkedHashMap() : null);
    }
    
    public final int getDeleteInSeconds() {
        final SharedPreferences sharedPreferences = (SharedPreferences)this.preferences;
        if (sharedPreferences != null) {
            // The 30-second default applies both when there are no preferences and when the key
            // was never written.
            return sharedPreferences.getInt("secretChat_deleteInSeconds", 30);
        }
        return 30;
    }
    
    public final Strength getKeyStrength() {
        final Strength strength = (Strength)this.context;
        if (strength != null) {
            return strength;
        }
        return Strength.STRONG;
    }
    
    /**
     * n is a message id, as in the map keys written by scheduleMessageDelete; an unknown id gives
     * 0, and a timer that expired 500 ms ago also gives 0 because of the clamp.
     */
    public final long getRemainingMillis(final long n) {
        final LinkedHashMap linkedHashMap = (LinkedHashMap)this.deleteTimers;
        if (linkedHashMap != null) {
            final DeleteTimer deleteTimer = (DeleteTimer)linkedHashMap.get(n);
            return (deleteTimer == null) ? 0L : Math.max(0L, deleteTimer.expiresAt - System.currentTimeMillis());
        }
        return 0L;
    }
    
    public final Strength getValueStrength() {
        final Strength strength = (Strength)this.preferences;
        if (strength != null) {
            return strength;
        }
        return Strength.STRONG;
    }
    
    public final boolean isSecretChat(final long n) {
        final SharedPreferences sharedPreferences = (SharedPreferences)this.preferences;
        // The key is "chatSecret" plus the chat id; a missing key counts as not secret.
        return sharedPreferences != null && sharedPreferences.getBoolean("chatSecret" + n, false);
    }
    
    /**
     * Enabling only stores the flag; disabling removes the key, which isSecretChat reads as false,
     * and then deletes that chat's tracked messages.
     */
    public final void setSecretChat(final long n, final boolean b) {
        final LinkedHashMap<Object, Object> linkedHashMap = (LinkedHashMap<Object, Object>)this.deleteTimers;
        final SharedPreferences sharedPreferences = (SharedPreferences)this.preferences;
        List<Long> messageIds = null;
        if (sharedPreferences != null) {
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                if (b) {
                    edit.putBoolean("chatSecret" + n, b);
                }
                else {
                    edit.remove("chatSecret" + n);
                }
                edit.apply();
            }
        }
        if (!b) {
            if (linkedHashMap != null) {
                // Matching entries are gathered into a separate map first, so deleteTimers is not
                // changed while it is being iterated, which would throw
                // ConcurrentModificationException.
                final LinkedHashMap<Object, Object> linkedHashMap2 = new LinkedHashMap<Object, Object>();
                for (final Map.Entry<Object, Object> entry : linkedHashMap.entrySet()) {
                    if (((DeleteTimer)entry.getValue()).chatId == n) {
                        linkedHashMap2.put(entry.getKey(), entry.getValue());
                    }
                }
                final ArrayList<Long> list = new ArrayList<Long>(linkedHashMap2.size());
                final Iterator<Map.Entry<Object, Object>> iterator2 = linkedHashMap2.entrySet().iterator();
                while (iterator2.hasNext()) {
                    list.add(Long.valueOf(((Number)iterator2.next().getKey()).longValue()));
                }
                messageIds = CollectionJoiner.copyOf(list);
            }
            else {
                // Without a timer map no messages are tracked, so the loop below deletes nothing.
                messageIds = (List<Long>)EmptyList.INSTANCE;
            }
            final Iterator<Long> iterator3 = messageIds.iterator();
            while (iterator3.hasNext()) {
                final long longValue = iterator3.next();
                if (linkedHashMap != null) {
                    // The timer entry is dropped before the message row is deleted through the
                    // content resolver.
                    linkedHashMap.remove(longValue);
                }
                ((App)this.context).getContentResolver().delete(ContentUris.withAppendedId(Provider.MESSAGES_URI, longValue).buildUpon().appendQueryParameter("trash", "false").build(), null, null);
            }
        }
    }

    /**
     * n is the chat id and n2 the message id; nothing is scheduled unless the chat is marked
     * secret.
     */
    public final void scheduleMessageDelete(final long n, final long n2) {

        final Context application = (App)this.context;
        if (!this.isSecretChat(n)) {
            return;
        }

        final int pendingIntentMutableFlag = App.pendingIntentMutableFlag;
        AppUtils.logDebug("SecretChat.startMessageDeleteCountdown", "Scheduling message " + n2 + " delete in " + this.getDeleteInSeconds() + "s");
        final long currentTimeMillis = System.currentTimeMillis();
        // With the default of 30 seconds, the expiry is now plus 30000 ms.
        final long n3 = currentTimeMillis + this.getDeleteInSeconds() * 1000L;
        final Intent intent = new Intent(application, SecretChat$DeleteMessageReceiver.class).putExtra("id", n2);
        // Using Long.hashCode(n2) as the request code gives each message its own PendingIntent, so
        // scheduling one message does not replace another's unless their hashes collide.
        final PendingIntent broadcast = PendingIntent.getBroadcast(application, Long.hashCode(n2), intent, 201326592);

        AppUtils.getApp(application).setExactAlarm(n3, broadcast);
        // The same delay drives a main-looper task that is handed both the PendingIntent and the
        // Intent.
        new Handler(Looper.getMainLooper()).postDelayed(new DeleteRunnable(this, broadcast, intent, (byte)24), this.getDeleteInSeconds() * 1000L);

        final LinkedHashMap linkedHashMap;
        if ((linkedHashMap = (LinkedHashMap)this.deleteTimers) != null) {
            final Long key = n2;
            final DeleteTimer deleteTimer = new DeleteTimer();
            deleteTimer.chatId = n;
            deleteTimer.expiresAt = n3;
            // put replaces any earlier timer for the same message, so scheduling again moves its
            // expiry.
            final DeleteTimer deleteTimer2 = (DeleteTimer)linkedHashMap.put(key, deleteTimer);
        }

        ((App)application).getContentResolver().notifyChange(ContentUris.withAppendedId(Provider.CHATS_URI, n), null);
    }
    
    @Override
    public final String toString() {
        switch (variant) {
            case 0: {
                final FastScrollHolder helper = new FastScrollHolder(SecretChatManager.class.getSimpleName());
                // -1 marks an unset value, which the no-argument constructor assigns, so these
                // entries are printed only when set.
                if (this.inactiveIconRes != -1) {
                    final String valueOf = String.valueOf(this.inactiveIconRes);
                    final ValueHolder valueHolder = new ValueHolder((byte)26);
                    ((FastScrollHolder)helper.next).next = valueHolder;
                    helper.next = valueHolder;
                    valueHolder.value = valueOf;
                    valueHolder.name = "initialCapacity";
                }

                if (this.activeIconRes != -1) {
                    final String valueOf2 = String.valueOf(this.activeIconRes);
                    final ValueHolder valueHolder2 = new ValueHolder((byte)26);
                    ((FastScrollHolder)helper.next).next = valueHolder2;
                    helper.next = valueHolder2;
                    valueHolder2.value = valueOf2;
                    valueHolder2.name = "concurrencyLevel";
                }

                final Strength strength = (Strength)this.context;
                if (strength != null) {
                    final String quote = Strings.quote(strength.toString());
                    final FastScrollHolder holder = new FastScrollHolder((byte)26);
                    ((FastScrollHolder)helper.next).next = holder;
                    helper.next = holder;
                    holder.value = quote;
                    holder.name = "keyStrength";
                }

                final Strength strength2 = (Strength)this.preferences;
                if (strength2 != null) {
                    final String quote2 = Strings.quote(strength2.toString());
                    final FastScrollHolder holder2 = new FastScrollHolder((byte)26);
                    ((FastScrollHolder)helper.next).next = holder2;
                    helper.next = holder2;
                    holder2.value = quote2;
                    holder2.name = "valueStrength";
                }

                if ((Equivalence)this.deleteTimers != null) {
                    final FastScrollHolder holder3 = new FastScrollHolder((byte)26);
                    ((FastScrollHolder)helper.next).next = holder3;
                    helper.next = holder3;
                    // Only a value is set here; no name is given.
                    holder3.value = "keyEquivalence";
                }
                return helper.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Besides the two -1 markers, context, preferences and deleteTimers stay null and
     * iconsAvailable stays false.
     */
    public SecretChatManager() {
        this.variant = 0;
        this.inactiveIconRes = -1;
        this.activeIconRes = -1;
    }
}
