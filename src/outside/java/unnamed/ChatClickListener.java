/*
 * Handles taps for two unrelated views, chosen by the id each constructor sets: id 0 toggles audio
 * playback of a message in an AudioAdapter, id 1 opens a wallpaper preview from the settings
 * screen. The four Object fields are shared slots whose real types depend on id, so onClick casts
 * them back to the types that constructor took.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.wallpaper.SettingsWallpaperActivity;
import com.soltetix.messenger.wallpaper.WallpaperPreviewActivity;

public final class ChatClickListener implements View.OnClickListener {

    /**
     * 0 for the audio constructor, 1 for the wallpaper one; onClick treats any value other than 0
     * as the wallpaper case.
     */
    public final byte id;

    public final Object target;
    public final Object data;
    public final int position;
    public final Object context;

    public ChatClickListener(
        AudioAdapter target,
        Message message,
        int position,
        Context context)
    {
        id = 0x00;
        this.target = target;
        data = message;
        this.position = position;
        this.context = context;
    }

    public ChatClickListener(
        View footerView,
        SettingsWallpaperActivity settingsWallpaperActivity,
        ChatInfo chatInfo,
        int folderPosition)
    {
        id = 0x01;
        this.target = footerView;
        this.data = settingsWallpaperActivity;
        this.context = chatInfo;
        this.position = folderPosition;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0x00: {
                final AudioAdapter target = (AudioAdapter) this.target;
                final Message message = (Message) data;
                final int position = this.position;
                final Context context = (Context) this.context;

                // A different message, or nothing playing: release the old player and load this
                // message's parts before playback; otherwise the same message is toggled between
                // pause and resume.
                if (target.currentPlayingId == null
                    || !target.currentPlayingId.equals(message.getId())) {
                    if (target.mediaPlayer != null) {
                        target.mediaPlayer.release();
                    }

                    // Cleared before the asynchronous load, so a second tap that arrives before
                    // the load completes also takes this branch.
                    target.currentPlayingId = null;

                    message.loadMmsPartsAsync(
                        context,
                        new PlaybackCallback(
                            message,
                            target,
                            position,
                            (byte) 1));
                } else if (target.mediaPlayer != null && target.mediaPlayer.isPlaying()) {
                    if (target.mediaPlayer != null) {
                        target.mediaPlayer.pause();
                    }

                    // Rebinds the row at position so it is redrawn after the pause.
                    target.notifyItemChanged(position);
                } else {
                    if (target.mediaPlayer != null) {
                        target.mediaPlayer.start();
                    }

                    target.notifyItemChanged(position);
                }

                return;
            }

            default: {
                final View footerView = (View) target;
                final SettingsWallpaperActivity settingsWallpaperActivity
                    = (SettingsWallpaperActivity) data;
                final ChatInfo chatInfo = (ChatInfo) context;
                final int folderPosition = position;

                // Clicks are ignored while the footer view is visible.
                if (footerView.getVisibility() == View.VISIBLE) {
                    return;
                }

                // Starts the preview for a result with request code 1; the index extra is the
                // chat's wallpaperIndex offset by folderPosition, e.g. 3 + 2 = 5.
                settingsWallpaperActivity.startActivityForResult(new Intent(
                    settingsWallpaperActivity,
                    WallpaperPreviewActivity.class)
                        .putExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER",
                            chatInfo.phoneNumber)
                        .putExtra("com.soltetix.messenger.chat.EXTRA_WALLPAPER_INDEX",
                            chatInfo.wallpaperIndex + folderPosition),
                        0x01);

                return;
            }
        }
    }
}
