/*
 * Keeps app settings, counters, flags, point totals and JSON list caches in one private
 * SharedPreferences file named by NAME, which every method reopens through reader() or editor().
 * Typed settings go through getSetting and saveSetting, and the type used to read each one comes
 * from defaultValues. Other flags, points and caches use literal keys directly.
 * shouldShowWelcomeScreen combines the start counter with the default-SMS check, and shouldBeShown
 * combines the chat-head setting with the killed flag.
 */
package com.sms.messenger.Utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Telephony
import android.support.annotation.RequiresApi

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sms.messenger.SMSLibrary.Entity.CompactContact
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.ServerPackage.MessengerUser

class PrefWrapper(val context: Context) {

    companion object {
        val NAME = "APP"

        val SETTINGS_NOTIFICATIONS = "SETNOT"
        val SETTINGS_NO_CONVERSATIONS = "SETNOCONV"
        val SETTINGS_CHAT_HEADS = "SETCHATHEAD"
        val SETTINGS_DELIVERY_REPORT = "SETDELREP"

        val RUN_COUNTER = "RUNCOUNTER"
        val FIRST_TIME_LOADED = "FIRST_TIME_LOADED"

        val THEME_NAME = "THEMENAME"

        /**
         * Each key's default fixes its stored type, because getSetting picks the typed getter from
         * it. A value saved under a key must therefore have that same type; for example,
         * RUN_COUNTER must be saved as a Long such as 0L, not an Int.
         */
        val defaultValues = hashMapOf<String, Any>(
                SETTINGS_NOTIFICATIONS to true,
                SETTINGS_NO_CONVERSATIONS to false,
                SETTINGS_CHAT_HEADS to true,
                SETTINGS_DELIVERY_REPORT to true,


                FIRST_TIME_LOADED to false,
                RUN_COUNTER to 0L,

                THEME_NAME to "DEFAULT"
        )
    }

    fun useNotifications() = getSetting(SETTINGS_NOTIFICATIONS) as Boolean
    fun setUseNotifications(to: Boolean) = saveSetting(SETTINGS_NOTIFICATIONS, to)

    fun useChatHeads() = getSetting(SETTINGS_CHAT_HEADS) as Boolean
    fun setUseChatHeads(to: Boolean) {
        saveSetting(SETTINGS_CHAT_HEADS, to)
        // Turning chat heads on clears the killed flag that shouldBeShown checks, so heads can
        // show again even after setChatHeadKilled(true).
        if (to) saveSetting("head.killed", false)
    }

    fun useDeliveryReport() = getSetting(SETTINGS_DELIVERY_REPORT) as Boolean
    fun setUseDeliveryReport(to: Boolean) = saveSetting(SETTINGS_DELIVERY_REPORT, to)

    fun overrideConversations() = getSetting(SETTINGS_NO_CONVERSATIONS) as Boolean
    fun setOverrideConversations(to: Boolean) = saveSetting(SETTINGS_NO_CONVERSATIONS, to)

    /**
     * Writes synchronously with commit. A value that is not a Boolean, Long, Int or String matches
     * no branch and is not stored.
     */
    fun saveSetting(key: String, value: Any) {
        when (value) {
            is Boolean -> editor().putBoolean(key, value).commit()
            is Long -> editor().putLong(key, value).commit()
            is Int -> editor().putInt(key, value).commit()
            is String -> editor().putString(key, value).commit()
        }
    }

    /**
     * Returns the stored value, or the key's default when nothing is stored. Returns null for any
     * key that is not in defaultValues.
     */
    fun getSetting(key: String): Any? {
        if (defaultValues[key] is Boolean) return reader().getBoolean(key, defaultValues[key] as Boolean)
        if (defaultValues[key] is Long) return reader().getLong(key, defaultValues[key] as Long)
        if (defaultValues[key] is Int) return reader().getInt(key, defaultValues[key] as Int)
        if (defaultValues[key] is String) return reader().getString(key, defaultValues[key] as String)
        return null
    }

    fun isDefaultSmsApp(): Boolean {
        // Below KitKat there is no default SMS package to compare against, so the method reports
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val defaultSms = Telephony.Sms.getDefaultSmsPackage(context)
            return defaultSms != null && defaultSms == context.packageName
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun setAsDefaultSmsApp() {
        LifecycleHandler.sIntentionallySwitched = true
        val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.packageName)
        context.startActivity(intent)
    }

    fun isFirstTime() = getSetting(RUN_COUNTER) as Long == 0L
    fun appStartCounter() = getSetting(RUN_COUNTER) as Long
    /**
     * Reads the counter and writes it back plus one. Because it uses apply, the disk write happens
     * asynchronously, while later reads already see the new value.
     */
    fun increateStartCounter() {
        editor().putLong(RUN_COUNTER, getSetting(RUN_COUNTER) as Long + 1).apply()
    }

    /**
     * Worked cases: a counter of 0 shows the welcome screen; if the app is the default SMS app, a
     * nonzero counter hides it; otherwise counters 5 and 10 show it and 7 does not.
     */
    fun shouldShowWelcomeScreen(): Boolean {
        if (isFirstTime())
            return true
        if (isDefaultSmsApp())
            return false
        if (appStartCounter() % 5 == 0L)
            return true
        return false
    }

    fun thereIsNewDraft() {
        editor().putBoolean("THERE_IS_NEW_DRAFT", true).commit()
    }

    /**
     * Reads true when the flag has never been written.
     */
    fun isThereNewDraft() = reader().getBoolean("THERE_IS_NEW_DRAFT", true)

