package com.sms.messenger.FirstTimeLoaderPackage

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.WindowManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.klinker.android.send_message.Utils
import com.master.permissionhelper.PermissionHelper
import com.sms.messenger.Components.Theme.AppCompatThemedActivity
import com.sms.messenger.Components.Theme.ThemeHandler
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.ConversationsActivityPackage.ConversationsActivity
import com.sms.messenger.ConversationsActivityPackage.ConversationsController
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.SimplePermissionChecked
import com.sms.messenger.Utils.SingletonHolder
import com.sms.messenger.Views.RoundCornersButton

import kotlinx.android.synthetic.main.activity_first_time.*

class FirstTimeActivity : AppCompatThemedActivity(), IFirstTimeView
{
	lateinit var controller: FirstTimeController
	
	lateinit var permissionHelper : PermissionHelper
	
	var wantsToSetAsDefaultApp = false
	
	/**
	 * continues to the main activity. if the user has set our app as the default app. it then proceeds to dispatch him to the next activity
	 * @see ConversationsActivity
	 * to create the main activity and allow him to select his first conversation
	 */
	fun continueToMainActivity()
	{
		// Does nothing unless this is the default SMS app, so the user stays on this screen.
		if(controller.prefs.isDefaultSmsApp())
		{
			val intent = Intent(this, ConversationsActivity::class.java)
			
			// The reward extra is added only on the first run.
			if(controller.prefs.isFirstTime())
			{
				intent.putExtra(ConversationsController.REWARD_USER_FIRST_TIME, true)
			}
			
			// If an app launches another activity, then LifeCycle Handler might flag the app as out of focus.
			// This statement will prevent that.
			LifecycleHandler.sIntentionallySwitched = true
			
			this.startActivity(intent)
			this.finish()
		}
	}
	
	/**
	 * sets the app as the default sms app to continue reading and sending messages
	 * @see continueToMainActivity
	 */
	fun setAsDefaultApp()
	{
		// Already default but missing SMS or contacts permission: ask for both, then load.
		// Otherwise, on KitKat and later, ask the system to make this the default app, and
		// onResume picks up the result. Older versions go straight on.
		if(Utils.isDefaultSmsApp(this)
			&& (!SimplePermissionChecked.hasSMSPermission(this) || !SimplePermissionChecked.hasContactPermission(this)))
		{
			permissionHelper = PermissionHelper(
				this,
				arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS),
				100)
			
			// Continues only after the first load reports done, so the next screen opens with
			// conversations loaded.
			permissionHelper.requestAll {
				System.out.println("OK.....")
				
				SMSLibrary.getInstance().firstTimeLoader()
				ConversationsManager.getInstance().listenForOnDoneEvent {
					System.out.println("ONDONEEVENT.....")
					
					continueToMainActivity()
				}
				
				System.out.println("WAITING.....")
			}
			
			permissionHelper.denied {
			
			}
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Checked and cleared in onResume, after the user returns from the system default-SMS
			// prompt.
			wantsToSetAsDefaultApp = true
			
			controller.prefs.setAsDefaultSmsApp()
		}
		else continueToMainActivity()
	}
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		
		// permissionHelper is lateinit and assigned only in the permission branch of
		// setAsDefaultApp, so it may be unset when a result arrives after recreation.
		if(::permissionHelper.isInitialized)
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}
	
	private fun listenForOnDoneEvent()
	{
		ConversationsManager.getInstance().listenForOnDoneEvent {
			proceedToApp()
		}
	}
	
	fun proceedToApp()
	{
		// If an app launches another activity, then LifeCycle Handler might flag the app as out of focus.
		// This statement will prevent that.
		LifecycleHandler.sIntentionallySwitched = true
		
		this.startActivity(Intent(this, ConversationsActivity::class.java))
		System.out.println("FOURTH+++")
		
		this.finish()
	}
	
	fun ConnectEvents()
	{
		next_button.setOnClickListener {
			setAsDefaultApp()
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		this.isFirstTimeActivity = true
		setContentView(R.layout.activity_first_time)
		
		controller = FirstTimeController(this, this)
		
		val text = Html.fromHtml(
			getString(R.string.agree_terms_privacy))
		
		textView5.text = text
		textView5.movementMethod = LinkMovementMethod.getInstance()
		
		ConnectEvents()
		
		theme?.reload()
		
		FirebaseAnalytics.getInstance(this).logEvent("welcome_first_time", null)
	}
	
	override fun initializeTheme()
	{
		// statusBarColor and the system bar flags need API 21 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			theme?.attachCallback(ThemeOptions.STATUSBAR) {
				// Theme values arrive as color strings; Color.parseColor throws
				// IllegalArgumentException on an unknown format.
				window.statusBarColor = Color.parseColor(it as String)
			}
		}
		
		theme?.attachCallback(ThemeHandler.ACCENT_COLOR) {
			// Safe calls skip the update when the view is not found.
			next_button?.bodyColor = Color.parseColor(it as String)
			next_button?.borderColor = Color.parseColor(it as String)
			
			next_button?.createDrawable() // re-create the background drawable after changing values
		}
		
		theme?.attachCallback(ThemeHandler.ACCENT_COLOR_RIPPLE) {
			next_button?.rippleColor = Color.parseColor(it as String)
			
			next_button?.createDrawable() // re-create the background drawable after changing values
		}
		
		theme?.attachCallback(ThemeHandler.ACCENT_COLOR_TEXT) {
			next_button?.setTextColor(Color.parseColor(it as String))
		}
		
		theme?.attachCallback(ThemeHandler.PRIMARY_TEXT) {
			textView2?.setTextColor(Color.parseColor(it as String))
		}
		
		theme?.attachCallback(ThemeHandler.INFO_TEXT) {
			textView4?.setTextColor(Color.parseColor(it as String))
			textView5?.setTextColor(Color.parseColor(it as String))
		}
		
		theme?.attachCallback(ThemeHandler.PRIMARY_BODY) {
			first_time_activity_root?.setBackgroundColor(Color.parseColor(it as String))
		}
	}
	
	override fun onResume()
	{
		super.onResume()
		
		if(wantsToSetAsDefaultApp)
		{
			// Cleared first so later resumes do not start the loader again.
			wantsToSetAsDefaultApp = false
			
			// If the user declined the prompt, nothing loads and this screen stays open.
			if(Utils.isDefaultSmsApp(this))
			{
				SMSLibrary.getInstance().firstTimeLoader()
				ConversationsManager.getInstance().listenForOnDoneEvent {
					continueToMainActivity()
				}
			}
		}
	}
}
