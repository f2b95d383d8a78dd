package com.sms.messenger.ServerPackage

import com.sms.messenger.LoadingActivityPackage.Screens.app
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Points: kept offline in the preferences, credited for sent messages, told to listeners. */
@RunWith(RobolectricTestRunner::class)
class ServerManagerTest {

    @Test
    fun sentMessagesCreditPointsThatAreKeptAndToldToListeners() {
        val server = ServerManager.getInstance(app)
        val told = ArrayList<Long>()
        val listener = { told.add(server.messUser.getPoints()); Unit }
        server.onChangeListeners.add(listener)
        server.smsSent()
        server.mmsSent()
        server.onChangeListeners.remove(listener)
        server.smsSent()
        // Each change reads the user back from the preferences: one point a message.
        assertEquals(2, told.size)
        assertEquals(told[0] + 1, told[1])
        assertEquals(told[0] + 2, server.messUser.getPoints())
    }
}
