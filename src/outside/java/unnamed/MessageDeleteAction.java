/*
 * Callback run with a Uri as its second argument; the first argument is ignored and the result is
 * always UnitValue.INSTANCE. A null Uri does nothing. Otherwise, if the sender's message has a
 * nonzero system ID, a TDLib DeleteMessages request for that single ID in chatId is sent with
 * revoke set. The secret-chat store then maps the message's thread ID to the ID parsed from the
 * Uri.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Message;

import java.util.Collection;

import org.drinkless.tdlib.TdApi;

public final class MessageDeleteAction implements TwoArgFunction {
    public final SmsSender sender;
    public final TelegramManager telegramManager;
    public final long chatId;

    public MessageDeleteAction(SmsSender smsSender, TelegramManager telegramManager, long j) {
        this.sender = smsSender;
        this.telegramManager = telegramManager;
        this.chatId = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Uri uri = (Uri) obj2;
        if (uri != null) {
            SmsSender smsSender = this.sender;
            Message message = smsSender.message;
            if (message.getSystemId() != 0) {
                Collection messageIds = (Collection) CollectionFactory.listOf(message.getSystemId());
                TdApi.DeleteMessages deleteMessages = new TdApi.DeleteMessages(this.chatId, ListUtils.toLongArray(messageIds), true);
                // A null result handler means the response to the delete request is not examined
                // here.
                this.telegramManager.send(deleteMessages, null);
            }
            int i = App.pendingIntentMutableFlag;
            // ContentUris.parseId takes the Uri's last path segment as a long, so a Uri without a
            // numeric last segment makes this throw.
            AppUtils.getApp(smsSender.context).getSecretChat().updateMessageId(message.getThreadId(), ContentUris.parseId(uri));
        }
        return UnitValue.INSTANCE;
    }
}
