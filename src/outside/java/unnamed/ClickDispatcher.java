/*
 * Routes a view click to one of many handlers, picked by a byte code fixed at construction.
 * onClick switches on kind, casts the stored target to the type that code expects, and then runs
 * inline logic or forwards the click. Kinds 0 to 25 each have their own case, and any other value
 * falls to the default case. The only state is the immutable kind and target pair, so one listener
 * instance always runs the same action.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.giphy.sdk.ui.pagination.NetworkStateItemViewHolder;
import com.giphy.sdk.ui.views.UserProfileInfoDialog;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.ads.PromoActivity;
import com.soltetix.messenger.chat.MmsContactActivity;
import com.soltetix.messenger.chat.MmsDetailActivity;
import com.soltetix.messenger.lock.PasswordResetActivity;
import com.soltetix.messenger.premium.PremiumActivity;
import com.soltetix.messenger.premium.PremiumDialogActivity;
import com.soltetix.messenger.premium.PremiumSaleActivity;
import com.soltetix.messenger.sticker.StickerStoreActivity;
import com.soltetix.messenger.translate.SettingsTranslationActivity;
import com.soltetix.messenger.wallpaper.SettingsWallpaperActivity;
import com.sms.messenger.R;
import com.vungle.ads.NativeAd;

import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.parameter.VCardParameter;
import ezvcard.property.Email;
import ezvcard.property.Telephone;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

// Dispatches a click to the handler selected by kind.
public final class ClickDispatcher implements View.OnClickListener
{
    /**
     * Selects the switch case in onClick, so it must agree with the runtime type of target or the
     * cast in that case throws ClassCastException.
     */
    public final byte kind;

    /**
     * Receiver of the action, stored untyped and cast per case.
     */
    public final Object target;

	public ClickDispatcher(Object target, byte kind)
    {
        this.kind = kind;
    	
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
    	// Each case ends in return, so exactly one handler runs per click.
    	switch (kind)
    	{
    		case 0:
    		{
    			MmsContactActivity ref = (MmsContactActivity) target;

    			int m = MmsContactActivity.DEFAULT_MODE;

    			// Case 0 builds a contact-insert intent from the parsed vCard, closes the
    			// activity, and copies at most three phones and three emails because the insert
    			// extras have only primary, secondary and tertiary slots.
    			Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION)
    				.setType(ContactsContract.Contacts.CONTENT_TYPE);

    			// A vCard with no formatted name puts a null NAME extra rather than omitting it.
    			intent.putExtra(ContactsContract.Intents.Insert.NAME, ref.vCard.getFormattedName() != null ? ref.vCard.getFormattedName().getValue() : null);

    			{
    				List<Telephone> telephones = ref.vCard.getTelephoneNumbers();

    				// The size checks are cumulative, so a card with 2 numbers fills PHONE and
    				// SECONDARY_PHONE and skips TERTIARY_PHONE, and an empty list adds no phone
    				// extras.
    				if (telephones.size() >= 1)
    				{
    					intent.putExtra(ContactsContract.Intents.Insert.PHONE, telephones.get(0).getText());

    					// Only the first type parameter of each number is used, and a number with
    					// no types gets a null type extra.
    					VCardParameter type = (TelephoneType) CollectionUtils.firstOrNull(telephones.get(0).getTypes());

    					String typeValue = type != null ? type.getValue() : null;

    					intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, typeValue);
    				}

    				if (telephones.size() >= 2)
    				{
    					intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, telephones.get(1).getText());

    					VCardParameter type = (TelephoneType) CollectionUtils.firstOrNull(telephones.get(1).getTypes());

    					String typeValue = type != null ? type.getValue() : null;

    					intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, typeValue);
    				}

    				if (telephones.size() >= 3)
    				{
    					intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, telephones.get(2).getText());

    					VCardParameter type = (TelephoneType) CollectionUtils.firstOrNull(telephones.get(2).getTypes());

    					String typeValue = type != null ? type.getValue() : null;

    					intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, typeValue);
    				}
    			}

    			{
    				// Emails follow the same one-to-three slot scheme as telephone numbers.
    				List<Email> emails = ref.vCard.getEmails();

    				if (emails.size() >= 1)
    				{
    					intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emails.get(0).getValue());

    					VCardParameter type = (EmailType) CollectionUtils.firstOrNull(emails.get(0).getTypes());

    					String typeValue = type != null ? type.getValue() : null;

    					intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, typeValue);
    				}

    				if (emails.size() >= 2)
    				{
    					intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, emails.get(1).getValue());

    					VCardParameter type = (EmailType) CollectionUtils.firstOrNull(emails.get(1).getTypes());

    					String typeValue = type != null ? type.getValue() : null;

    					intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, typeValue);
    				}

    				if (emails.size() >= 3)
    				{
    					intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, emails.get(2).getValue());

    					VCardParameter type = (EmailType) CollectionUtils.firstOrNull(emails.get(2).getTypes());

    					String typeValue = type != null ? type.getValue() : null;

    					intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE, typeValue);
    				}
    			}

    			// The intent goes out through the activity's own launcher before finish, so the
    			// activity closes right after the contact editor is requested.
    			ref.startExternalActivity(intent, null);

    			ref.finish();

    			return;
    		}

    		case 1:
    		{
    			MmsDetailActivity ref = (MmsDetailActivity) target;

    			// Case 1 toggles between pause and start based on the current playing state, then
    			// refreshPlayState lets the activity update its controls to match.
    			if (((VideoView) ref.binding.videoView).isPlaying())
    			{
    				((VideoView) ref.binding.videoView).pause();
    			}
    			else
    			{
    				((VideoView) ref.binding.videoView).start();
    			}

    			ref.refreshPlayState();

    			return;
    		}

    		case 2:
    		{
		        // Cases 2, 3, 4, 15, 17, 18 and 20 through 25 do no work here and only forward the
		        // click, with the clicked view where the callee takes one.
		        MoreOfferContainerView.e((MoreOfferContainerView) target, view);
    			
    			return;
    		}

    		case 3:
    		{
		        NativeAd.a((NativeAd) target, view);

    			return;
    		}

    		case 4:
    		{
		        NetworkStateItemViewHolder.c((NetworkStateItemViewHolder) target, view);

    			return;
    		}

    		case 5:
    		{
		        PasswordResetActivity ref = (PasswordResetActivity) target;

    			int m = PasswordResetActivity.DEFAULT_MODE_RESET;

	            // Case 5 shows an interstitial and hands over a TaskDispatcher2 built with code 17
	            // to run as the follow-up.
	            ref.showInterstitialAd(true, new TaskDispatcher2(ref, (byte) 17));

    			return;
    		}

    		case 6:
    		{
		        PasswordToggleHolder ref = (PasswordToggleHolder) target;

	            // Case 6 does nothing when the field is null, and otherwise flips between masked
	            // and plain text.
	            if (ref.editText != null)
	            {
	                // The cursor position is read before the swap so it can be put back
	                // afterwards.
	                int selectionEnd = ref.editText.getSelectionEnd();

	                // The field counts as hidden only while a PasswordTransformationMethod is
	                // installed, and null or any other method counts as shown.
	                boolean hidden = (ref.editText != null && ref.editText.getTransformationMethod() instanceof PasswordTransformationMethod);

	                if (hidden)
	                {
	                    ref.editText.setTransformationMethod(null);
	                }
	                else
	                {
	                    ref.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
	                }

	                // A negative selection end means no cursor, so setSelection is skipped to
	                // avoid an out-of-range index.
	                if (selectionEnd >= 0)
	                {
	                    ref.editText.setSelection(selectionEnd);
	                }

	                // onToggled runs after the new mode and cursor are in place, so the holder can
	                // react to the final state.
	                ref.onToggled();
	            }

    			return;
    		}

    		case 7:
    		{
		        PremiumDialogActivity ref = (PremiumDialogActivity) target;

    			int l = PremiumDialogActivity.DEFAULT_MODE3;

    			int m = PremiumActivity.DEFAULT_MODE;

	            // Case 7 opens the intent from FactoryHolder with request code 1, so the
	            // activity's result handler gets the outcome.
	            Intent intent = FactoryHolder.createIntent(ref);

	            ref.startActivityForResult(intent, 1);

    			return;
    		}

    		case 8:
    		{
		        PremiumSaleActivity ref = (PremiumSaleActivity) target;

    			int m = PremiumSaleActivity.DEFAULT_MODE_SALE;

	            int q = App.pendingIntentMutableFlag;

	            // Case 8 logs the cancel event before the interstitial is shown, and passes no
	            // follow-up task.
	            AppUtils.logEvent(ref, App.AnalyticsEvent.PremiumSaleCancel);

	            ref.showInterstitialAd(true, null);

    			return;
    		}

    		case 9:
    		{
		        PromoActivity ref = (PromoActivity) target;

    			int m = PromoActivity.DEFAULT_MODE_PROMO;

	            // Case 9 opens a fixed package if it is installed, otherwise the store page
	            // through the market scheme, and if that start throws, the web store page.
	            PackageManager pm = ref.getPackageManager();

	            Intent i = pm.getLaunchIntentForPackage("com.gallerylock.photolock.videolock");

	            if (i != null)
	            {
	                ref.startExternalActivity(i, null);
	            }
	            else
	            {
	                try 
	                {
		                i = new Intent(Intent.ACTION_VIEW, Objects.requireNonNull(Uri.parse("market://details?id=com.gallerylock.photolock.videolock")));

		                ref.startExternalActivity(i ,null);
	                }
	                catch (Exception e)
	                {
		                i = new Intent(Intent.ACTION_VIEW, Objects.requireNonNull(Uri.parse("https://play.google.com/store/apps/details?id=com.gallerylock.photolock.videolock")));

		                ref.startExternalActivity(i ,null);
	                }
	            }

    			return;
    		}

    		case 10:
    		{
		        SayHelloView ref = (SayHelloView) target;

	            // Case 10 reads the close callback once and calls it only when set.
	            Callback cb = ref.onClose;

	            if (cb != null) cb.invoke();

    			return;
    		}

    		case 11:
    		{
		        ClearableField ref = (ClearableField) target;

	            // Case 11 clears the input by setting an empty string.
	            ref.input.setText("");

    			return;
    		}

    		case 12:
    		{
		        RingtoneFragment ref = (RingtoneFragment) target;

	            // Case 12 wraps an audio content picker in a chooser titled from resources;
	            // chooser.getClass() only throws NullPointerException on null before launch.
	            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");

		        Intent chooser = Intent.createChooser(intent, ref.getString(R.string.settings_ringtone_music_browse));

		        chooser.getClass();

		        ref.launchChooser(chooser);

    			return;
    		}

    		case 13:
    		{
		        SettingsTranslationActivity ref = (SettingsTranslationActivity) target;

    			int m = SettingsTranslationActivity.DEFAULT_MODE_TRANSLATION;

	            // Case 13 toggles the translate flag, which reads as true when absent.
	            SettingsStore prefs = ref.getAppInstance().getPrefs();

	            boolean on = ref.getAppInstance().getPrefs().sharedPreferences.getBoolean("translate", true);

	            SharedPreferences sharedPreferences = prefs.sharedPreferences;

	            // From true it stores false; from false it removes the key so the true default
	            // applies again, which keeps the stored form minimal.
	            if (on)
	            {
	                StringUtils.putBoolean(sharedPreferences, "translate", !on);
	            }
	            else
	            {
	                sharedPreferences.edit().remove("translate").apply();
	            }

	            int q = App.pendingIntentMutableFlag;

	            // The flag is read again after the write, so a switch from true to false logs
	            // TranslateDeactivated.
	            AppUtils.logEvent(ref, ref.getAppInstance().getPrefs().sharedPreferences.getBoolean("translate", true) ? App.AnalyticsEvent.TranslateActivated : App.AnalyticsEvent.TranslateDeactivated);

    			return;
    		}

    		case 14:
    		{
		        SettingsWallpaperActivity ref = (SettingsWallpaperActivity) target;

    			int m = SettingsWallpaperActivity.WALLPAPER_MODE;

		        // Case 14 uses view.getClass() to fail fast on a null view before forwarding it.
		        view.getClass();

	            ref.onWallpaperClick(view);

    			return;
    		}

    		case 15:
    		{
		        SoundImageView.d((SoundImageView) target, view);
    			
    			return;
    		}

    		case 16:
    		{
		        ContactPickerFragment ref = (ContactPickerFragment) target;

	            // Case 16 opens the sticker store with the send-finishes extra set, and request
	            // code 14859 identifies the reply in the fragment's result handler.
	            Intent intent = new Intent(view.getContext(), StickerStoreActivity.class)
	            	.putExtra("StickerSetActivity.EXTRA_SEND_FINISHES", true);

	            ref.startActivityForResult(intent, 14859);

    			return;
    		}

    		case 17:
    		{
		        StyleCpt.s((StyleCpt) target, view);
    			
    			return;
    		}

    		case 18:
    		{
		        UserProfileInfoDialog.a((UserProfileInfoDialog) target, view);

    			return;
    		}

    		case 19:
    		{
		        VoiceRecordKeyboardFragment ref = (VoiceRecordKeyboardFragment) target;

	            LinkedHashMap registry = VoiceRecordKeyboardFragment.REGISTRY;

	            // Case 19 acts as a single record and play button: with no recording and nothing
	            // playable it starts recording, and while recording with nothing playable it
	            // stops.
	            if (ref.hasPlayableRecording() || ref.isRecording())
	            {
	                if (!ref.hasPlayableRecording() && ref.isRecording())
	                {
	                    ref.stopRecording();
	                }
	                else if (ref.player != null)
	                {
	                    ref.stopPlayback();
	                }
	                else
	                {
	                    ref.startPlayback(new LambdaDispatcher(ref, (byte) 8));
	                }
	            }
	            else
	            {
	                ref.startRecording();
	            }

    			return;
    		}

    		case 20:
    		{
		        com.inmobi.media.aj0.a((com.inmobi.media.bj0) target, view);

    			return;
    		}

    		case 21:
    		{
		        ((com.facebook.internal.v0) target).cancel();

    			return;
    		}

    		case 22:
    		{
		        ((com.facebook.login.h) target).m();

    			return;
    		}

    		case 23:
    		{
		        com.inmobi.media.ga.a((com.inmobi.media.ga) target, view);

    			return;
    		}

    		case 24:
    		{
		        com.vungle.ads.internal.ui.view.k.a((com.vungle.ads.internal.o1) target, view);

    			return;
    		}

    		case 25:
    		{
		        com.vungle.ads.internal.ui.view.m.a((com.vungle.ads.internal.ui.view.m) target, view);

    			return;
    		}

    		// Any kind outside 0 to 25 lands here.
    		default:
    		{
		        com.inmobi.media.u9.a((com.inmobi.media.u9) target, view);

    			return;
    		}
    	}
    }

}
