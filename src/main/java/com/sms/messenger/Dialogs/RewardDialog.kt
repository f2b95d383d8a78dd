/*
 * Shows a translucent reward dialog. One image spins forever while a coin image springs up from
 * 0.2 scale, a sound plays once, and an optional callback runs on dismissal. onViewCreated sets up
 * the Rebound spring and sets its end value last. coinSpringListener then turns each update into
 * the coin's scale, and onStop detaches the listener and destroys the spring.
 */
package com.sms.messenger.Dialogs

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.facebook.rebound.SpringUtil
import com.sms.messenger.R
import com.sms.messenger.Views.RoundCornersButton

class RewardDialog : DialogFragment {
	/**
	 * This is set in the finally block of playRewardSound, so the sound is tried at most once,
	 * even if playback throws.
	 */
	var soundPlayed = false
	val mSpringSystem = SpringSystem.create()
	val mCoinSpring: Spring = mSpringSystem.createSpring()
	val coinSpringListener = object : SimpleSpringListener(){
		override fun onSpringUpdate(spring: Spring?) {
			if(!soundPlayed) {
				// This tests the raw spring value, not the mapped scale.
				if (spring!!.currentValue > 0.2) {
					playRewardSound()
				}
			}
			val value = spring!!.currentValue
			// Maps 0..1 linearly to 0.2..1 with no clamping: 0 gives 0.2, 0.5 gives 0.6, and an
			// overshoot to 1.1 would give 1.08.
			val scaledValue = SpringUtil.mapValueFromRangeToRange(value,0.0,1.0,0.2,1.0)
			getView().findViewById<ImageView>(R.id.reward_coin_image).scaleX = scaledValue.toFloat()
			getView().findViewById<ImageView>(R.id.reward_coin_image).scaleY = scaledValue.toFloat()
		}
	}

	var onDismiss: (() -> Unit)? = null


	/**
	 * If this no-argument constructor is used, onDismiss stays null and no dismissal callback
	 * runs.
	 */
	constructor() {

	}

	@SuppressLint("ValidFragment")
	constructor(onDismiss: (() -> Unit)?) {
		this.onDismiss = onDismiss
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
	}

	override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater!!.inflate(R.layout.reward_dialog_layout, container, true)
	}

	override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		getView().findViewById<RoundCornersButton>(R.id.intro_next_button).createDrawable()
		getView().findViewById<RoundCornersButton>(R.id.intro_next_button).setTextColor(Color.WHITE)

		getView().findViewById<RoundCornersButton>(R.id.intro_next_button).setOnClickListener { dismiss() }

		val infiniteRotator = getView().findViewById<ImageView>(R.id.reward_rotating_image)
		infiniteRotator.setAnimation(createInfiniteRotator())

		// Setting endValue starts the spring, so the start value, config and listener must be in
		// place first.
		mCoinSpring.currentValue = 0.0
		mCoinSpring.springConfig = SpringConfig.fromOrigamiTensionAndFriction(0.7, 1.5)
		mCoinSpring.addListener(coinSpringListener)
		mCoinSpring.endValue = 1.0
	}

	fun playRewardSound() {
		try {
			val context = activity.applicationContext
			// Points at the bundled raw sound through an android.resource URI.
			val notification = Uri.parse("android.resource://" + activity.packageName + "/" + R.raw.reward_coin)
			val r = RingtoneManager.getRingtone(context, notification)
			r.play()
		}
		catch(e: Exception) {
			println(e.toString())
		}
		finally {
			soundPlayed = true
		}
	}

	override fun onDismiss(dialog: DialogInterface?) {
		super.onDismiss(dialog)
		onDismiss?.invoke()
	}

	override fun onStop() {
		super.onStop()
		mCoinSpring.removeAllListeners()
		mCoinSpring.destroy()
	}

	fun createInfiniteRotator(): RotateAnimation {
		// RESTART has the same value as Animation.RELATIVE_TO_SELF, so 0.5f pivots on the view's
		// centre. The image makes one steady turn every 4000 ms, repeated forever.
		val rotateAnimation = RotateAnimation(0f,360f,RotateAnimation.RESTART,0.5f,RotateAnimation.RESTART,0.5f)
		rotateAnimation.interpolator = LinearInterpolator()
		rotateAnimation.duration = 4000L
		rotateAnimation.repeatCount = Animation.INFINITE
		rotateAnimation.repeatMode = Animation.RESTART
		rotateAnimation.start()
		return rotateAnimation
	}
}
