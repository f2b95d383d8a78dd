/*
 * Holds registration, email and point counts; getPoints adds SMS, MMS and reward points.
 */
package com.sms.messenger.ServerPackage

data class MessengerUser(var isRegistered: Boolean = false, var emailAddresses: String = "", var rewards: Long = 0, var smsPoints: Long = 0, var mmsPoints: Long = 0) {
    fun getPoints(): Long {
        return smsPoints + mmsPoints + rewards
    }
}
