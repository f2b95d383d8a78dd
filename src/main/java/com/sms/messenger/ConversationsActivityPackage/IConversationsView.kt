package com.sms.messenger.ConversationsActivityPackage

/**
 * Setting points updates toolbar views, so it needs the activity layout inflated first.
 */
interface IConversationsView {
    fun rewardUser(); //Shows reward for first-time users
    fun rateUsPopup();
    var points: Long;
}
