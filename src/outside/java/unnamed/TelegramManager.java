/*
 * Connects the app's message store to Telegram through a TDLib client. It creates the client,
 * answers authorization-state updates by opening the phone, code and registration screens, and
 * copies incoming users, statuses and messages into SharedPreferences and the app's content
 * provider. Every request goes through send, which handles things locally when no client exists,
 * so the demo login and logout still work without TDLib. The users map is loaded from the
 * "userMap" preference in connect and rewritten on each user update; withPhoneNumber,
 * findUserByThreadId and findUserIdByPhone read it before asking TDLib. Per-user "lastOnline" and
 * per-chat "chatExists" preference keys carry state between the update handler and the sending and
 * status methods, and connect must run before any request can reach TDLib.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.telegram.CodeInputActivity;
import com.soltetix.messenger.telegram.PhoneInputActivity;
import com.soltetix.messenger.telegram.RegisterActivity;
import com.soltetix.messenger.telegram.Telegram$User;
import com.sms.messenger.R;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class TelegramManager implements Closeable {
	// TdApi constructor ids of the message contents that are stored locally
	public static final Integer[] supportedConstructors = {908195298, -1899294424, 276722716, -512684966, 303973492,
			1967947295, -437199670, 1751469188, 952522912, 527777781};
	/**
	 * Null until connect creates a client, and null again after close or a Closed authorization
	 * state; send checks it to choose between TDLib and local handling.
	 */
	public Client client;
	/**
	 * Set while a login flow started by this manager is running; the Ready state reads it to log
	 * the registration event once, and the demo code check in send requires it.
	 */
	public boolean loginPending;
	public final App app;
	/**
	 * Private "telegram" preferences holding the API key, the own user id, the serialized user map
	 * and the per-id lastOnline and chatExists entries.
	 */
	public final SharedPreferences prefs;
	/**
	 * Cache of known users keyed by Telegram user id, filled from the saved map in connect and on
	 * each UpdateUser that has a phone number; being a ConcurrentHashMap, it can be iterated while
	 * entries are added.
	 */
	public final ConcurrentHashMap<Long, Telegram$User> users;

	/**
	 * Only sets up state; no client exists until connect is called.
	 */
	public TelegramManager(App app) {
		this.app = app;
		this.prefs = app.getSharedPreferences("telegram", 0);
		this.users = new ConcurrentHashMap<>();
	}

	/**
	 * Maps a TDLib user status to an approximate last-seen time in epoch milliseconds. Online and
	 * Recently count as now, Offline turns wasOnline seconds into milliseconds (1700000000 becomes
	 * 1700000000000), LastWeek and LastMonth subtract 7 days (604800000 ms) and 30 days
	 * (2592000000 ms) from now, and any other status, null included, gives 0.
	 */
	public static long statusToMillis(TdApi.UserStatus status) {
		if (status instanceof TdApi.UserStatusOnline || status instanceof TdApi.UserStatusRecently) {
			return System.currentTimeMillis();
		} else if (status instanceof TdApi.UserStatusOffline) {
			return ((TdApi.UserStatusOffline) status).wasOnline * 1000L;
		} else if (status instanceof TdApi.UserStatusLastWeek) {
			return System.currentTimeMillis() - 604800000L;
		} else {
			return status instanceof TdApi.UserStatusLastMonth ? System.currentTimeMillis() - 2592000000L : 0L;
		}
	}

	/**
	 * Picks the MIME type stored with a message row, keyed on the content constructor id. Audio,
	 * voice note, video and animation report the type TDLib attached to the file, photos are
	 * always JPEG and contacts are vCard text. Eight of the ten ids in supportedConstructors have
	 * a case here; the other two, like any unlisted constructor, return null, so their rows get no
	 * MIME type.
	 */
	public static String getMimeType(TdApi.MessageContent content) {
		switch (content.getConstructor()) {
			case 276722716:
				return ((TdApi.MessageAudio) content).audio.mimeType;
			case 527777781:
				return ((TdApi.MessageVoiceNote) content).voiceNote.mimeType;
			case 1967947295: // MessagePhoto
				return "image/jpeg";
			case 952522912:
				return ((TdApi.MessageVideo) content).video.mimeType;
			case -1899294424:
				return ((TdApi.MessageAnimation) content).animation.mimeType;
			case -437199670:
				// The sticker format decides the type: TGS becomes Lottie JSON, WebM becomes
				// video/webm, and every other format is treated as WebP.
				TdApi.StickerFormat format =
						((TdApi.MessageSticker) content).sticker.format;
				if (!(format instanceof TdApi.StickerFormatTgs)) {
					return format instanceof TdApi.StickerFormatWebm ?
							"video/webm" :
							"image/webp";
				}
				return "application/json+lottie";
			case 908195298:
				TdApi.Sticker sticker =
						((TdApi.MessageAnimatedEmoji) content).animatedEmoji.sticker;
				// An animated emoji may come without a sticker; the null format then fails both
				// instanceof checks, and the result is image/webp.
				format = sticker != null ? sticker.format : null;
				if (!(format instanceof TdApi.StickerFormatTgs)) {
					return format instanceof TdApi.StickerFormatWebm ?
							"video/webm" :
							"image/webp";
				}
				return "application/json+lottie";
			case -512684966: // MessageContact
				return "text/x-vcard";
			default:
				return null;
		}
	}

	/**
	 * Starts Telegram. In demo mode no client is created; the code screen opens with a five-digit
	 * code length, and send later accepts the fixed code while client is still null. Otherwise the
	 * API key is saved once, a TDLib client is created and the saved user map is reloaded, and the
	 * login flow then goes on in onUpdate.
	 */
	public final void connect(boolean demoLogin) {
		if (demoLogin) {
			// Demo login: the code screen opens for a fixed number without a TDLib client
			this.loginPending = true;
			// Without a foreground activity the demo branch only sets loginPending and opens
			// nothing.
			Activity activity = AppUtils.getApp(this.app).getCurrentActivity();
			if (activity != null) {
				// An auth screen that is already showing is finished, so the code screen replaces
				// it instead of opening on top of it.
				if (activity instanceof TelegramAuthActivity) {
					activity.finish();
				}

				activity.startActivity(new Intent(activity, CodeInputActivity.class).putExtra(
						"com.soltetix.messenger.telegram.EXTRA_PHONE_NUMBER",
						"+15555550123"
				).putExtra("com.soltetix.messenger.telegram.EXTRA_CODE_LENGTH", 5));
			}
		} else {
			SharedPreferences preferences = this.prefs;
			// The key is written only when none is saved yet, so a later change of test mode does
			// not replace it; onUpdate reads it back when TDLib asks for parameters.
			if (!preferences.contains("apiKey")) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.getClass();
				String apiKey;
				// Test mode stores a fixed key in the same "id/hash" shape, in place of the
				// configured resource string.
				if (AppUtils.getApp(this.app).getPrefs().isTelegramTestMode()) {
					apiKey = "0/TELEGRAM_API_HASH";
				} else {
					Context appContext = AppContextHolder3.appContext;
					// The application context holder must be set before connect runs; otherwise
					// this throws.
					if (appContext == null) {
						Checks.throwUninitialized("appContext");
						throw null;
					}

					String value = appContext.getString(R.string.config_telegramApiKey);
					value.getClass();
					apiKey = value;
				}
				editor.putString("apiKey", apiKey);
				editor.apply();
			}

			// Any failure while creating the client is swallowed. client then stays null, the user
			// map is not reloaded, and later sends get the not-initialized error.
			try {
				this.client =
						Client.create(new TelegramUpdateListener(this), new TelegramExceptionHandler(this, (byte) 0),
								new TelegramExceptionHandler(this, (byte) 1));
			} catch (Throwable ignored) {
				return;
			}

			// Verbosity is lowered right after creation, before any other request is sent.
			this.send(new TdApi.SetLogVerbosityLevel(2), null);
			JsonCodec json = new JsonCodec();
			// The map is stored as a JSON array of users, and a missing entry parses as an empty
			// list.
			String userMapJson = this.prefs.getString("userMap", "[]");
			List<Telegram$User> userList = (List<Telegram$User>) json.fromJson(
					userMapJson != null ? userMapJson : "[]", (new UserListType()).getType());
			// Clearing first means users cached before this connect do not survive the reload.
			this.users.clear();

			for (Iterator iterator = userList.iterator(); iterator.hasNext(); ) {
				Telegram$User user = (Telegram$User) iterator.next();
				// Keyed by user id, so a duplicate id in the saved list keeps the later entry.
				this.users.put(user.getUserId(), user);
			}
		}
	}

	/**
	 * Asks TDLib to close but clears client at once, without waiting for the Closed state; the
	 * Closed branch in onUpdate then sees a null client and does nothing more. Listeners get the
	 * on/off broadcast right away. With no client, send treats Close like any other request and
	 * only reports the not-initialized error to its callback.
	 */
	@Override
	public final void close() {
		this.send(new TdApi.Close(), new ChatSource((byte) 7));
		this.client = null;
		this.loginPending = false;
		LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(this.app);
		Intent intent = new Intent("com.soltetix.messenger.ACTION_TELEGRAM_ONOFF");
		broadcaster.sendBroadcast(intent);
	}

	/**
	 * Builds the text body stored for a message. It uses the caption for media, the emoji for
	 * stickers and animated emoji, an mm:ss duration for audio and voice notes, the contact's
	 * name, and a map link from the location resource. Content types not listed give an empty
	 * string.
	 */
	public final String getMessageText(TdApi.MessageContent content) {
		if (content instanceof TdApi.MessageAnimatedEmoji) {
			String emoji = ((TdApi.MessageAnimatedEmoji) content).emoji;
			emoji.getClass();
			return emoji;
		} else if (content instanceof TdApi.MessageAnimation) {
			String text = ((TdApi.MessageAnimation) content).caption.text;
			text.getClass();
			return text;
		} else if (content instanceof TdApi.MessageAudio) {
			int duration = ((TdApi.MessageAudio) content).audio.duration;
			// For a duration of 125 seconds the minutes are 2 and the seconds 5; each is padded to
			// two characters, and the two are joined with a colon.
			return StringConcat.join(
					StringExtensions.padStart(2, String.valueOf(duration / 60)),
					":",
					StringExtensions.padStart(2, String.valueOf(duration % 60))
			);
		} else if (content instanceof TdApi.MessageContact) {
			TdApi.Contact contact = ((TdApi.MessageContact) content).contact;
			// Trimming drops the extra space when one of the names is empty, so a contact with
			// only a first name gets no trailing space.
			return StringExtensions.trim(contact.firstName + " " + contact.lastName).toString();
		} else if (content instanceof TdApi.MessageLocation) {
			Object[] formatArgs = new Object[]{
					((TdApi.MessageLocation) content).location.latitude,
					((TdApi.MessageLocation) content).location.longitude
			};
			// Latitude and longitude fill the placeholders of the app's location link template.
			String string = this.app.getString(R.string.app_locationUrl, formatArgs);
			string.getClass();
			return string;
		} else if (content instanceof TdApi.MessagePhoto) {
			String text = ((TdApi.MessagePhoto) content).caption.text;
			text.getClass();
			return text;
		} else if (content instanceof TdApi.MessageSticker) {
			String emoji = ((TdApi.MessageSticker) content).sticker.emoji;
			emoji.getClass();
			return emoji;
		} else if (content instanceof TdApi.MessageText) {
			String text = ((TdApi.MessageText) content).text.text;
			text.getClass();
			return text;
		} else if (content instanceof TdApi.MessageVideo) {
			String text = ((TdApi.MessageVideo) content).caption.text;
			text.getClass();
			return text;
		} else if (!(content instanceof TdApi.MessageVoiceNote)) {
			return "";
		} else {
			int duration = ((TdApi.MessageVoiceNote) content).voiceNote.duration;
			return StringConcat.join(
					StringExtensions.padStart(2, String.valueOf(duration / 60)),
					":",
					StringExtensions.padStart(2, String.valueOf(duration % 60))
			);
		}
	}

	/**
	 * Calls back with the phone number for userId. A cached user is answered at once on the
	 * calling thread; otherwise a GetUser request is sent, and the MultiActionFunction answers
	 * when TDLib replies. Callers must therefore not count on the callback running before this
	 * returns.
	 */
	public final void withPhoneNumber(long userId, Callback2 callback) {
		Telegram$User user = (Telegram$User) this.users.get(userId);
		if (user != null) {
			callback.invoke(user.getPhoneNumber());
		} else {
			this.send(
					new TdApi.GetUser(userId),
					new MultiActionFunction(this, callback, (byte) 3)
			);
		}
	}

	/**
	 * Linear scan over the cache. Returns the first user whose thread id matches, or null when
	 * none matches or the cache is empty.
	 */
	public final Telegram$User findUserByThreadId(long threadId) {
		Collection<Telegram$User> values = this.users.values();
		values.getClass();
		Iterator iterator = ((Iterable) values).iterator();

		while (iterator.hasNext()) {
			Telegram$User user = (Telegram$User) iterator.next();
			if (user.getThreadId() == threadId) {
				return user;
			}
		}

		return null;
	}

	/**
	 * Looks the number up in the cache only, never asking TDLib, and calls back with the matching
	 * user id, or 0 when nothing matches. Both strings must be non-null, because getClass throws
	 * on null. The comparison is exact, so the number must use the "+"-prefixed form that onUpdate
	 * stores.
	 */
	public final void findUserIdByPhone(
			String phoneNumber,
			String address,
			Callback2 callback
	) {
		phoneNumber.getClass();
		address.getClass();
		Collection<Telegram$User> users = this.users.values();
		users.getClass();
		Iterator iterator = ((Iterable) users).iterator();

		Object candidate;
		// The loop stops at the first user whose number equals phoneNumber; if the iterator runs
		// out, candidate is set to null.
		do {
			if (!iterator.hasNext()) {
				candidate = null;
				break;
			}

			candidate = iterator.next();
		} while (!Checks.areEqual(((Telegram$User) candidate).getPhoneNumber(), phoneNumber));

		Telegram$User user = (Telegram$User) candidate;
		long userId = user == null ? 0L : user.getUserId();
		callback.invoke(userId);
	}

	/**
	 * Turns the stored lastOnline value into a status line: typing, online within 30 seconds, a
	 * time of day within 12 hours, and otherwise a date. A missing key reads as 0, which lies far
	 * in the past, so it shows a date.
	 */
	public final String getLastOnlineText(long userId) {
		String lastOnlineKey = StringFormatter.prefixed(userId, "lastOnline");
		long lastOnlineTimestamp = this.prefs.getLong(lastOnlineKey, 0L);
		Context context = this.app;

		// 1 marks a user who is typing right now
		if (lastOnlineTimestamp == 1L) {
			String writingText = context.getString(R.string.telegram_status_writing);
			writingText.getClass();
			return writingText;
		}

		// The limit is 30000 ms, so a timestamp 20 seconds old counts as online.
		if (System.currentTimeMillis() - lastOnlineTimestamp <= 30000L) {
			String onlineText = context.getString(R.string.telegram_status_online);
			onlineText.getClass();
			return onlineText;
		}

		// 43200000 ms is 12 hours. A value 3 hours old shows a time of day, while one 2 days old
		// falls through to the date format.
		if (System.currentTimeMillis() - lastOnlineTimestamp <= 43200000L) {
			java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
			return MenuUtils.getFormattedString(
					context,
					R.string.telegram_status_lastOnline,
					timeFormat.format(new Date(lastOnlineTimestamp))
			);
		} else {
			java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
			return MenuUtils.getFormattedString(
					context,
					R.string.telegram_status_lastOnline,
					dateFormat.format(new Date(lastOnlineTimestamp))
			);
		}
	}

	/**
	 * Stores a TDLib message as a row in the thread's messages and returns its URI. It returns
	 * null for unsupported content, for notes to self and when the insert fails. A message already
	 * stored under the same Telegram id returns the existing URI, so repeated updates do not add
	 * duplicate rows. Media content starts a download into a file for that row, and contacts are
	 * written to the same file as vCard text.
	 */
	public final Uri insertMessage(
			TdApi.Message message,
			String address,
			long threadId,
			int transportType,
			boolean updateRead
	) {
		try {
			Integer mimeFileId;

			int sendStatus;
			// Only contents whose constructor id is listed in supportedConstructors are stored;
			// anything else is logged and skipped.
			if (!ArrayHelpers.contains(supportedConstructors, message.content.getConstructor())) {
				AppUtils.logDebug("Telegram.insertMessage", "Unsupported message content " + message.content);
				return null;
			} else {
				long chatId = message.chatId;
				SharedPreferences telegramPrefs = this.prefs;
				// Compares with the own id saved from the my_id option; before that option arrives
				// the default 0 is compared.
				if (chatId == telegramPrefs.getLong("myId", 0L)) {
					AppUtils.logDebug("Telegram.insertMessage", "Ignoring note to self " + message.content);
					return null;
				} else {
					long messageId = message.id;
					Context context = this.app;
					// Transport 4 together with the Telegram message id finds an earlier copy,
					// whose URI is returned unchanged.
					Message existingMessage = ChatUris.findMessage(context, 4, messageId);
					if (existingMessage != null) {
						return existingMessage.getUri();
					} else {
						AppUtils.logDebug("Telegram.insertMessage", "Inserting " + message);
						ContentValues values = new ContentValues();
						// Type 2 marks outgoing rows and type 1 incoming rows.
						int messageType = message.isOutgoing ? 2 : 1;
						values.put("type", messageType);

						if (message.isOutgoing) {
							TdApi.MessageSendingState sendingState = message.sendingState;
							if (sendingState == null) {
								// An outgoing message with no sending state counts as sent, and
								// updateRead picks status 2048, otherwise 0. A pending state maps
								// to 32, a failed one to 64, and any other state to 0.
								sendStatus = updateRead ? 2048 : 0;
							} else if (sendingState instanceof TdApi.MessageSendingStatePending) {
								sendStatus = 32;
							} else if (sendingState instanceof TdApi.MessageSendingStateFailed) {
								sendStatus = 64;
							} else {
								sendStatus = 0;
							}
						} else {
							sendStatus = 0;
						}
						values.put("status", sendStatus);

						values.put("address", address);
						// TDLib dates are Unix seconds, while the provider stores milliseconds.
						values.put("date", message.date * 1000L);

						TdApi.MessageContent textContent = message.content;
						textContent.getClass();
						// getMessageText never returns null, so every row gets a string body.
						String messageText = getMessageText(textContent);
						values.put("body", messageText);
						values.put("transport_type", 4);
						values.put("read", transportType);
						// The Telegram message id goes into system_id; the send-succeeded handler
						// later replaces it with the new id.
						values.put("system_id", message.id);

						TdApi.MessageContent mimeContent = message.content;
						mimeContent.getClass();
						String mimeType = getMimeType(mimeContent);
						// Null for content without a MIME case, which leaves the column empty.
						values.put("mms_type", mimeType);

						Uri threadUri = ContentUris.withAppendedId(Provider.THREAD_MESSAGES_URI, threadId);
						Uri insertedUri = context.getContentResolver().insert(threadUri, values);
						if (insertedUri == null) {
							return null;
						} else {
							// Chooses the TDLib file to download for the stored row; contents
							// without a downloadable file leave mimeFileId null.
							switch (message.content.getConstructor()) {
								case -1899294424: {
									TdApi.MessageContent content = message.content;
									content.getClass();
									mimeFileId = ((TdApi.MessageAnimation) content).animation.animation.id;
									break;
								}
								case -437199670: {
									TdApi.MessageContent content = message.content;
									content.getClass();
									mimeFileId = ((TdApi.MessageSticker) content).sticker.sticker.id;
									break;
								}
								case 276722716: {
									TdApi.MessageContent content = message.content;
									content.getClass();
									mimeFileId = ((TdApi.MessageAudio) content).audio.audio.id;
									break;
								}
								case 527777781: {
									TdApi.MessageContent content = message.content;
									content.getClass();
									mimeFileId = ((TdApi.MessageVoiceNote) content).voiceNote.voice.id;
									break;
								}
								case 908195298: {
									TdApi.MessageContent content = message.content;
									content.getClass();
									TdApi.Sticker sticker = ((TdApi.MessageAnimatedEmoji) content).animatedEmoji.sticker;
									if (sticker != null) {
										TdApi.File stickerFile = sticker.sticker;
										mimeFileId = stickerFile != null ? stickerFile.id : null;
									} else {
										mimeFileId = null;
									}
									break;
								}
								case 952522912: {
									TdApi.MessageContent content = message.content;
									content.getClass();
									mimeFileId = ((TdApi.MessageVideo) content).video.video.id;
									break;
								}
								case 1967947295: {
									TdApi.MessageContent content = message.content;
									content.getClass();
									TdApi.PhotoSize[] sizes = ((TdApi.MessagePhoto) content).photo.sizes;
									sizes.getClass();
									// The last entry of the sizes array is taken, and an empty
									// array gives no file.
									TdApi.PhotoSize largestSize = sizes.length == 0 ? null : sizes[sizes.length - 1];
									if (largestSize != null) {
										TdApi.File photoFile = largestSize.photo;
										mimeFileId = photoFile != null ? photoFile.id : null;
									} else {
										mimeFileId = null;
									}
									break;
								}
								default:
									mimeFileId = null;
							}

							// The new row id from the inserted URI names the attachment file, so
							// each row has its own file; a URI without a last segment uses 0.
							String lastPathSegment = insertedUri.getLastPathSegment();
							long messageIdValue = lastPathSegment != null ? Long.parseLong(lastPathSegment) : 0L;

							File mmsFile = new File(
									context.getFilesDir(),
									ConcatHelper.join(messageIdValue, "telegram", ".mms")
							);
							// Downloads only when there is a file id and the attachment file does
							// not exist yet, using priority 10, the whole file and a synchronous
							// request, so the copier receives a finished download.
							if (mimeFileId != null && !mmsFile.exists()) {
								AppUtils.logDebug(
										"Telegram.syncChat",
										"Downloading file " + mimeFileId + " for message " + messageIdValue
								);
								this.send(
										new TdApi.DownloadFile(mimeFileId, 10, 0L, 0L, true),
										new TelegramFileCopier(mimeFileId, mmsFile, message, this, threadId)
								);
							}

							// Contacts need no download; their vCard is written straight into the
							// attachment file, using the contact's own vCard text when it is not
							// empty.
							if (message.content.getConstructor() == -512684966) {
								TdApi.MessageContent contactContent = message.content;
								contactContent.getClass();
								TdApi.Contact contact = ((TdApi.MessageContact) contactContent).contact;
								String vcard = contact.vcard;
								vcard.getClass();
								if (vcard.length() > 0) {
									String vcardString = contact.vcard;
									vcardString.getClass();
									Charset charset = TextCharsets.DEFAULT;
									charset.getClass();
									FileOutputStream stream = new FileOutputStream(mmsFile);

									// If the write fails, the stream is closed with that failure
									// added as suppressed, and the original error is rethrown; on
									// success the stream is closed after the block.
									Throwable error;
									boolean failed;
									try {
										failed = false;
										FileHelpers.writeText(stream, vcardString, charset);
									} catch (Throwable caught) {
										failed = true;
										error = caught;

										try {
											throw error;
										} finally {
											if (failed) {
												TypefaceLoader.closeSuppressed(stream, error);
											}
										}
									}

									stream.close();
								} else {
									// Without a vCard, one is built from the name parts, the
									// trimmed full name and the phone number.
									VCard[] vCardArray = new VCard[]{new VCard()};
									VCard card = vCardArray[0];
									StructuredName structuredName = new StructuredName();
									structuredName.setGiven(contact.firstName);
									structuredName.setFamily(contact.lastName);
									card.setStructuredName(structuredName);

									String formattedName = StringExtensions.trim(contact.firstName + " " + contact.lastName).toString();
									card.setFormattedName(formattedName);
									card.addTelephoneNumber(contact.phoneNumber);

									// ez-vcard serializes the single card to text, which is then
									// written like the supplied vCard above.
									String go = Ezvcard.write(vCardArray).go();
									go.getClass();
									Charset charset = TextCharsets.DEFAULT;
									charset.getClass();
									FileOutputStream out = new FileOutputStream(mmsFile);

									Throwable error;
									boolean failed;

									try {
										failed = false;
										FileHelpers.writeText(out, go, charset);
									} catch (Throwable caught) {
										failed = true;
										error = caught;

										try {
											throw error;
										} finally {
											if (failed) {
												TypefaceLoader.closeSuppressed(out, error);
											}
										}
									}

									out.close();
								}
							}

							return insertedUri;
						}
					}
				}
			}
		} catch (Throwable undeclared) {
			// Rethrows checked I/O exceptions from the file writes without wrapping them, so the
			// method needs no throws clause.
			throw rethrow(undeclared);
		}
	}

	/**
	 * True only while a client object exists, so a client that is still logging in counts as
	 * connected.
	 */
	public final boolean isConnected() {
		return this.client != null;
	}

	/**
	 * True if the user is typing (stored value 1) or was seen within the last 7 days (604800000
	 * ms). A missing key reads as 0 and gives false. sendWhenChatReady relies on this to decide
	 * whether to send through Telegram at all.
	 */
	public final boolean wasOnlineRecently(long userId) {
		String lastOnlineKey = StringFormatter.prefixed(userId, "lastOnline");
		long lastOnline = prefs.getLong(lastOnlineKey, 0L);
		long currentTime = System.currentTimeMillis();
		return lastOnline == 1L || currentTime - lastOnline <= 604800000L;
	}

	/**
	 * Central handler for TDLib updates. Authorization states drive the login screens and finally
	 * mark Telegram as enabled. Option, user, status, chat and message updates are written to
	 * preferences, the user cache and the provider, and many of them send a local broadcast so
	 * screens can refresh. Updates of any other kind are only logged.
	 */
	public final void onUpdate(TdApi.Object update) {
		ConcurrentHashMap<Long, Telegram$User> users = this.users;
		SharedPreferences prefs = this.prefs;
		Context context = this.app;

		if (update instanceof TdApi.UpdateAuthorizationState) {
			TdApi.AuthorizationState authState =
					((TdApi.UpdateAuthorizationState) update).authorizationState;
			authState.getClass();

			AppUtils.logDebug("Telegram.onUpdateAuthorizationState", "<- " + authState);

			// When TDLib asks for parameters the saved key is used, or the configured resource key
			// when none is saved.
			if (authState instanceof TdApi.AuthorizationStateWaitTdlibParameters) {
				String apiKey = prefs.getString("apiKey", null);
				if (apiKey == null) {
					Context appContext = AppContextHolder3.appContext;
					if (appContext == null) {
						Checks.throwUninitialized("appContext");
						throw null;
					}
					String defaultKey = appContext.getString(R.string.config_telegramApiKey);
					defaultKey.getClass();
					apiKey = defaultKey;
				}

				// The key is stored as "apiId/apiHash"
				int slashIndex = StringExtensions.indexOf(apiKey, '/', 0, 6);
				// An apiKey of "123/abc" gives apiId 123 and apiHash "abc"; an id part that is not
				// a number makes parseInt throw.
				int apiId = Integer.parseInt(apiKey.substring(0, slashIndex));
				String apiHash = apiKey.substring(slashIndex + 1);
				String languageCode = Locale.getDefault().getLanguage();
				String manufacturer = Build.MANUFACTURER;
				String model = Build.MODEL;
				String deviceModel = StringConcat.join(manufacturer, " ", model);
				// Arguments follow the SetTdlibParameters order: production data centers, a
				// database directory under the parent folder of the app's "tdlib" database path,
				// file, chat-info and message databases switched on, and secret chats off. After
				// those come the parsed key, the system language and the manufacturer-plus-model
				// device name.
				this.send(
						new TdApi.SetTdlibParameters(
								false,
								context.getDatabasePath("tdlib").getParent(),
								"",
								null,
								true,
								true,
								true,
								false,
								apiId,
								apiHash,
								languageCode,
								deviceModel,
								"",
								"3.30.2"
						),
						new ChatSource((byte) 8)
				);
			} else if (authState instanceof TdApi.AuthorizationStateWaitPhoneNumber) {
				// The phone screen opens only when an activity is in the foreground, and
				// loginPending is set only in that case.
				Activity currentActivity = AppUtils.getApp(context).getCurrentActivity();
				if (currentActivity != null) {
					this.loginPending = true;
					currentActivity.startActivity(
							new Intent(currentActivity, PhoneInputActivity.class)
					);
				}
			} else if (authState instanceof TdApi.AuthorizationStateWaitOtherDeviceConfirmation) {
			} else if (authState instanceof TdApi.AuthorizationStateWaitCode) {
				Activity act = AppUtils.getApp(context).getCurrentActivity();
				if (act != null) {
					if (act instanceof TelegramAuthActivity) {
						act.finish();
					}

					TdApi.AuthorizationStateWaitCode waitCode =
							(TdApi.AuthorizationStateWaitCode) authState;

					TdApi.AuthenticationCodeType codeType = waitCode.codeInfo.type;
					// Only call, Telegram-message, SMS and missed-call codes open the code screen;
					// any other code type leaves the current screen in place.
					boolean isValid =
							codeType instanceof TdApi.AuthenticationCodeTypeCall ||
									codeType instanceof TdApi.AuthenticationCodeTypeTelegramMessage ||
									codeType instanceof TdApi.AuthenticationCodeTypeSms ||
									codeType instanceof TdApi.AuthenticationCodeTypeMissedCall;

					if (isValid) {
						int codeLength;
						if (codeType instanceof TdApi.AuthenticationCodeTypeCall) {
							codeLength = ((TdApi.AuthenticationCodeTypeCall) codeType).length;
						} else if (codeType instanceof TdApi.AuthenticationCodeTypeTelegramMessage) {
							codeLength = ((TdApi.AuthenticationCodeTypeTelegramMessage) codeType).length;
						} else if (codeType instanceof TdApi.AuthenticationCodeTypeSms) {
							codeLength = ((TdApi.AuthenticationCodeTypeSms) codeType).length;
						} else if (codeType instanceof TdApi.AuthenticationCodeTypeMissedCall) {
							codeLength = ((TdApi.AuthenticationCodeTypeMissedCall) codeType).length;
						} else {
							codeLength = 5;
						}

						// Tells the code screen whether the code arrives inside Telegram rather
						// than by SMS or call.
						boolean isTelegram =
								waitCode.codeInfo.type instanceof TdApi.AuthenticationCodeTypeTelegramMessage;

						act.startActivity(
								new Intent(act, CodeInputActivity.class)
										.putExtra(
												"com.soltetix.messenger.telegram.EXTRA_PHONE_NUMBER",
												waitCode.codeInfo.phoneNumber
										)
										.putExtra(
												"com.soltetix.messenger.telegram.EXTRA_CODE_LENGTH",
												codeLength
										)
										.putExtra(
												"com.soltetix.messenger.telegram.EXTRA_CODE_TELEGRAM",
												isTelegram
										)
						);
					}
				}
			} else if (authState instanceof TdApi.AuthorizationStateWaitRegistration) {
				// The registration screen receives the terms of service text to show.
				Activity currentActivity = AppUtils.getApp(context).getCurrentActivity();
				if (currentActivity != null) {
					if (currentActivity instanceof TelegramAuthActivity) {
						currentActivity.finish();
					}

					currentActivity.startActivity(
							new Intent(currentActivity, RegisterActivity.class)
									.putExtra(
											"com.soltetix.messenger.telegram.EXTRA_TERMS",
											((TdApi.AuthorizationStateWaitRegistration) authState).termsOfService.text.text
									)
					);
				}
			} else if (authState instanceof TdApi.AuthorizationStateWaitPassword) {
				// The password step only closes an open auth screen; this handler opens no screen
				// for it.
				Activity currentActivity = AppUtils.getApp(context).getCurrentActivity();
				if (currentActivity != null && currentActivity instanceof TelegramAuthActivity) {
					currentActivity.finish();
				}
			} else if (authState instanceof TdApi.AuthorizationStateReady) {
				// Ready: Telegram is marked enabled, any auth screen is closed, the client goes
				// online with notification grouping capped at 5 groups of 5, and the first 100
				// chats of the main and archive lists are loaded.
				AppUtils.getApp(context).getPrefs().setTelegramEnabled(true);

				Activity currentActivity = AppUtils.getApp(context).getCurrentActivity();
				if (currentActivity instanceof TelegramAuthActivity) {
					((TelegramAuthActivity) currentActivity).finish();
				}

				this.send(
						new TdApi.SetOption("online", new TdApi.OptionValueBoolean(true)),
						new ChatSource((byte) 9)
				);
				this.send(
						new TdApi.SetOption(
								"notification_group_count_max",
								new TdApi.OptionValueInteger(5L)
						),
						new ChatSource((byte) 10)
				);
				this.send(
						new TdApi.SetOption(
								"notification_group_size_max",
								new TdApi.OptionValueInteger(5L)
						),
						new ChatSource((byte) 11)
				);
				this.send(new TdApi.LoadChats(new TdApi.ChatListMain(), 100), null);
				this.send(new TdApi.LoadChats(new TdApi.ChatListArchive(), 100), null);

				FirebaseMessaging messaging;
				synchronized (FirebaseMessaging.class) {
					messaging = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefaultApp());
				}
				messaging.d().b(new TelegramUpdateListener(this));

				// Only a login started in this session logs the registration event and posts the
				// delayed follow-up; a restart with an existing session skips both.
				if (loginPending) {
					loginPending = false;
					AppUtils.logEvent(context, App.AnalyticsEvent.TelegramRegistered);
					new Handler(Looper.getMainLooper()).postDelayed(
							new SwitchRunnable(this, (byte) 25),
							500L
					);
				}

				LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
				Intent intent = new Intent("com.soltetix.messenger.ACTION_TELEGRAM_ONOFF");
				broadcaster.sendBroadcast(intent);
			} else if (authState instanceof TdApi.AuthorizationStateLoggingOut) {
				// Logging out ends any pending login flow; the client stays set until the Closed
				// state arrives.
				loginPending = false;
			} else if (authState instanceof TdApi.AuthorizationStateClosing) {
			} else if (authState instanceof TdApi.AuthorizationStateClosed) {
				// close already clears client itself, so this branch acts only when TDLib closes
				// while a client is still set, for example after a LogOut request. It then resets
				// the state and broadcasts once.
				if (this.client != null) {
					this.client = null;
					this.loginPending = false;
					LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
					Intent intent = new Intent("com.soltetix.messenger.ACTION_TELEGRAM_ONOFF");
					broadcaster.sendBroadcast(intent);
				}
			} else {
				AppUtils.logDebug(
						"Telegram.onAuthorizationStateUpdate",
						"<- WARN Unsupported auth update " + authState.getConstructor()
				);
			}
		} else if (update instanceof TdApi.UpdateOption) {
			TdApi.UpdateOption option = (TdApi.UpdateOption) update;
			// Only the my_id option is kept, saved as myId for the self-chat check in
			// insertMessage; the cast requires an integer option value.
			if (!Checks.areEqual(option.name, "my_id")) {
				return;
			}

			SharedPreferences.Editor editor = prefs.edit();
			editor.getClass();

			TdApi.OptionValue optionValue = option.value;
			optionValue.getClass();
			long value = ((TdApi.OptionValueInteger) optionValue).value;
			editor.putLong("myId", value);
			editor.apply();
		} else {
			if (update instanceof TdApi.UpdateUser) {
				TdApi.UpdateUser userUpdate = (TdApi.UpdateUser) update;
				TdApi.User user = userUpdate.user;
				long userId = user.id;

				// Users without a phone number produce just "+" and are skipped entirely, status
				// included.
				String formattedPhoneNumber = HttpMethodUtil.concat("+", user.phoneNumber);
				if (!formattedPhoneNumber.equals("+")) {
					Long userKey = userId;
					// A fresh user object replaces any cached one, with the thread id taken from
					// the app's thread for that phone number.
					Telegram$User telegramUser = new Telegram$User(0L, null, null, 0L, 15, null);
					telegramUser.setUserId(userId);

					TdApi.User userObj = userUpdate.user;
					String fullName =
							StringExtensions.trim(userObj.firstName + " " + userObj.lastName).toString();
					telegramUser.setName(fullName);

					telegramUser.setPhoneNumber(formattedPhoneNumber);

					long threadId = ChatUris.getThreadId(context, formattedPhoneNumber);
					telegramUser.setThreadId(threadId);

					users.put(userKey, telegramUser);

					SharedPreferences.Editor editor = prefs.edit();
					editor.getClass();

					// The whole cache is serialized again on every user update, so connect can
					// restore it later.
					String userMapJson = new JsonCodec().toJson(users.values());
					editor.putString("userMap", userMapJson);

					String lastOnlineKey = "lastOnline" + userId;
					TdApi.UserStatus userStatus = userUpdate.user.status;
					userStatus.getClass();

					// Written through the same editor as the map, so the map and the status are
					// stored in one apply.
					long lastOnlineMillis = statusToMillis(userStatus);
					editor.putLong(lastOnlineKey, lastOnlineMillis);
					editor.apply();

					LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
					Intent lastOnlineIntent = new Intent(
							"com.soltetix.messenger.telegram.ACTION_LAST_ONLINE_CHANGED"
					).putExtra(
							"com.soltetix.messenger.telegram.EXTRA_TELEGRAM_USER_ID",
							userId
					);
					broadcaster.sendBroadcast(lastOnlineIntent);
				}
			} else if (update instanceof TdApi.UpdateUserStatus) {
				TdApi.UpdateUserStatus statusUpdate = (TdApi.UpdateUserStatus) update;
				// In a private chat the chat id equals the user id, so user-status and chat-action
				// updates share the same lastOnline keys.
				long chatId = statusUpdate.userId;

				SharedPreferences.Editor editor = prefs.edit();
				editor.getClass();

				String key = "lastOnline" + chatId;
				TdApi.UserStatus status = statusUpdate.status;
				status.getClass();

				long millis = statusToMillis(status);
				editor.putLong(key, millis);
				editor.apply();

				LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
				Intent statusIntent = new Intent(
						"com.soltetix.messenger.telegram.ACTION_LAST_ONLINE_CHANGED"
				).putExtra(
						"com.soltetix.messenger.telegram.EXTRA_TELEGRAM_USER_ID",
						chatId
				);
				broadcaster.sendBroadcast(statusIntent);
			} else if (update instanceof TdApi.UpdateUserFullInfo) {
				TdApi.UpdateUserFullInfo fullInfoUpdate = (TdApi.UpdateUserFullInfo) update;

				// Only the last, largest-indexed photo size is used. A missing photo, size list,
				// size or file stops here, and an empty size list throws NoSuchElementException.
				TdApi.ChatPhoto photo = fullInfoUpdate.userFullInfo.photo;
				if (photo == null) {
					return;
				}

				TdApi.PhotoSize[] photoSizes = photo.sizes;
				if (photoSizes == null) {
					return;
				}
				if (photoSizes.length == 0) {
					throw new NoSuchElementException("Array is empty.");
				}

				TdApi.PhotoSize largestPhotoSize = photoSizes[photoSizes.length - 1];
				if (largestPhotoSize == null) {
					return;
				}

				TdApi.File photoFile = largestPhotoSize.photo;
				if (photoFile == null) {
					return;
				}

				int photoId = photoFile.id;
				// The phone number is resolved first, through the cache or GetUser, before the
				// photo callback runs.
				this.withPhoneNumber(fullInfoUpdate.userId, new UserPhotoCallback(this, photoId, update));
			} else if (update instanceof TdApi.UpdateChatAction) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.getClass();

				TdApi.UpdateChatAction chatAction = (TdApi.UpdateChatAction) update;
				long chatId = chatAction.chatId;

				// A chat action overwrites the last-seen value, so "typing" shows in
				// getLastOnlineText until a cancel stores the current time.
				String lastOnlineKey = StringFormatter.prefixed(chatId, "lastOnline");
				TdApi.ChatAction actionObj = chatAction.action;
				// 1 marks a running chat action, a cancel stores the current time
				long timestamp = actionObj instanceof TdApi.ChatActionCancel ? System.currentTimeMillis() : 1L;
				editor.putLong(lastOnlineKey, timestamp);
				editor.apply();

				LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
				Intent intent = new Intent(
						"com.soltetix.messenger.telegram.ACTION_LAST_ONLINE_CHANGED"
				).putExtra(
						"com.soltetix.messenger.telegram.EXTRA_TELEGRAM_USER_ID",
						chatAction.chatId
				);
				broadcaster.sendBroadcast(intent);
			} else if (update instanceof TdApi.UpdateNewChat) {
				// Starts syncing a new chat once its phone number is known, and records that the
				// chat exists so sendWhenChatReady can send without creating it again.
				TdApi.UpdateNewChat newChat = (TdApi.UpdateNewChat) update;
				long chatId = newChat.chat.id;

				ChatSyncListener syncListener = new ChatSyncListener((byte) 6);
				this.withPhoneNumber(chatId, new NewChatCallback(syncListener, this, chatId, 0L, 0));

				SharedPreferences.Editor editor = prefs.edit();
				editor.getClass();

				String key = "chatExists" + newChat.chat.id;
				editor.putBoolean(key, true);
				editor.apply();
			} else if (update instanceof TdApi.UpdateUnreadMessageCount) {
			} else if (update instanceof TdApi.UpdateChatReadOutbox) {
				// Outgoing messages were read; the dispatcher receives the user's thread id,
				// either from the cache or after a GetUser reply.
				long chatId = ((TdApi.UpdateChatReadOutbox) update).chatId;
				LambdaDispatcher dispatcher = new LambdaDispatcher(this, (byte) 4);
				Telegram$User user = (Telegram$User) this.users.get(chatId);
				if (user != null) {
					dispatcher.invoke(user.getThreadId());
				} else {
					this.send(
							new TdApi.GetUser(chatId),
							new MultiActionFunction(this, dispatcher, (byte) 4)
					);
				}
			} else if (update instanceof TdApi.UpdateChatLastMessage) {
			} else if (update instanceof TdApi.UpdateNewMessage) {
				AppUtils.logDebug("Telegram.onUpdate", "<- " + update);
				long chatId = ((TdApi.UpdateNewMessage) update).message.chatId;
				// New messages are handled by the MultiActionFunction once the chat's phone number
				// is known, either from the cache or after a GetUser reply.
				this.withPhoneNumber(chatId, new MultiActionFunction(this, update, (byte) 2));
			} else if (update instanceof TdApi.UpdateDeleteMessages) {
				AppUtils.logDebug("Telegram.onUpdate", "<- " + update);
				TdApi.UpdateDeleteMessages deleteUpdate = (TdApi.UpdateDeleteMessages) update;
				// Deletions that come only from TDLib's cache are ignored; the others remove each
				// matching local row, and ids with no stored row are skipped.
				if (!deleteUpdate.fromCache) {
					long[] messageIds = deleteUpdate.messageIds;
					messageIds.getClass();
					int index = 0;

					for (int count = messageIds.length; index < count; ++index) {
						long messageId = messageIds[index];
						Message storedMessage = ChatUris.findMessage(context, 4, messageId);
						if (storedMessage != null) {
							ContentResolver resolver = context.getContentResolver();
							Uri messageUri = ContentUris.withAppendedId(Provider.MESSAGES_URI, storedMessage.getId());
							messageUri = messageUri.buildUpon()
									.appendQueryParameter("deleteInTransport", "false")
									.build();
							resolver.delete(messageUri, null, null);
						}
					}
				}
			} else if (update instanceof TdApi.UpdateMessageSendSucceeded) {
				AppUtils.logDebug("Telegram.onUpdate", "<- " + update);
				TdApi.UpdateMessageSendSucceeded succeeded = (TdApi.UpdateMessageSendSucceeded) update;
				// A sent message gets a new id. The row found under the old id is set to status 0
				// with the server date, the new id and the final text, so later lookups find it by
				// the new id.
				Message storedMessage = ChatUris.findMessage(context, 4, succeeded.oldMessageId);
				if (storedMessage != null) {
					ContentValues values = new ContentValues();
					values.put("status", 0);
					values.put("date", succeeded.message.date * 1000L);
					values.put("system_id", succeeded.message.id);

					TdApi.MessageContent content = succeeded.message.content;
					content.getClass();
					String body = this.getMessageText(content);
					values.put("body", body);

					ContentResolver resolver = context.getContentResolver();
					Uri messageUri = ContentUris.withAppendedId(Provider.MESSAGES_URI, storedMessage.getId());
					resolver.update(messageUri, values, null, null);
				}
			} else {
				// Errors are logged with their code and message, and other unhandled updates only
				// by class name.
				if (!(update instanceof TdApi.Error)) {
					AppUtils.logDebug("Telegram.onUpdate", "<- " + update.getClass().getSimpleName());
					return;
				}

				TdApi.Error error = (TdApi.Error) update;
				AppUtils.logDebug("Telegram.onUpdate", "<- Error " + error.code + " " + error.message);
			}
		}
	}

	/**
	 * Sends a request through TDLib with the callback wrapped in a ResultDispatcher. Without a
	 * client, LogOut first runs close and the demo code is accepted locally with an Ok. All other
	 * cases, LogOut included, answer the callback with error -1 "Telegram not initialized". A null
	 * callback is allowed in every case.
	 */
	public final void send(TdApi.Function request, Callback2 callback) {
		Client client = this.client;
		if (client == null) {
			if (request instanceof TdApi.LogOut) {
				this.close();
			} else if (this.loginPending && request instanceof TdApi.CheckAuthenticationCode && Checks.areEqual(((TdApi.CheckAuthenticationCode) request).code, "00000")) {
				// Demo login: the fixed code is accepted without a TDLib client
				App app = this.app;
				AppUtils.getApp(app).getPrefs().setTelegramEnabled(true);
				this.loginPending = false;
				LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(app);
				Intent intent = new Intent("com.soltetix.messenger.ACTION_TELEGRAM_ONOFF");
				broadcaster.sendBroadcast(intent);
				if (callback != null) {
					TdApi.Ok ok = new TdApi.Ok();
					callback.invoke(ok);
				}

				return;
			}

			if (callback != null) {
				TdApi.Error error = new TdApi.Error(-1, "Telegram not initialized");
				callback.invoke(error);
			}

			return;
		}

		AppUtils.logDebug("Telegram.send", "-> " + request.getClass().getSimpleName());
		client.send(request, new ResultDispatcher(callback, this, (byte) 2));
	}

	public final void sendWhenChatReady(
			Long chatId,
			String address,
			long threadId,
			String text,
			String mimeType,
			byte[] data,
			ResultCallback callback
	) {
		address.getClass();
		// Answers with (null, null) and sends nothing when there is no chat id, when the id is 0,
		// or when the user has not been seen within 7 days.
		if (chatId == null || chatId == 0L || !this.wasOnlineRecently(chatId)) {
			callback.invoke(null, null);
		} else {
			String chatExistsKey = "chatExists" + chatId;
			// A chat recorded by UpdateNewChat is sent to directly; otherwise CreatePrivateChat
			// runs first, and its callback continues the send.
			if (this.prefs.getBoolean(chatExistsKey, false)) {
				this.sendToChat(
						chatId,
						address,
						threadId,
						text,
						mimeType,
						data,
						callback
				);
			} else {
				this.send(
						new TdApi.CreatePrivateChat(chatId, true),
						new PrivateChatCallback(this, chatId, address, threadId, text, mimeType, data, callback)
				);
			}
		}
	}

	/**
	 * Builds TDLib input content from the arguments and sends it to chatId. Text alone, with no
	 * MIME type and no data, becomes a text message. Otherwise the MIME type chooses a GIF
	 * animation, a PNG sticker, a photo for other images, a video, an audio voice note or a vCard
	 * contact, and the data is first written to a new attachment file. The SendMessageCallback
	 * receives the original arguments when TDLib replies.
	 */
	public final void sendToChat(
			long chatId,
			String address,
			long threadId,
			String text,
			String mimeType,
			byte[] data,
			ResultCallback callback
	) {
		TdApi.InputMessageContact contactContent = null;
		TdApi.InputMessageContent content;
		// Text is sent as plain formatted text with no entities.
		if (text != null && mimeType == null && data == null) {
			content = new TdApi.InputMessageText(
					new TdApi.FormattedText(text, new TdApi.TextEntity[0]),
					null,
					false
			);
		} else {
			boolean isGif = Checks.areEqual(mimeType, "image/gif");
			App app = this.app;
			if (isGif && data != null) {
				File file = (new AttachmentFiles(app, (byte) 1)).createFile(mimeType);
				FileHelpers.writeBytes(file, data);
				TdApi.InputFileLocal localFile = new TdApi.InputFileLocal(file.getPath());
				content = new TdApi.InputMessageAnimation(localFile, null, new int[0], 0, 0, 0, null, false, false);
			} else if (mimeType != null && data != null && TextUtils2.startsWith(mimeType, "image/", false) && mimeType.equals("image/png")) {
				File file = (new AttachmentFiles(app, (byte) 1)).createFile(mimeType);
				FileHelpers.writeBytes(file, data);
				content = new TdApi.InputMessageSticker(new TdApi.InputFileLocal(file.getPath()), null, 0, 0, null);
			} else if (mimeType != null && data != null && TextUtils2.startsWith(mimeType, "image/", false)) {
				File file = (new AttachmentFiles(app, (byte) 1)).createFile(mimeType);
				FileHelpers.writeBytes(file, data);
				TdApi.InputFileLocal localFile = new TdApi.InputFileLocal(file.getPath());
				content = new TdApi.InputMessagePhoto(localFile, null, new int[0], 0, 0, null, false, null, false);
			} else if (mimeType != null && data != null && TextUtils2.startsWith(mimeType, "video/", false)) {
				File file = (new AttachmentFiles(app, (byte) 1)).createFile(mimeType);
				FileHelpers.writeBytes(file, data);
				TdApi.InputFileLocal localFile = new TdApi.InputFileLocal(file.getPath());
				content = new TdApi.InputMessageVideo(localFile, null, null, 0, new int[0], 0, 0, 0, false, null, false, null, false);
			} else if (mimeType != null && data != null && TextUtils2.startsWith(mimeType, "audio/", false)) {
				File file = (new AttachmentFiles(app, (byte) 1)).createFile(mimeType);
				FileHelpers.writeBytes(file, data);
				TdApi.InputFileLocal localFile = new TdApi.InputFileLocal(file.getPath());
				content = new TdApi.InputMessageVoiceNote(localFile, 0, null, null, null);
			} else {
				// Both vCard MIME spellings are accepted, compared case-insensitively; any other
				// type leaves the labeled block with no contact content built.
				vcard:
				{
					if (mimeType != null && data != null) {
						Locale locale = Locale.ROOT;
						String lowerMimeType = mimeType.toLowerCase(locale);
						lowerMimeType.getClass();
						if (!lowerMimeType.equals("text/x-vcard")) {
							String lowerMimeType2 = mimeType.toLowerCase(locale);
							lowerMimeType2.getClass();
							if (!lowerMimeType2.equals("text/vcard")) {
								break vcard;
							}
						}

						Charset charset = TextCharsets.DEFAULT;
						// Only the first parsed card is used. Its first phone number (or an empty
						// string) and its formatted name fill the contact, and the raw data is
						// passed as the vCard.
						VCard card = Ezvcard.parse(new String(data, charset)).first();
						if (card != null) {
							List<Telephone> telephoneNumbers = card.getTelephoneNumbers();
							telephoneNumbers.getClass();
							Telephone telephone = (Telephone) CollectionJoiner.firstOrNull(telephoneNumbers);
							String phoneNumber;
							if (telephone == null || (phoneNumber = telephone.getText()) == null) {
								phoneNumber = "";
							}

							String formattedName = card.getFormattedName() != null ? card.getFormattedName().getValue() : "";
							String vcardString = new String(data, charset);
							TdApi.Contact contact = new TdApi.Contact(phoneNumber, null, formattedName, vcardString, 0L);
							contactContent = new TdApi.InputMessageContact(contact);
						}
					}
				}

				content = contactContent;
			}
		}

		this.send(new TdApi.SendMessage(chatId, 0L, null, null, null, content),
				new SendMessageCallback(this, mimeType, text, address, threadId, data, callback));
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original throwable is thrown unchanged; the
		// declared RuntimeException return type only lets callers write "throw rethrow(...)".
		throw (T) thrown;
	}
}
