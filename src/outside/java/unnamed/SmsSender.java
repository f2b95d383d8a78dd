/*
 * Sends one outgoing Message by SMS, MMS or Telegram and reports the result to a ChatActionHandler
 * as a numeric code with an optional Uri. send checks the address and body and may unblock the
 * recipient. It then uses Telegram when that is connected, the network is up, the message has no
 * subscription id and the thread's user was online recently. Otherwise sendWithSubscription
 * chooses a SIM and hands the work to a background DualSimSendTask. sendSms splits the body and
 * attaches sent and delivery broadcasts. retry resends a stored message according to its transport
 * value.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.DelayedSendReceiver;
import com.soltetix.messenger.DelayedSendScheduler;
import com.soltetix.messenger.chat.SendMessageTask;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.telegram.Telegram;
import com.sms.messenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SmsSender {
	public final Context context;
	public final Message message;

	/**
	 * Builds a new message with id 0, which retry treats as not stored. tt is handed to Message as
	 * given, and the remaining constructor arguments are fixed defaults.
	 */
	public SmsSender(Context c, long threadId, String tel, String txt, int tt, long date) {
		Message m = new Message(0L, threadId, tel, date, txt, 0, 0, 0, null, false, 0L, false, tt, null, null, 28608, null);
		this.context = c;
		this.message = m;
	}

	// Sends an already stored message again over its original transport
	public static final void retry(SmsSender _this) {
		Context c = _this.context;
		Message message = _this.message;
		// A message with id 0 was never stored, so nothing is retried.
		if (message.getId() != 0L) {
			// Transport 0 is SMS: the row gets the current date and status 32, then it is resent
			// with no callback. Transport 1 goes to the MMS branch below and 4 to Telegram. Any
			// other value is left alone.
			if (message.getTransport() == 0) {
				ContentValues cv = new ContentValues(2);
				cv.put("date", System.currentTimeMillis());
				cv.put("status", 32);
				c.getContentResolver().update(message.getUri(), cv, null, null);
				_this.sendSms(message, message.getUri(), null);
			} else if (message.getTransport() != 1) {
				if (message.getTransport() == 4) {
					message.loadMmsParts(c, false);
					int mutFlag = App.pendingIntentMutableFlag;
					TelegramManager teleman = AppUtils.getApp(c).getTelegram();
					// Telegram is resent only when it is connected and the address is known. The
					// row is deleted only then, just before the resend.
					if (!teleman.isConnected()) {
						return;
					}
					else if (message.getAddress() == null) {
						return;
					}
					else {
						c.getContentResolver().delete(message.getUri(), null, null);
						teleman.findUserIdByPhone(message.getAddress(), message.getAddress(), new CallbackAction(teleman, _this, (byte)28));
					}
				}
			}
			else {
				// Transport 1 reloads the MMS parts before handing the message to
				// TypefaceLoader.sendMms.
				message.loadMmsParts(c, false);
				TypefaceLoader.sendMms(c, message);
			}
		}
	}

	public final void sendSms(Message msg, Uri uri, ChatActionHandler callbackFun) {
		SmsManager smsman = SmsManager.getDefault();
		ArrayList parts = smsman.divideMessage(msg.getBody());
		// A null or empty part list sends nothing, skips the secret chat update and reports code
		// 4.
		if (parts != null && parts.size() != 0) {
			int sz = parts.size();
			ArrayList intentsSent = new ArrayList();
			ArrayList intentsDeliv = new ArrayList();
			if (sz > 0) {
				int i = 0;
				// One sent PendingIntent is added per part. A delivery PendingIntent is added per
				// part only when the deliveryReport preference, true by default, is on; otherwise
				// that list stays empty. Every part uses request code 1 and the same Uri, so the
				// platform hands back one shared PendingIntent for all of them.
				do {
					Context c = this.context;
					Intent sentBrdIntent = (new Intent(c, SendMessageTask.MessageSentReceiver.class)).setData(uri);
					int mutFlag = App.pendingIntentMutableFlag;
					intentsSent.add(PendingIntent.getBroadcast(c, 1, sentBrdIntent, mutFlag));
					if (AppUtils.getApp(c).getPrefs().preferences.getBoolean("deliveryReport", true)) {
						PendingIntent deliveryIntent = PendingIntent.getBroadcast(c, 1, (new Intent(c, SendMessageTask.MessageDeliveredReceiver.class)).setData(uri), mutFlag);
						intentsDeliv.add(deliveryIntent);
					}

					++i;
				} while(i < sz);
			}

			// Subscription ids -1 and 0 both use the default SmsManager. Any other id, such as 2,
			// uses getSmsManagerForSubscriptionId(2).
			boolean hasSubscription = msg.getSubscriptionId() != -1 && msg.getSubscriptionId() != 0;
			SmsManager smsman2 = hasSubscription ? SmsManager.getSmsManagerForSubscriptionId(msg.getSubscriptionId()) : SmsManager.getDefault();

			String phoneNum3;
			try {
				phoneNum3 = msg.getAddress();
				if (phoneNum3 == null) {
					// A null address is passed on as an empty destination rather than failing
					// here.
					phoneNum3 = "";
				}

				// A failure here skips the counters and the broadcast. It is logged and reported to
				// the sent receiver below; the code after the try still runs and reports 0, as the
				// message is stored.
				smsman2.sendMultipartTextMessage(phoneNum3, null, parts, intentsSent, intentsDeliv);
				AppUtils.logEvent(this.context, App.AnalyticsEvent.MessageSent,
					"transport", "SMS",
					"type", "text/plain"
				);

				SettingsStore prefs = AppUtils.getApp(this.context).getPrefs();
				// Two counters are each raised by one. statsSent is read straight from
				// preferences, and statsSent_v314 starts from getSentCount. Both are written with
				// apply, which does not wait for the disk write.
				prefs.preferences.edit().putInt("statsSent", prefs.preferences.getInt("statsSent", 0)+1).apply();

				SettingsStore prefs2 = AppUtils.getApp(this.context).getPrefs();
				prefs2.preferences.edit().putInt("statsSent_v314", prefs2.getSentCount()+1).apply();

				// The body rides in EXTRA_TEXT on an ACTION_SMS_SENT intent, which is passed to
				// jj0.g(context).o.
				Intent intent = new Intent("com.soltetix.messenger.ACTION_SMS_SENT")
					.putExtra("android.intent.extra.TEXT", msg.getBody());
				jj0.g(this.context).o(intent);
			} catch (Exception e) {
				AppUtils.logException("SendMessageTask.sendSms", e);
				// Nothing reached the radio, so the sent receiver gets the failure as the platform
				// would report it.
				try {
					((PendingIntent) intentsSent.get(0)).send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
				} catch (PendingIntent.CanceledException canceled) {
				}
			}

			// parseId needs a Uri ending in a numeric id. retry supplies the stored message's own
			// Uri. The secret chat is then told of the thread and message id.
			long msgId = ContentUris.parseId(uri);
			AppUtils.getApp(this.context).getSecretChat().onMessageSent(msg.getThreadId(), msgId);

			int errCode = 0;
			if (callbackFun != null) {
				callbackFun.invoke(errCode, uri);
			}
		} else if (callbackFun != null) {
			callbackFun.invoke(4, null);
		}
	}

	/**
	 * Only the default SMS app may send. Any other caller's callback gets code 1.
	 */
	public final void sendWithSubscription(final ChatActionHandler callbackFun) {
		int mutFlag = App.pendingIntentMutableFlag;
		Context c = this.context;
		if (AppUtils.getApp(c).isDefaultSmsApp()) {
			ValueHolder2 subId = new ValueHolder2();
			Message msg = this.message;
			// The message's own subscription id is used unless it is -1, in which case the
			// preferred id from settings is used. If that is also -1, the first SubscriptionInfo
			// is used. With no subscriptions at all, the callback gets code 2 and nothing is sent.
			// ValueHolder2 carries the chosen id into the background task.
			subId.value = msg.getSubscriptionId() != -1 ? msg.getSubscriptionId() : AppUtils.getApp(c).getPrefs().getPreferredSubscriptionId();
			ArrayList infos = AppUtils.getApp(c).getSubscriptionInfos();
			if (subId.value == -1) {
				if (infos.isEmpty()) {
					if (callbackFun != null) {
						callbackFun.invoke(2, null);
					}

					return;
				}

				subId.value = ((SubscriptionInfo)CollectionJoiner.first(infos)).getSubscriptionId();
			}

			// A date in the future marks the send as delayed. Both the background task and its
			// result callback receive this flag.
			boolean isDelayed = msg.getDate() > System.currentTimeMillis();
			AppUtils.getApp(c);
			App.runOnBackground(new DualSimSendTask(this, isDelayed, subId, (byte)5), new SendResultCallback(isDelayed, this, callbackFun));
		} else if (callbackFun != null) {
			callbackFun.invoke(1, null);
		}
	}

	public final void send(final ChatActionHandler callbackFun) {
		Message msg = this.message;

		String add = msg.getAddress();
		// A null address, null body or empty body all drop through to code 4 at the end.
		if (add != null) {
			String txt = msg.getBody();
			if (txt != null) {
				if (txt.length() != 0) {
					Context appCtx = AppContextHolder.appContext;
					if (appCtx == null) {
						Checks.throwUninitialized("appContext");
						throw null;
					}

					// When the block feature is on in resources, sending to a blocked address
					// unblocks it and refreshes the conversation list.
					if (appCtx.getResources().getBoolean(R.bool.feature_blockUser)) {
						int mutFlag = App.pendingIntentMutableFlag;
						if (AppUtils.getApp(this.context).getPrefs().isBlocked(add)) {
							AppUtils.getApp(this.context).getPrefs().setBlocked(add, false);
							this.context.getContentResolver().notifyChange(Provider.CONVERSATIONS_URI, null);
						}
					}

					int mutFlag = App.pendingIntentMutableFlag;
					Context c = this.context;
					// Telegram is considered only with no chosen subscription (-1). A message that
					// names a SIM always goes through sendWithSubscription.
					if (AppUtils.getApp(c).getTelegram().isConnected() && AppUtils.getApp(c).isNetworkConnected() && msg.getSubscriptionId() == -1) {
						Telegram.User user = AppUtils.getApp(c).getTelegram().findUserByThreadId(msg.getThreadId());
						long usrId = 0L;
						if (user != null) {
							usrId = user.getUserId();
						}

						// A missing user or user id 0 falls back to sendWithSubscription, as does
						// a user not online recently.
						if (usrId != 0L && AppUtils.getApp(c).getTelegram().wasOnlineRecently(usrId)) {
							// Scheduled for later: store it so the delayed sender picks it up
							if (msg.getDate() > System.currentTimeMillis()) {
								ContentValues cv = new ContentValues(10);
								// transport_type 4 is the value retry treats as Telegram, and
								// status 32 matches what retry sets before an SMS resend.
								cv.put("type", 6);
								cv.put("status", 32);
								cv.put("address", msg.getAddress());
								cv.put("date", msg.getDate());
								cv.put("body", msg.getBody());
								cv.put("transport_type", 4);
								Uri uri = c.getContentResolver().insert(ContentUris.withAppendedId(Provider.THREAD_URI, msg.getThreadId()), cv);
								String lastSeg = uri != null ? uri.getLastPathSegment() : null;
								// The row id comes from the inserted Uri's last path segment. If
								// the insert returns no Uri, the id stays 0 and no media file is
								// written.
								long mId = lastSeg != null ? Long.parseLong(lastSeg) : 0L;
								if (msg.getMedia() != null) {
									byte[] data = new byte[0];
									// Only the first media item's bytes are saved, to a file in
									// the app's files directory named by FunctionJoiner.join from
									// the row id. A first item with no data writes an empty file.
									if (!msg.getMedia().isEmpty() && mId != 0L) {
										File file = new File(c.getFilesDir(), FunctionJoiner.join(mId, "telegram", ".mms"));
										List media = msg.getMedia();
										if (media != null) {
											FileMedia fm = (FileMedia)CollectionJoiner.firstOrNull(media);
											if (fm != null && fm.data != null) {
												data = fm.data;
											}
										}

										FileUtils.writeBytes(file, data);
									}
								}

								c.getContentResolver().notifyChange(Provider.CONVERSATIONS_URI, null);
								c.getContentResolver().notifyChange(ContentUris.withAppendedId(Provider.THREAD_URI, msg.getThreadId()), null);
								int DelayedSendReceiverWakeLockTimeout = DelayedSendReceiver.wakeLockTimeout;
								// Rescheduling lets the delayed sender see the new row. The
								// callback then gets code 0 with the row Uri, which is null if the
								// insert failed.
								DelayedSendScheduler.scheduleMessages(c, false);
								if (callbackFun != null) {
									callbackFun.invoke(0, uri);
								}
							} else {
								// user is non-null here because its id was non-zero. No media
								// arguments are passed, and TelegramSendCallback with tag 3
								// receives this sender and the caller's callback.
								AppUtils.getApp(c).getTelegram().sendWhenChatReady(user.getUserId(), add, msg.getThreadId(), msg.getBody(), null, null, new TelegramSendCallback(this, callbackFun, (byte)3));
							}
						} else {
							this.sendWithSubscription(callbackFun);
						}
					} else {
						this.sendWithSubscription(callbackFun);
					}

					return;
				}
			}
		}

		if (callbackFun != null) {
			callbackFun.invoke(4, null);
		}

	}

	/**
	 * Wraps an existing Message as is, for example a stored one that retry resends.
	 */
	public SmsSender(Context c, Message m) {
		this.context = c;
		this.message = m;
	}

}
