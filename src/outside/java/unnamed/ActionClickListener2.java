/*
 * Dispatches a click to one of fifteen branches chosen by the type byte: values 0 to 13 each cast
 * the three captured objects to their own classes, and every other value runs the default branch.
 * The casts happen only inside onClick, so a type that does not match its objects fails with
 * ClassCastException at click time, not at construction. The branches open activities and chats,
 * save the profile name, toggle a chat option, drive contact selection, step through a
 * date-then-time picker, preview a ringtone, open or clear the unlocked state of a sticker set,
 * and start the message provider. Nothing is kept between clicks except what the captured objects
 * hold themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.Ringtone;
import com.soltetix.messenger.airmsg.AirMsgActivity;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatInputFragment;
import com.soltetix.messenger.chat.ChatMenuFragment;
import com.soltetix.messenger.chat.RecipientInputActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.main.ProfileActivity;
import com.soltetix.messenger.main.SettingsRingtoneActivity;
import com.soltetix.messenger.sticker.StickerSet;
import com.soltetix.messenger.sticker.StickerSetActivity;
import com.soltetix.messenger.sticker.StickerStoreFragment;
import com.soltetix.messenger.telegram.RegisterActivity;
import com.sms.messenger.R;

import fastscroll.app.fastscrollalphabetindex.AlphabetIndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

// Shared click listener; "type" selects which action runs on the three captured objects.
public final class ActionClickListener2 implements View.OnClickListener {
   /**
    * Signed byte, so negative values also fall to the default branch in onClick.
    */
   public final byte type;
   /**
    * The classes these three must have depend on type and must match the casts in that type's
    * case.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Stores the arguments unchanged and checks nothing; type comes last, after the three objects.
    */
   public ActionClickListener2(Object first, Object second, Object third, byte type) {
      this.type = type;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onClick(View view) {
      byte type = this.type;
      // Both start null and are set only after an instanceof check, so the null tests below skip
      // work when the context is not of the required class.
      BaseActivity baseActivity = null;
      Activity activity = null;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch(type) {
      case 0: {
         // Case 0: a callback takes priority over the intent, and the dispatcher runs afterwards
         // on every path, even when neither a callback nor an intent is present.
         PendingAction action = (PendingAction)first;
         RowView row = (RowView)second;
         TaskDispatcher2 dispatcher = (TaskDispatcher2)third;
         Callback callback = action.callback;
         Intent intent = action.intent;
         if (callback != null) {
            callback.invoke();
         } else if (intent != null) {
            Context context = row.root.getContext();
            // A context that is not an Activity leaves activity null, so the intent is dropped
            // without starting anything.
            if (context instanceof Activity) {
               activity = (Activity)context;
            }

            if (activity != null) {
               activity.startActivity(intent);
            }
         }

         dispatcher.invoke();
         break;
      }
      case 1: {
         // Case 1: an empty name field changes nothing and leaves the dialog open; a non-empty one
         // is saved as profileName before the dialog closes and the profile is updated.
         EditText nameEdit = (EditText)first;
         AirMsgActivity airMsgActivity = (AirMsgActivity)second;
         DialogHandle dialog = (AlertDialogHandle)third;
         int marker = AirMsgActivity.initMarker;
         CharSequence name = nameEdit.getText();
         if (name.length() > 0) {
            SettingsStore settings = airMsgActivity.getApp().getSettings();
            String profileName = nameEdit.getText().toString();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so reads through the same preferences right after already see the new
            // name.
            settings.prefs.edit().putString("profileName", profileName).apply();
            dialog.dismiss();
            airMsgActivity.updateProfile();
         }
         break;
      }
      case 2: {
         // Case 2: flips the chat option keyed by the activity's pendingText, hides the input
         // panel, then refreshes the menu so it reflects the new state.
         SettingsStore settings = (SettingsStore)first;
         ChatBaseActivity chatBaseActivity = (ChatBaseActivity)second;
         ChatInputFragment inputFragment = (ChatInputFragment)third;
         String key = chatBaseActivity.pendingText;
         settings.setChatOptionEnabled(key, !settings.isChatOptionEnabled(key));
         inputFragment.showPanel(false);
         // Requires the activity to be a ChatActivity; by this point the option has already been
         // toggled and the panel hidden.
         ChatActivity chatActivity = (ChatActivity)chatBaseActivity;
         ChatMenuFragment menuFragment = chatActivity.getChatMenuFragment();
         // Without a menu fragment, only the option and the panel change.
         if (menuFragment != null) {
            menuFragment.update(chatActivity);
         }
         break;
      }
      case 3: {
         // Case 3: holder.itemId is used to hold the time of the last accepted click in
         // milliseconds.
         ConversationViewHolder holder = (ConversationViewHolder)first;
         Message message = (Message)second;
         Context context = (Context)third;
         // Ignore clicks that come within a second of the previous one
         if (System.currentTimeMillis() - holder.itemId > 1000L) {
            // The time is stored before anything opens, so clicks at 5000 ms and 5800 ms open
            // once, and one at 6100 ms opens again.
            holder.itemId = System.currentTimeMillis();
            // Transport 3 builds a chat intent from the message itself; every other transport
            // looks up the thread's address and opens the chat through BaseActivity with the
            // thread id in the extras.
            if (message.getTransport() == 3) {
               Context itemContext = holder.itemView.getContext();
               context.startActivity(MenuUtils.createChatIntent(itemContext, message));
            } else {
               Uri contentUri = Provider.CONTENT_URI;
               Context avatarContext = holder.avatarView.getContext();
               String address = SuspendWriter.getAddress(avatarContext, message.getThreadId());
               if (context instanceof BaseActivity) {
                  baseActivity = (BaseActivity)context;
                  activity = baseActivity;
               }

               // If the context is not a BaseActivity, the click still counts for the one-second
               // gate but opens nothing.
               if (activity != null) {
                  Bundle extras = new Bundle();
                  extras.putLong("com.soltetix.messenger.chat.EXTRA_THREAD_ID", message.getThreadId());
                  baseActivity.openChat(address, extras, 7);
               }
            }
         }
         break;
      }
      case 4: {
         // Case 4: the clicked row's adapter item id picks the action: -2 enters multi-select, -1
         // or no adapter opens a chat for the current search query, and any other id loads that
         // contact's phone numbers.
         ContactListFragment contactList = (ContactListFragment)first;
         FastScrollHolder scrollHolder = (FastScrollHolder)second;
         RecyclerView.ViewHolder holder = (ContactViewHolder)third;
         // The position comes from the holder's itemView, so the holder is expected to be a child
         // of this RecyclerView.
         RecyclerView.Adapter adapter = ((AlphabetIndexFastScrollRecyclerView)scrollHolder.recyclerView).getAdapter();
         Long itemId;
         if (adapter != null) {
            itemId = adapter.getItemId(((AlphabetIndexFastScrollRecyclerView)scrollHolder.recyclerView).getChildAdapterPosition(holder.itemView));
         } else {
            itemId = null;
         }

         // A null id, which happens only when there is no adapter, is handled the same way as -1
         // by the else branch below.
         if (itemId != null && itemId.longValue() != -1L) {
            if (itemId.longValue() == -2L) {
               // Entering multi-select clears earlier selections and restarts loader 1, so the
               // list reloads in the new mode.
               contactList.isMultiSelect = true;
               contactList.selectedItems.clear();
               contactList.getLoaderManager().restartLoader(1, null, contactList);
               FragmentActivity hostActivity = contactList.getActivity();
               RecipientInputActivity recipientActivity;
               if (hostActivity instanceof RecipientInputActivity) {
                  recipientActivity = (RecipientInputActivity)hostActivity;
               } else {
                  recipientActivity = null;
               }

               if (recipientActivity != null) {
                  boolean multiSelect = contactList.isMultiSelect;
                  // The host is changed only when its flag differs, so repeated clicks do not
                  // reset the input; input type 1 is InputType.TYPE_CLASS_TEXT, and the host is
                  // refreshed on every click either way.
                  if (recipientActivity.multiSelect != multiSelect) {
                     recipientActivity.multiSelect = multiSelect;
                     RecipientBinding binding = recipientActivity.binding;
                     ((EditText)binding.input).setInputType(1);
                  }

                  recipientActivity.refresh();
               }
            } else {
               // Loader 2 gets the contact id in its argument bundle, and the fragment itself
               // serves as the loader's callbacks.
               LoaderManagerHandle loaderManager = contactList.getLoaderManager();
               Bundle args = new Bundle();
               args.putLong("LOADER_CONTACT_PHONENUMBERS_CONTACT_ID", itemId);
               loaderManager.restartLoader(2, args, contactList);
            }
         } else {
            ContactLookup lookup = ContactResolver.DEFAULT;
            Context context = contactList.requireContext();
            String query = contactList.searchQuery;
            contactList.openChatActivity2(PermissionUtils.createChatIntent(context, query));
         }
         break;
      }
      case 5: {
         // Case 5: the first click swaps the date picker for the time picker, and the second
         // reports the combined moment and closes the dialog.
         DialogCacheHelper pickers = (DialogCacheHelper)first;
         Callback2 onPicked = (Callback2)second;
         DialogHandle dialog = (AlertDialogHandle)third;
         // The dialogView and context fields of pickers hold the two picker views, as the casts
         // require.
         DatePicker datePicker = (DatePicker)pickers.dialogView;
         TimePicker timePicker = (TimePicker)pickers.context;
         // 0 and 8 are View.VISIBLE and View.GONE, so whether the date picker is visible tells
         // which step the dialog is on.
         if (datePicker.getVisibility() == 0) {
            datePicker.setVisibility(8);
            timePicker.setVisibility(0);
         } else {
            // Fields 1, 2, 5, 11, 12, 13 and 14 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
            // MINUTE, SECOND and MILLISECOND; with the last two zeroed, a pick of 14:30 made at
            // 09:12:47.318 gives exactly 14:30:00.000 in the default time zone, and both Calendar
            // and DatePicker count months from zero.
            Calendar calendar = Calendar.getInstance();
            calendar.set(1, datePicker.getYear());
            calendar.set(2, datePicker.getMonth());
            calendar.set(5, datePicker.getDayOfMonth());
            calendar.set(11, timePicker.getHour());
            calendar.set(12, timePicker.getMinute());
            calendar.set(13, 0);
            calendar.set(14, 0);
            onPicked.invoke(calendar.getTimeInMillis());
            dialog.dismiss();
         }
         break;
      }
      case 6: {
         // Case 6: the flag is cleared before the dialog is dismissed, and the listener's
         // callback, if one is stored, runs last, after the dialog is gone.
         FlagHolder flag = (FlagHolder)first;
         DialogHandle dialog = (SimpleDialog)second;
         Listener listener = (Listener)third;
         flag.value = false;
         dialog.dismiss();
         Callback callback = (Callback)listener.value;
         if (callback != null) {
            callback.invoke();
         }
         break;
      }
      case 7: {
         // Case 7: in selection mode a click toggles the message's selection in place of the
         // normal callback.
         ChatListAdapter adapter = (ChatListAdapter)first;
         Message message = (Message)second;
         Callback callback = (Callback)third;
         if (adapter.isSelectionMode()) {
            adapter.toggleSelection(message);
         } else {
            callback.invoke();
         }
         break;
      }
      case 8: {
         // Case 8: saves the name the same way as case 1, then sets the name text directly from
         // what the settings return afterwards.
         EditText nameEdit = (EditText)first;
         ProfileActivity profileActivity = (ProfileActivity)second;
         DialogHandle dialog = (AlertDialogHandle)third;
         int marker = ProfileActivity.initMarker;
         CharSequence name = nameEdit.getText();
         if (name.length() > 0) {
            SettingsStore settings = profileActivity.getApp().getSettings();
            String profileName = nameEdit.getText().toString();
            settings.prefs.edit().putString("profileName", profileName).apply();
            dialog.dismiss();
            ProfileBinding binding = profileActivity.binding;
            TextView nameText = binding.nameText;
            String currentName = profileActivity.getApp().getSettings().getProfileName();
            // A null profile name falls back to the settings_addName string so the field is never
            // left blank.
            if (currentName == null) {
               currentName = profileActivity.getString(R.string.settings_addName);
            }

            nameText.setText(currentName);
         }
         break;
      }
      case 9: {
         // Case 9: the terms dialog appears only when both the phone number and the sign-in fields
         // are non-empty after StringHelpers.trim; otherwise the click does nothing.
         ChatListBinding binding = (ChatListBinding)first;
         RegisterActivity registerActivity = (RegisterActivity)second;
         String terms = (String)third;
         int marker = RegisterActivity.initMarker;
         Editable phoneText = ((EditText)binding.phNumber).getText();
         if (StringHelpers.trim(phoneText).length() != 0) {
            Editable signInText = ((EditText)binding.phSignIn).getText();
            if (StringHelpers.trim(signInText).length() != 0) {
               AlertDialogBuilder builder = new AlertDialogBuilder(registerActivity);
               builder.setTitle(R.string.telegram_register_terms);
               ((AlertParams)builder.params).message = terms;
               // The agree handler receives the same binding and activity, so it works with the
               // fields that were just checked.
               builder.setPositiveButton(R.string.telegram_register_agree, new DialogClickListener(binding, registerActivity, (byte)1));
               builder.setNegativeButton(R.string.telegram_register_reject, new CancelClickListener((byte)1));
               builder.show();
            }
         }
         break;
      }
      case 10: {
         // Case 10: calls com.facebook.j.f with the sticker manager's preferences, the
         // suggestDialogDaysShown key and 3, then passes the selected value and the extra value to
         // onSticker.
         SayHelloView sayHelloView = (SayHelloView)first;
         Listener selected = (Listener)second;
         ValueHolder2 extra = (ValueHolder2)third;
         int flag = App.pendingIntentMutableFlag;
         Context context = sayHelloView.getContext();
         com.facebook.j.f(AppUtils.getApp(context).getStickerManager().prefs, "suggestDialogDaysShown", 3);
         Function22 onSticker = sayHelloView.onSticker;
         // When onSticker is unset, only the preference call above takes place.
         if (onSticker != null) {
            Object value = selected.value;
            onSticker.invoke(value, extra.value);
         }
         break;
      }
      case 11: {
         // Case 11: records the ringtone's URI as the host activity's selection, redraws the list,
         // then previews the notification sound with the activity's MediaPlayer.
         Fragment fragment = (RingtoneFragment)first;
         Ringtone ringtone = (Ringtone)second;
         ActivityBinding binding = (ActivityBinding)third;
         FragmentActivity hostActivity = fragment.getActivity();
         SettingsRingtoneActivity ringtoneActivity;
         if (hostActivity instanceof SettingsRingtoneActivity) {
            ringtoneActivity = (SettingsRingtoneActivity)hostActivity;
         } else {
            ringtoneActivity = null;
         }

         if (ringtoneActivity != null) {
            ringtoneActivity.selectedUri = ringtone.getUri();
         }

         // notifyDataSetChanged rebinds every row, so each one can show its state against the new
         // selectedUri.
         RecyclerView.Adapter adapter = ((RecyclerView)binding.list).getAdapter();
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }

         FragmentActivity currentActivity = fragment.getActivity();
         SettingsRingtoneActivity playerActivity;
         if (currentActivity instanceof SettingsRingtoneActivity) {
            playerActivity = (SettingsRingtoneActivity)currentActivity;
         } else {
            playerActivity = null;
         }

         // The preview plays only when the host is a SettingsRingtoneActivity and the ringtone has
         // a notification URI.
         if (playerActivity != null) {
            Uri notificationUri = ringtone.getNotificationUri();
            if (notificationUri != null) {
               // The order reset, setDataSource, prepare, start is required: a MediaPlayer accepts
               // a data source only once it is idle and starts only after prepare; any exception
               // ends the preview silently, while the selection made above stays.
               try {
                  MediaPlayer player = playerActivity.mediaPlayer;
                  player.reset();
                  MediaPlayer sourcePlayer = playerActivity.mediaPlayer;
                  sourcePlayer.setDataSource(playerActivity, notificationUri);
                  MediaPlayer preparedPlayer = playerActivity.mediaPlayer;
                  preparedPlayer.prepare();
                  MediaPlayer startedPlayer = playerActivity.mediaPlayer;
                  startedPlayer.start();
               } catch (Exception e) {
               }
            }
         }
         break;
      }
      case 12: {
         // Case 12: starts the sticker set screen from the fragment with the set's id and
         // EXTRA_SEND_FINISHES set to true.
         Fragment fragment = (StickerSetsFragment)first;
         Context context = (Context)second;
         StickerSet set = (StickerSet)third;
         fragment.startActivity(new Intent(context, StickerSetActivity.class).putExtra("StickerSetActivity.EXTRA_STICKER_SET_ID", set.getId()).putExtra("StickerSetActivity.EXTRA_SEND_FINISHES", true));
         break;
      }
      case 13: {
         // Case 13: removes the set's unlocked state from both places it is stored, the per-set
         // setUnlocked key and the saved id list, then hands TaskRunner type 24 to App.runAsync
         // and refreshes the store.
         StickerUnlockContext unlockContext = (StickerUnlockContext)first;
         StickerSet set = (StickerSet)second;
         StickerStoreFragment storeFragment = (StickerStoreFragment)third;
         int flag = App.pendingIntentMutableFlag;
         StickerPrefs stickerPrefs = AppUtils.getApp(unlockContext.context).getStickerManager();
         stickerPrefs.prefs.edit().remove("setUnlocked" + set.getId()).apply();
         Collection unlockedIds = (Collection)stickerPrefs.getUnlockedSetIds();
         // The ids are copied into a new list, and Long.valueOf makes the call remove(Object),
         // which deletes the first matching id instead of treating the value as an index.
         ArrayList ids = new ArrayList<>(unlockedIds);
         ids.remove(Long.valueOf(set.getId()));
         stickerPrefs.setUnlockedSetIds(ids);
         AppUtils.getApp(stickerPrefs.context);
         App.runAsync(new TaskRunner(set, stickerPrefs, (byte)24), null);
         storeFragment.refresh();
         break;
      }
      default: {
         // Any other type: after dismissing, a missing connection shows the no-internet dialog and
         // onResult is never called; with a connection the provider is initialized, an alert is
         // shown if it is still not initialized, and onResult receives TRUE in both cases.
         DialogHandle dialog = (SimpleDialog)first;
         ProviderCheckHolder holder = (ProviderCheckHolder)second;
         Callback2 onResult = (Callback2)third;
         dialog.dismiss();
         App app = holder.app;
         Activity hostActivity = holder.activity;
         if (!app.isConnected()) {
            ((BaseActivity)hostActivity).showNoInternetDialog();
         } else {
            // initialize runs on each such click, and isInitialized is checked right after, so a
            // failed start shows its alert on that same click.
            app.getMessageProvider().initialize(false);
            if (!app.getMessageProvider().isInitialized()) {
               AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
               builder.setTitle(R.string.settings_telegram);
               ((AlertParams)builder.params).message = "Free message provider failed to initialize, please try reinstalling the application or contact support.";
               builder.setPositiveButton(R.string.app_ok, new CancelClickListener((byte)3));
               builder.show();
            }

            onResult.invoke(Boolean.TRUE);
         }
         break;
      }
      }

   }
}
