/*
 * Chat panel offering three quick greetings. The constructor inflates the layout and fills three
 * slots whose button and text view ids count up from fixed bases. If any sticker sets exist, every
 * slot shows a random sticker; otherwise every slot shows a random emoji, and two sets keep the
 * three picks apart. Each click listener is built with this view and the chosen item, and onClose,
 * onEmoji and onSticker are plain fields assigned from outside.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.ResourceDownloadService;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.emoji.EmojiTextView;
import com.soltetix.messenger.sticker.StickerSet;
import com.sms.messenger.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SayHelloView extends ConstraintLayout {
   /**
    * Fallback choices, used when the recent-emoji list holds fewer than three distinct non-empty emojis.
    */
   public static final List EMOJIS = ListUtil.listOf(new String[]{"\ud83d\ude0a", "\ud83d\ude0b", "\ud83d\ude0c", "\ud83d\ude0d", "\ud83d\ude0e", "\ud83d\ude0f", "\ud83d\ude1a", "\ud83d\ude1b", "\ud83d\ude1c", "\ud83d\ude1e", "\ud83d\ude1f", "\ud83d\ude2a", "\ud83d\ude2b", "\ud83d\ude2c", "\ud83d\ude2e", "\ud83d\ude2f", "\ud83d\ude00", "\ud83d\ude01", "\ud83d\ude02", "\ud83d\ude03", "\ud83d\ude04", "\ud83d\ude05", "\ud83d\ude07", "\ud83d\ude20", "\ud83d\ude28", "\ud83d\ude33", "\ud83d\ude35"});
   /**
    * These start null until assigned through the setters or directly, as the fields are public.
    */
   public Callback onClose;
   public Callback2 onEmoji;
   public Function22 onSticker;

   // Offers three random stickers, or three random emojis when there are no sticker sets.
   public SayHelloView(ChatActivity chatActivity) {
      super(chatActivity);
      View.inflate(this.getContext(), R.layout.view_chat_sayhello, this);
      this.findViewById(R.id.button_close).setOnClickListener(new ClickDispatcher(this, (byte)10));
      Set usedStickers = new LinkedHashSet();
      Set usedEmojis = new LinkedHashSet();
      int mutableFlag = App.pendingIntentMutableFlag;
      Context context = this.getContext();
      StickerPrefs stickerPrefs = AppUtils.getApp(context).getStickerPrefs();
      ArrayList stickerSets;
      // Without stickers the list stays null, which sends every slot down the emoji path.
      if(stickerPrefs.hasStickers()) {
         stickerSets = stickerPrefs.getStickerSets(false, false, false);
      } else {
         stickerSets = null;
      }

      Context emojiContext = this.getContext();
      ArrayList recentEmojis = AppUtils.getApp(emojiContext).getEmojiPrefs().recent;
      Set distinctRecent = new LinkedHashSet();
      // Empty strings are dropped and the LinkedHashSet removes repeats, so the size counts
      // distinct usable emojis.
      for(Object emoji : recentEmojis) {
         if(((CharSequence)emoji).length() > 0) {
            distinctRecent.add(emoji);
         }
      }
      // Three distinct candidates are needed so the three slots can differ. The raw recent list is
      // what is drawn from, so blanks and repeats in it are rejected by the draw loop below.
      List emojis = (List)(distinctRecent.size() < 3 ? EMOJIS : recentEmojis);

      for(int i = 0; i < 3; i++) {
         ImageButton button = (ImageButton)this.findViewById(2131362039 + i);
         EmojiTextView textView = (EmojiTextView)this.findViewById(2131363083 + i);
         // stickerSets does not change inside the loop, so all three slots take the same branch.
         if(stickerSets == null || stickerSets.isEmpty()) {
            ArrayList downloads = ResourceDownloadService.downloads;
            Context fontContext = this.getContext();
            // Without the emoji font file, the whole view is hidden (GONE) and the constructor
            // returns, leaving any later slots unset.
            if(!ResourceFiles.exists(fontContext, "emojione_android.ttf")) {
               this.setVisibility(8);
               return;
            }

            // INVISIBLE keeps the sticker button's space in the layout.
            button.setVisibility(4);
            Listener selected = new Listener();
            selected.value = "";

            // Redraws uniformly at random until the emoji is non-empty and not used by an earlier
            // slot.
            while(((CharSequence)selected.value).length() == 0 || usedEmojis.contains(selected.value)) {
               selected.value = emojis.get((int)(Math.random() * (double)emojis.size()));
            }

            usedEmojis.add(selected.value);
            textView.setText((CharSequence)selected.value);
            // The listener gets the holder, so it sees the emoji finally chosen.
            textView.setOnClickListener(new ActionClickListener(this, selected, (byte)24));
            continue;
         }

         Listener selected = new Listener();
         ValueHolder2 stickerIndex = new ValueHolder2();
         // attempts starts at 0, and the post-increment check passes for 0 through 20, so at most
         // 21 draws are made.
         int attempts = 0;
         Uri uri = null;

         // Gives up after a limited number of attempts to find an unused sticker.
         while((uri == null || usedStickers.contains(uri)) && attempts++ <= 20) {
            double random = Math.random();
            selected.value = stickerSets.get((int)((double)stickerSets.size() * random));
            // A set with no stickers leaves uri as it was, so the loop draws again.
            if(!((StickerSet)selected.value).getStickers().isEmpty()) {
               stickerIndex.value = (int)(Math.random() * (double)((StickerSet)selected.value).getStickers().size());
               uri = ((StickerItem)((StickerSet)selected.value).getStickers().get(stickerIndex.value)).uri;
            }
         }

         // After the last draw, uri may still repeat an earlier slot and is then shown again. If
         // it is null, the button keeps no image and no listener.
         if(uri != null) {
            usedStickers.add(uri);
            Glide.with(button).load(uri).into(button);
            // The listener receives both holders, the set and the index from the final draw.
            button.setOnClickListener(new ActionClickListener2(this, selected, stickerIndex, (byte)10));
         }
      }
   }

   public final Callback getOnClose() {
      return this.onClose;
   }

   public final Callback2 getOnEmoji() {
      return this.onEmoji;
   }

   public final Function22 getOnSticker() {
      return this.onSticker;
   }

   public final void setOnClose(Callback onClose) {
      this.onClose = onClose;
   }

   public final void setOnEmoji(Callback2 onEmoji) {
      this.onEmoji = onEmoji;
   }

   public final void setOnSticker(Function22 onSticker) {
      this.onSticker = onSticker;
   }
}
