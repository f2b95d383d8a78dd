package com.sms.messenger.ConversationsActivityPackage

import android.content.Context
import android.content.Intent

import com.sms.messenger.ServerPackage.ServerManager
import com.sms.messenger.SettingsActivityPackage.SettingsActivity
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PrefWrapper

/**
 * Built in the activity's field initializer, before onCreate, so nothing here touches the context
 * until a hook runs.
 */
class ConversationsController(val context: Context, val view: IConversationsView) : IConversationsActions {

    private fun onUserChanged() {
        view.points = ServerManager.getInstance().messUser.getPoints()
    }

    /**
     * Rewards the user when FirstTimeActivity asked for it, then counts the start, so
     * PrefWrapper.isFirstTime() is true only until the main screen has been opened once.
     */
    override fun onCreateHook(intent: Intent) {
        if (intent.getBooleanExtra(REWARD_USER_FIRST_TIME, false)) {
            view.rewardUser()
        }
        PrefWrapper(context).increateStartCounter()
    }

    override fun onSettingsClicked() {
        LifecycleHandler.sIntentionallySwitched = true
        context.startActivity(Intent(context, SettingsActivity::class.java))
    }

    /**
     * Bound references to the same function on the same receiver compare equal, so onPauseHook
     * removes the listener added here.
     */
    override fun onResumeHook() {
        ServerManager.getInstance().onChangeListeners.add(this::onUserChanged)
        onUserChanged()
    }

    override fun onPauseHook() {
        ServerManager.getInstance().onChangeListeners.remove(this::onUserChanged)
    }

    companion object {
        // Boolean intent extra key set by FirstTimeActivity on the first run.
        val REWARD_USER_FIRST_TIME = "REWARD_USER_FIRST_TIME"
    }
}