    fun updatedUnreadConversations() {
        // Writes false, while areUnreadUpdated reads true when the key has never been written.
        editor().putBoolean("UPDATED_UNREAD", false).commit()
    }

    fun areUnreadUpdated() = reader().getBoolean("UPDATED_UNREAD", true)

    /**
     * Together with conversationsAreUpToDate, this writes the CONV_VALID flag.
     * areConversationsValid reads false until conversationsAreUpToDate has stored true.
     */
    fun invalidateConversations() = editor().putBoolean("CONV_VALID", false).commit()

    fun conversationsAreUpToDate() = editor().putBoolean("CONV_VALID", true).commit()

    fun areConversationsValid(): Boolean {
        return reader().getBoolean("CONV_VALID", false)
    }

    fun isRegistered(): Boolean {
        return reader().getBoolean("IS_REGISTERED", false)
    }

    fun registered(state: Boolean = true) = editor().putBoolean("IS_REGISTERED", state).commit()

    /**
     * Adds points to the stored total, starting from 0 when nothing is stored. A negative argument
     * lowers the total.
     */
    fun smsPoint(points: Int) {
        val score = reader().getLong("SMS_POINTS", 0L)
        editor().putLong("SMS_POINTS", score + points).commit()
    }

    fun mmsPoint(points: Int) {
        val score = reader().getLong("MMS_POINTS", 0L)
        editor().putLong("MMS_POINTS", score + points).commit()
    }

    fun getSmsPoints() = reader().getLong("SMS_POINTS", 0L)

    fun getMmsPoints() = reader().getLong("MMS_POINTS", 0L)

    fun getRewards() = reader().getLong("REWARD_POINTS", 0L)

    /**
     * The sum of the SMS, MMS and reward totals, each 0 when unset.
     */
    fun getPoints() = getSmsPoints() + getMmsPoints() + getRewards()

    fun loadUser(): MessengerUser {
        return MessengerUser(rewards = getRewards(), smsPoints = getSmsPoints(), mmsPoints = getMmsPoints())
    }

    /**
     * Overwrites all three totals in one asynchronous apply. It is the counterpart of loadUser,
     * which reads the same three keys.
     */
    fun saveUser(user: MessengerUser) {
        editor()
                .putLong("SMS_POINTS", user.smsPoints)
                .putLong("MMS_POINTS", user.mmsPoints)
                .putLong("REWARD_POINTS", user.rewards)
                .apply()

    }

    fun setChatHeadKilled(to: Boolean) = editor().putBoolean("head.killed", to).commit()
    fun setNewMessageForHead(to: Boolean) = editor().putBoolean("head_new_message", to).commit()

    /**
     * Returns true only while chat heads are enabled and the killed flag is false. An unwritten
     * killed flag counts as false.
     */
    fun shouldBeShown() = useChatHeads() && !reader().getBoolean("head.killed", false)

    // Keeps the generic argument so Gson can deserialize typed lists
    private inline fun <reified T> genericType() = object : TypeToken<T>() {}.type
    fun getCachedConversations(): ArrayList<Conversation> {
        val serialization = reader().getString("cache_conversations", "")

        // Stored text of 10 characters or fewer counts as no cache. JSON that Gson fails to parse
        // also yields an empty list instead of an exception.
        if (serialization.length > 10) {
            val type = genericType<ArrayList<Conversation>>()
            try {
                return Gson().fromJson<ArrayList<Conversation>>(serialization, type)
            } catch (e: Exception) {
                return arrayListOf<Conversation>()
            }
        } else {
            return arrayListOf<Conversation>()
        }
    }

    /**
     * Replaces the whole cached list under cache_conversations, which getCachedConversations reads
     * back.
     */
    fun cacheConversations(conversations: ArrayList<Conversation>) {
        val gson = Gson()
        editor().putString("cache_conversations", gson.toJson(conversations)).apply()
    }

    fun cacheContacts(contacts: ArrayList<CompactContact>) {
        val gson = Gson()
        editor().putString("cache_contacts", gson.toJson(contacts)).apply()
    }

    fun getCachedContacts(): ArrayList<CompactContact> {
        val serialization = reader().getString("cache_contacts", "")
        // Uses the same 10-character threshold and empty-list fallback as getCachedConversations.
        if (serialization.length > 10) {
            val type = genericType<ArrayList<CompactContact>>()
            try {
                return Gson().fromJson<ArrayList<CompactContact>>(serialization, type)
            } catch (e: Exception) {
                return arrayListOf<CompactContact>()
            }
        } else {
            return arrayListOf<CompactContact>()
        }
    }

    /**
     * Stores the list as JSON under cache_tried, which getTriedContacts reads back.
     */
    fun cacheTriedNumbers(contacts: ArrayList<String>) {
        val gson = Gson()
        editor().putString("cache_tried", gson.toJson(contacts)).apply()
    }

    fun getTriedContacts(): ArrayList<String> {
        val serialization = reader().getString("cache_tried", "")
        // Only empty stored text is treated as empty; same fallback as getCachedConversations.
        if (serialization.isNotEmpty()) {
            val type = genericType<ArrayList<String>>()
            try {
                return Gson().fromJson<ArrayList<String>>(serialization, type)
            } catch (e: Exception) {
                return arrayListOf<String>()
            }
        } else {
            return arrayListOf<String>()
        }
    }

    /**
     * Each call returns a fresh editor, so only the writes chained on that one editor are
     * committed or applied together.
     */
    fun editor() = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
    fun reader() = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

}
