package com.sms.messenger.NewChatPackage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.telephony.SmsManager
import android.widget.LinearLayout
import com.sms.messenger.R
import com.sms.messenger.start.Phone
import com.vanniktech.emoji.EmojiEditText
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun phone() = Phone.load(listOf("default-sms yes", "grant READ_SMS SEND_SMS READ_CONTACTS READ_PHONE_STATE",
        "contact Anna Novak | +15550100001", "contact Annabel Lee | +15550100002, +15550100003", "contact Ben Ortiz | +15550100004"))

    @Test
    fun exploreMms() {
        val a = Robolectric.buildActivity(NewChatActivity::class.java, Intent(app, NewChatActivity::class.java).putExtra("to_number", "+15550100001").putExtra("forward", "fwd")).setup().get()
        println("chips " + a.findViewById<LinearLayout>(R.id.chips_layout).childCount + " text " + a.findViewById<EmojiEditText>(R.id.message_edit_text).text)
        val f = File(app.cacheDir, "p.jpg")
        val bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        f.outputStream().use { bm.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        (a.controller as NewChatController).openGalleryAction()
        val chooser = shadowOf(a).nextStartedActivityForResult
        println("chooser " + chooser.requestCode)
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        val ed = shadowOf(a).nextStartedActivityForResult
        println("editor " + ed.requestCode + " " + ed.intent.component + " " + ed.intent.getStringExtra("file_name"))
        val r = try { shadowOf(a).receiveResult(ed.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(ed.intent.getStringExtra("file_name")))); "ok" } catch (e: Throwable) { e.printStackTrace(); e.toString() }
        println("result $r img " + (a.controller as NewChatController).imageFileName + " notice " + a.showDefaultAppNotice)
        org.robolectric.shadows.ShadowLog.getLogs().filter { it.tag != null && !it.tag.startsWith("View") }.takeLast(30).forEach { println("LOG " + it.tag + ": " + it.msg + " " + it.throwable) }
        println("mms " + shadowOf(SmsManager.getDefault()).lastSentMultimediaMessageParams)
        println("finishing " + a.isFinishing)
    }
}
