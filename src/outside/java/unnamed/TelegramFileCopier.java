/*
 * A callback that receives a TdApi result and, when it is a fully downloaded file, copies that
 * file into destFile and then notifies content observers of the message row. TGS sticker content,
 * whether a sticker message or an animated emoji, is gunzipped while copying; other content is
 * copied byte for byte. All inputs are fixed at construction, and invoke is the only entry point.
 */
package unnamed;

import android.content.ContentUris;

import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Provider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;

import org.drinkless.tdlib.TdApi;

public final class TelegramFileCopier implements Callback2 {
  public final Integer fileId;
  public final File destFile;
  public final TdApi.Message tdLibMessage;
  public final TelegramManager telegramManager;
  public final long messageRowId;

  public TelegramFileCopier(Integer fileId, File destFile, TdApi.Message tdLibMessage, TelegramManager telegramManager, long messageRowId) {
    this.fileId = fileId;
    this.destFile = destFile;
    this.tdLibMessage = tdLibMessage;
    this.telegramManager = telegramManager;
    this.messageRowId = messageRowId;
  }

  @Override
  public final Object invoke(final Object result) {
    try {
      TdApi.Message message = this.tdLibMessage;
      TelegramManager manager = this.telegramManager;
      long rowId = this.messageRowId;
      TdApi.Object object = (TdApi.Object) result;
      // A null result throws NullPointerException here.
      object.getClass();
      if (object instanceof TdApi.File) {
        TdApi.File file = (TdApi.File) object;
        // Results that are not a File, or whose download has not finished, return VoidResult
        // without copying or notifying.
        if (file.local.isDownloadingCompleted) {
          String path = this.destFile.getPath();
          AppUtils.logDebug("Telegram.syncChat", "Copying file " + this.fileId + " to " + path);
          FileInputStream input = new FileInputStream(file.local.path);
          try {
            FileOutputStream output = new FileOutputStream(this.destFile);
            try {
              TdApi.MessageContent content = message.content;
              // TGS stickers are stored gzip-compressed and are unpacked while copying
              boolean isTgs;
              if (content instanceof TdApi.MessageSticker
                  && ((TdApi.MessageSticker) content).sticker.format instanceof TdApi.StickerFormatTgs) {
                isTgs = true;
              } else if (content instanceof TdApi.MessageAnimatedEmoji) {
                TdApi.Sticker sticker = ((TdApi.MessageAnimatedEmoji) content).animatedEmoji.sticker;
                // An animated emoji may have no sticker; null then fails the instanceof test and
                // the content is copied unchanged.
                isTgs = (sticker != null ? sticker.format : null) instanceof TdApi.StickerFormatTgs;
              } else {
                isTgs = false;
              }

              if (isTgs) {
                IoUtils.copy(new GZIPInputStream(input), output);
              } else {
                IoUtils.copy(input, output);
              }
              // Observers of the message row are notified only after the copy completes without
              // error.
              manager.app.getContentResolver().notifyChange(ContentUris.withAppendedId(Provider.MESSAGES_URI, rowId), null);
            } catch (Throwable e) {
              TypefaceLoader.closeSuppressed(output, e);
              throw e;
            }
            output.close();
          } catch (Throwable e) {
            TypefaceLoader.closeSuppressed(input, e);
            throw e;
          }
          input.close();
          return VoidResult.INSTANCE;
        }
      }

      return VoidResult.INSTANCE;
    } catch (Throwable e) {
      // invoke cannot declare IOException, so checked exceptions from the stream work are rethrown
      // unchecked.
      throw sneakyThrow(e);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
