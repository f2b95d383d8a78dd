/*
 * A single `RecyclerView` adapter drives seven lists, chosen by `kind`. The lists are: AirMsg
 * users (0), calculator keys (1), games (2), contact card rows (3), password keys (4), translation
 * languages (5) and stickers (6 or any other value). `target` holds the backing object, and each
 * method casts it to the type for that kind. `getItemCount`, `getItemViewType`,
 * `onCreateViewHolder` and `onBindViewHolder` all switch on the same `kind`, so they must stay in
 * step. Example: the holder class created for kinds 1 and 4 is the one the bind step casts to.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.airmsg.AirMsgActivity;
import com.soltetix.messenger.chat.MmsContactActivity;
import com.soltetix.messenger.games.Games.Assets;
import com.soltetix.messenger.games.Games.Category;
import com.soltetix.messenger.games.Games.Game;
import com.soltetix.messenger.lock.CalculatorActivity;
import com.soltetix.messenger.lock.PasswordActivity;
import com.soltetix.messenger.sticker.StickerSet;
import com.soltetix.messenger.translate.SettingsTranslationActivity;
import com.sms.messenger.R;

import ezvcard.VCard;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.parameter.VCardParameter;
import ezvcard.property.Email;
import ezvcard.property.Telephone;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Backing object: an activity, a `StickerSet` or an `ArrayList`, depending on `kind`.
     */
    public final Object target;
    /**
     * Fixed at construction. Kind 6 and any value without its own case fall to the sticker
     * branches.
     */
    public final byte kind;

    public MultiTypeAdapter(StickerSet stickerSet, StickerPrefs stickerPrefs) {
        this.target = stickerSet;
        this.kind = 6;
    }

    /**
     * The list mixes `Category` and `Game` entries. Each entry gets its own row, and other entry
     * types bind nothing.
     */
    public MultiTypeAdapter(ArrayList group) {
        this.target = group;
        this.kind = 2;
    }

    /**
     * The caller must pass a kind whose case matches the activity's class; otherwise the casts in
     * every method throw `ClassCastException`.
     */
    public MultiTypeAdapter(BaseActivity activity, byte kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Reads the client's live user list, so the count follows whatever that list holds
                // at layout time.
                return ((AirMsgActivity) this.target).getAppInstance().getAirMsgClient().users.size();
            case 1:
                return CalculatorActivity.BUTTONS.length;
            case 2:
                return ((ArrayList) this.target).size();
            case 3:
                // Phone numbers come first, then emails. For example, 2 phones and 3 emails give 5
                // rows.
                MmsContactActivity mmsContactActivity = (MmsContactActivity) this.target;
                VCard vCard = mmsContactActivity.vcard;
                if (vCard != null) {
                    int size = vCard.getTelephoneNumbers().size();
                    VCard emailsCard = mmsContactActivity.vcard;
                    if (emailsCard != null) {
                        return emailsCard.getEmails().size() + size;
                    }
                }
                // Reached when the card is null, so a screen without a loaded vcard fails here.
                Checks.throwUninitializedProperty("vcard");
                throw null;
            case 4:
                Integer[] keys = PasswordActivity.KEYS;
                // A fixed count of 12, so `KEYS` must hold at least 12 entries because binding
                // indexes it by position.
                return 12;
            case 5:
                // A fixed count of 59, so `TranslationManager.LANGUAGES` must have at least 59
                // entries.
                return 59;
            default:
                return ((StickerSet) this.target).getStickers().size();
        }
    }

    @Override
    public final int getItemViewType(int i) {
        switch (this.kind) {
            case 2:
                // View type 1 marks a `Category` header, and `onCreateViewHolder` picks the
                // category layout for it.
                return ((ArrayList) this.target).get(i) instanceof Category ? 1 : 0;
            case 6:
                // Sticker rows always report type 1; creation in the default branch ignores the
                // type.
                return 1;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                AirMsgActivity airMsgActivity = (AirMsgActivity) this.target;
                AirMsgUser airMsgUser = (AirMsgUser) airMsgActivity.getAppInstance().getAirMsgClient().users.get(i);
                // Holders are recycled, so the previous row's listener is cleared before it can be
                // reused.
                viewHolder.itemView.setOnClickListener((View.OnClickListener) null);
                // State 1 shows every user. State 2 shows only the user whose id matches the
                // connected user. Any other state hides every row. A value of 8 is `View.GONE`.
                if (airMsgActivity.getAppInstance().getAirMsgClient().state != 1) {
                    if (airMsgActivity.getAppInstance().getAirMsgClient().state != 2) {
                        viewHolder.itemView.setVisibility(8);
                        return;
                    }
                    String userId = airMsgUser.id;
                    AirMsgUser connectedUser = airMsgActivity.getAppInstance().getAirMsgClient().connectedUser;
                    if (!Checks.areEqual(userId, connectedUser != null ? connectedUser.id : null)) {
                        viewHolder.itemView.setVisibility(8);
                        return;
                    }
                }
                View avatarView = viewHolder.itemView.findViewById(R.id.imageView);
                // The avatar is chosen by `position + 1`, so the first row passes 1.
                ImageLoader.loadAvatar((ImageView) avatarView, i + 1);
                viewHolder.itemView.setVisibility(0);
                ((TextView) viewHolder.itemView.findViewById(R.id.textView_title)).setText(airMsgUser.name);
                // Rows are clickable only in state 1; in state 2 the single shown row stays
                // without a listener.
                if (airMsgActivity.getAppInstance().getAirMsgClient().state == 1) {
                    viewHolder.itemView.setOnClickListener(new ActionClickListener(airMsgActivity, airMsgUser, (byte) 2));
                }
                return;
            case 1:
                DigitViewHolder digitViewHolder = (DigitViewHolder) viewHolder;
                String key = CalculatorActivity.BUTTONS[i];
                View digitView = digitViewHolder.itemView;
                Button button = (Button) digitView;
                CalculatorActivity calculatorActivity = (CalculatorActivity) this.target;
                // The "=" key gets white text. Every fourth position (`i % 4 == 3`, such as 3, 7
                // and 11) gets blue text, and the rest get dark text.
                button.setTextColor(digitViewHolder.itemView.getContext().getColor(Checks.areEqual(key, "=") ? R.color.white : i % 4 == 3 ? R.color.blue : R.color.textDark));
                float dimension = button.getResources().getDimension(R.dimen.calc_numPad_textSize);
                // The dimension is in pixels, and dividing by `scaledDensity` gives the sp value
                // that `setTextSize` expects. Example: 60 px at density 2 gives 30 sp for the `i %
                // 4 == 3` positions and 20 sp for the rest, which are scaled by two thirds.
                button.setTextSize((dimension * (i % 4 == 3 ? 1.0f : 0.6666667f)) / button.getResources().getDisplayMetrics().scaledDensity);
                button.setText(key);
                int backgroundColor = Checks.areEqual(key, "=") ? R.color.blue : i % 4 == 3 ? R.color.blue_transparent : R.color.separator_light;
                MenuUtils.setBackgroundColorRes(backgroundColor, button);
                // When operators are disabled, only keys that sort between "0" and "9" stay live,
                // plus "⌫" and "=". Other keys are dimmed to 30% and lose their listener.
                if (calculatorActivity.areOperatorsEnabled() || ((key.compareTo("0") >= 0 && key.compareTo("9") <= 0) || key.equals("⌫") || key.equals("="))) {
                    button.setAlpha(1.0f);
                    button.setEnabled(true);
                    button.setOnClickListener(new ActionClickListener(calculatorActivity, key, (byte) 5));
                } else {
                    button.setAlpha(0.3f);
                    button.setEnabled(false);
                    button.setOnClickListener((View.OnClickListener) null);
                }
                // Only the backspace key gets a long-press action. Other keys clear it because a
                // recycled button may still carry one.
                if (Checks.areEqual(key, "⌫")) {
                    button.setOnLongClickListener(new DeleteLongClickListener(calculatorActivity, (byte) 0));
                    return;
                } else {
                    button.setOnLongClickListener((View.OnLongClickListener) null);
                    return;
                }
            case 2:
                int mutableFlag = App.pendingIntentMutableFlag;
                Object item = ((ArrayList) this.target).get(i);
                AppUtils.logDebug("GamesAdapter", "Binding " + i + " " + item);
                Object entry = ((ArrayList) this.target).get(i);
                String categoryName = null;
                // Category headers and game tiles use different layouts, so each `findViewById`
                // result is null-checked before use.
                if (entry instanceof Category) {
                    Category category = (Category) entry;
                    View categoryItem = viewHolder.itemView;
                    TextView categoryTitle = (TextView) categoryItem.findViewById(R.id.textView_title);
                    if (categoryTitle != null) {
                        categoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(category.getIconRes(), 0, 0, 0);
                        Game game = (Game) CollectionJoiner.firstOrNull(category.getGames());
                        // The first game's local category name is preferred. The stored category
                        // name is used when the category has no games or that name is null.
                        if (game == null || (categoryName = game.getLocalCategoryName()) == null) {
                            categoryName = category.getName();
                        }
                        categoryTitle.setText(categoryName);
                    }
                    Button moreButton = (Button) categoryItem.findViewById(R.id.button);
                    if (moreButton != null) {
                        moreButton.setOnClickListener(new ActionClickListener(moreButton, category, (byte) 15));
                        return;
                    }
                    return;
                } else if (entry instanceof Game) {
                    Game game = (Game) entry;
                    View gameItem = viewHolder.itemView;
                    gameItem.setOnClickListener(new ActionClickListener(game, gameItem, (byte) 14));
                    ImageView imageView = (ImageView) gameItem.findViewById(R.id.imageView);
                    if (imageView != null) {
                        Assets assets = game.getAssets();
                        String square = assets != null ? assets.getSquare() : null;
                        // A square image is loaded with Glide using center crop and corners
                        // rounded to the `messageBackgroundRadius` dimension.
                        if (square != null) {
                            ((ImageRequest) com.bumptech.glide.a.e(imageView).load(Uri.parse(square)).transform(new CenterCropTransform(), new RoundedCornersTransform((int) imageView.getContext().getResources().getDimension(R.dimen.messageBackgroundRadius)))).into(imageView);
                        } else {
                            // With no image address, the view is cleared so a recycled tile does
                            // not keep the previous game's picture.
                            com.bumptech.glide.a.e(imageView).clear(new EmptyViewTarget(imageView));
                        }
                    }
                    TextView gameTitle = (TextView) gameItem.findViewById(R.id.textView_title);
                    if (gameTitle != null) {
                        gameTitle.setText(game.getLocalName());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 3:
                MmsContactActivity mmsContactActivity = (MmsContactActivity) this.target;
                VCard vCard = mmsContactActivity.vcard;
                if (vCard == null) {
                    Checks.throwUninitializedProperty("vcard");
                    throw null;
                }
                // Positions below the phone count are phone rows, and later positions are email
                // rows.
                Telephone telephone = i < vCard.getTelephoneNumbers().size() ? (Telephone) vCard.getTelephoneNumbers().get(i) : null;
                View callButton = viewHolder.itemView.findViewById(R.id.button_call);
                // Both call and message buttons are shown only on phone rows; email rows hide them
                // with `View.GONE`.
                callButton.setVisibility(telephone != null ? 0 : 8);
                if (telephone != null) {
                    callButton.setOnClickListener(new ContactActionListener(callButton, telephone, (byte) 0));
                }
                View messageButton = viewHolder.itemView.findViewById(R.id.button_message);
                messageButton.setVisibility(telephone != null ? 0 : 8);
                if (telephone != null) {
                    messageButton.setOnClickListener(new ContactActionListener(messageButton, telephone, (byte) 1));
                    ((TextView) viewHolder.itemView.findViewById(R.id.textView_title)).setText(telephone.getText());
                    TextView phoneSubtitle = (TextView) viewHolder.itemView.findViewById(R.id.textView_subtitle);
                    List phoneTypes = telephone.getTypes();
                    VCardParameter phoneType = (TelephoneType) CollectionJoiner.firstOrNull(phoneTypes);
                    phoneSubtitle.setText(phoneType != null ? phoneType.getValue() : null);
                    return;
                }
                VCard emailCard = mmsContactActivity.vcard;
                if (emailCard != null) {
                    List<Email> emails = emailCard.getEmails();
                    VCard phoneCard = mmsContactActivity.vcard;
                    if (phoneCard != null) {
                        // The email index is the position minus the phone count. With 2 phones,
                        // position 3 shows email 1.
                        Email email = (Email) emails.get(i - phoneCard.getTelephoneNumbers().size());
                        ((TextView) viewHolder.itemView.findViewById(R.id.textView_title)).setText(email.getValue());
                        TextView emailSubtitle = (TextView) viewHolder.itemView.findViewById(R.id.textView_subtitle);
                        List emailTypes = email.getTypes();
                        VCardParameter emailType = (EmailType) CollectionJoiner.firstOrNull(emailTypes);
                        // The subtitle shows the first listed type, or nothing when the entry has
                        // no type.
                        emailSubtitle.setText(emailType != null ? emailType.getValue() : null);
                        return;
                    }
                }
                Checks.throwUninitializedProperty("vcard");
                throw null;
            case 4:
                DigitViewHolder passwordHolder = (DigitViewHolder) viewHolder;
                Integer num = PasswordActivity.KEYS[i];
                View keyView = passwordHolder.itemView;
                TextView keyText = (TextView) keyView;
                PasswordActivity passwordActivity = (PasswordActivity) this.target;
                // A null key is the fingerprint key and is shown only when fingerprint is
                // available; any other key is always visible.
                keyText.setVisibility(num != null || passwordActivity.isFingerprintAvailable() ? 0 : 8);
                // Mode 0 uses 28 for every key. Other modes use 28 for negative keys and 40 for
                // the rest, and a null key counts as 0, so it gets 40.
                keyText.setTextSize(passwordActivity.keypadMode == 0 ? 28.0f : (num != null ? num.intValue() : 0) < 0 ? 28.0f : 40.0f);
                // A key of -1 keeps the backspace symbol
                CharSequence text = "⌫";
                if (num == null) {
                    // The fingerprint icon is drawn by an `ImageSpan` over a single space
                    // character.
                    SpannableString spannableString = new SpannableString(" ");
                    Drawable drawable = keyText.getContext().getDrawable(R.drawable.ic_settings_fingerprint);
                    // `mutate` keeps the tint from spreading to other users of the same drawable.
                    // The bounds must be set because an `ImageSpan` draws using the drawable's
                    // bounds.
                    Drawable mutate = drawable.mutate();
                    mutate.setTint(keyText.getContext().getColor(R.color.primary));
                    mutate.setBounds(0, 0, mutate.getIntrinsicWidth(), mutate.getIntrinsicHeight());
                    // Flag 33 is `SPAN_EXCLUSIVE_EXCLUSIVE`, and 0 aligns the image to the bottom
                    // of the line.
                    spannableString.setSpan(new ImageSpan(mutate, 0), 0, 1, 33);
                    text = spannableString;
                } else {
                    int intValue = num.intValue();
                    if (intValue != -1) {
                        // Mode 1 shows a label looked up by the key's value, so `KEY_LABELS` needs
                        // an entry for each non-negative key; other modes show the number itself.
                        if (passwordActivity.keypadMode == 1) {
                            text = PasswordActivity.KEY_LABELS[num.intValue()];
                        } else {
                            text = String.valueOf(num.intValue());
                        }
                    }
                }
                keyText.setText(text);
                // The listener receives the key as stored, so it may be null for the fingerprint
                // key.
                keyText.setOnClickListener(new ActionClickListener(num, passwordActivity, (byte) 21));
                return;
            case 5:
                // The layout is shared with the sortable sticker list, so its avatar and reorder
                // images are hidden here.
                View avatarImage = viewHolder.itemView.findViewById(R.id.imageView_avatar);
                avatarImage.setVisibility(8);
                View reorderImage = viewHolder.itemView.findViewById(R.id.imageView_reorder);
                reorderImage.setVisibility(8);
                ((TextView) viewHolder.itemView.findViewById(R.id.textView_title)).setText((CharSequence) TranslationManager.LANGUAGES[i].label);
                View deleteView = viewHolder.itemView.findViewById(R.id.imageView_delete);
                ImageView deleteImage = (ImageView) deleteView;
                SettingsTranslationActivity settingsTranslationActivity = (SettingsTranslationActivity) this.target;
                // A downloaded language shows a gray trash icon; otherwise it shows a download
                // icon in the primary color.
                boolean contains = settingsTranslationActivity.downloadedLanguages.contains(TranslationManager.LANGUAGES[i].code);
                deleteImage.setImageResource(contains ? R.drawable.ic_trash_gray : R.drawable.ic_download);
                deleteImage.setColorFilter(new PorterDuffColorFilter(deleteImage.getResources().getColor(contains ? R.color.textLighter : R.color.primary, (Resources.Theme) null), PorterDuff.Mode.SRC_ATOP));
                // The downloaded state is captured when the row is bound, so the listener acts on
                // the state at bind time until the row is rebound.
                deleteImage.setOnClickListener(new TranslationToggleListener(contains, settingsTranslationActivity, i));
                return;
            default:
                View stickerView = viewHolder.itemView;
                StickerImageBinder.bind((ImageView) stickerView, (StickerSet) this.target, i, true);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup parent = viewGroup;
        switch (this.kind) {
            case 0:
                View userView = ((AirMsgActivity) this.target).getLayoutInflater().inflate(R.layout.listitem_airmsg_user, parent, false);
                return new ItemViewHolder(userView);
            // Kinds 1 and 4 must produce a `DigitViewHolder` because binding casts to it for those
            // kinds.
            case 1:
                View calculatorDigit = ((CalculatorActivity) this.target).getLayoutInflater().inflate(R.layout.view_calculator_digit, parent, false);
                return new DigitViewHolder(Objects.requireNonNull(calculatorDigit));
            case 2:
                // The view type from `getItemViewType` picks the layout: 1 gives a category
                // header, anything else gives a game tile.
                View gameView = LayoutInflater.from(viewGroup.getContext()).inflate(i == 1 ? R.layout.listitem_game_category : R.layout.listitem_game, parent, false);
                return new ItemViewHolder(gameView);
            case 3:
                View vcardItemView = ((MmsContactActivity) this.target).getLayoutInflater().inflate(R.layout.listitem_vcard_item, parent, false);
                return new ItemViewHolder(vcardItemView);
            case 4:
                View passwordDigit = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_password_digit, parent, false);
                return new DigitViewHolder(Objects.requireNonNull(passwordDigit));
            case 5:
                View languageView = ((SettingsTranslationActivity) this.target).getLayoutInflater().inflate(R.layout.listitem_sticker_sortable, parent, false);
                return new ItemViewHolder(languageView);
            default:
                View stickerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, parent, false);
                return new ItemViewHolder(stickerView);
        }
    }
}
