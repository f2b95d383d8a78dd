/*
 * Shows a voice-recording keyboard panel. One button records audio from the microphone to a cached
 * file, then plays it back through a chosen voice filter. The filter is picked from a horizontal
 * list that looks endless: positions wrap modulo the number of filters, avatars near the screen
 * centre are scaled up, and snapToFilter settles the list on one entry. The binding, recorder,
 * player and record file together decide what the button does next. updateProgress re-posts itself
 * to drive the duration text and progress bar while either the recorder or the player exists.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.antonkarpenko.ffmpegkit.FFmpegKit
import com.antonkarpenko.ffmpegkit.FFprobeKit
import com.soltetix.messenger.App
import com.soltetix.messenger.AppUtils
import com.soltetix.messenger.chat.ChatActivity
import com.sms.messenger.R
import java.io.File
import java.util.LinkedHashMap
import java.util.regex.Pattern
import kotlin.math.abs

class VoiceRecordKeyboardFragment : Fragment() {
	companion object {
		@JvmField
		val filters = run {
			// Insertion order matters: filterIndex selects both a key (the avatar drawable) and a
			// value (the FFmpeg arguments) by position. {rate} and {name.wav} are placeholders
			// that startPlayback fills in before running the command.
			val result = LinkedHashMap<Int, String?>()
			// Element 0 must leave the voice unchanged.
			result[0] = null
			result[R.drawable.voice1] = "-filter:a \"atempo=1.67\""
			result[R.drawable.voice2] = "-filter:a \"asetrate={rate}*.67,atempo=1/.67\""
			result[R.drawable.voice3] = "-filter:a \"asetrate={rate}*2,atempo=1/2\""
			result[R.drawable.voice4] = "-filter:a \"asetrate={rate}*.75,atempo=1.33/.75\""
			result[R.drawable.voice5] = "-i {reverb.wav} -filter_complex '[0] [1] afir=dry=10:wet=10 [reverb]; [0] [reverb] amix=inputs=2:weights=2 1'"
			result[R.drawable.voice6] = "-filter:a \"asetrate={rate}*.75,atempo=.67/.75\""
			result[R.drawable.voice7] = "-i {noise.wav} -i {keying.wav} -filter_complex amix=inputs=3:duration=first"
			result[R.drawable.voice8] = "-filter:a \"asetrate={rate}*3,atempo=1/2,atempo=2/3\""
			result
		}

		@JvmStatic
		fun formatDuration(duration: Long): String {
			// Example: 125000 ms gives sec = 125 % 60 = 5 and min = 2, so the result is "02:05";
			// minutes are not wrapped into hours.
			val sec = duration / 1000 % 60
			val min = duration / 1000 / 60
			return "%02d:%02d".format(min, sec)
		}
	}

	/**
	 * Null outside the onCreateView–onDestroyView window; every method that touches views returns
	 * early when it is null.
	 */
	var binding: KeyboardVoicerecordBinding? = null
	var recordFile: File? = null
	var recorder: MediaRecorder? = null
	/**
	 * Wall-clock start of the current recording; stopRecording reads it for the final duration
	 * before resetting it to 0.
	 */
	var recordStartTime: Long = 0
	/**
	 * Position in filters, and also an offset from chat_voicerecord_voice0 for the voice name
	 * string.
	 */
	var filterIndex = 0
	var player: MediaPlayer? = null
	/**
	 * Display width in pixels, set in onViewCreated; all centring and scaling math measures
	 * against half of it.
	 */
	var screenWidth: Int = 0

	/**
	 * Size grows linearly from 2/3 of avatarSize to the full size as the item's centre nears the
	 * screen centre. Example with avatarSize 90: at distance 30, ratio = 60/90, size =
	 * 90·(2+0.667)/3 = 80, shadow alpha ≈ 0.67. At distance ≥ 90 the size is 60 and the shadow is
	 * hidden. A shadowColor of 0 keeps the shadow hidden at every distance.
	 */
	fun scaleAvatar(view: View, avatarSize: Float, shadowColor: Int) {
		val imageView: View = view.findViewById(R.id.imageView_avatar)
		val shadowView: View = view.findViewById(R.id.view_shadow)
		val params = imageView.layoutParams

		val windowCenter = (screenWidth / 2).toFloat()
		val viewCenter = view.left + avatarSize / 2f
		val distance = abs(windowCenter - viewCenter)

		if (distance >= avatarSize) {
			// Make avatar 2/3 of its original size
			val size = (avatarSize * 2 / 3).toInt()
			params.width = size
			params.height = size
			shadowView.alpha = 0f
		} else {
			// Animate avatar size
			val newSize = avatarSize - distance
			val sizeRatio = newSize / avatarSize
			val size = (avatarSize * (2f + sizeRatio) / 3).toInt()

			params.width = size
			params.height = size
			shadowView.alpha = if (shadowColor == 0) 0f else 1 - distance / avatarSize
		}
		imageView.layoutParams = params
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		val bnd = binding ?: return
		// Posted so the list is laid out before scrolling; position filters.size*100 + filterIndex
		// lands in a middle block with the item's left edge offset so it sits centred.
		bnd.root.post {
			// Restore the scroll position of the selected filter
			val lm = bnd.recyclerView.layoutManager as? LinearLayoutManager ?: return@post
			val itemSize = resources.getDimension(R.dimen.avatarSize)
			lm.scrollToPositionWithOffset(filters.size * 100 + filterIndex, ((screenWidth - itemSize) / 2f).toInt())
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root: View = layoutInflater.inflate(R.layout.keyboard_voicerecord, container, false)

		// Every view of the layout is required
		fun <T : View> findRequiredView(id: Int): T = root.findViewById<T>(id)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

		val button: ImageButton = findRequiredView(R.id.button)
		val progressBar: ProgressBar = findRequiredView(R.id.progressBar)
		val progressBarBackground: ProgressBar = findRequiredView(R.id.progressBar_background)
		val recyclerView: RecyclerView = findRequiredView(R.id.recyclerView)
		val textViewDuration: TextView = findRequiredView(R.id.textView_duration)
		val textViewName: TextView = findRequiredView(R.id.textView_name)
		val viewBackground: View = findRequiredView(R.id.view_background)
		val bnd = KeyboardVoicerecordBinding(root as ConstraintLayout, button, progressBar, progressBarBackground,
			recyclerView, textViewDuration, textViewName, viewBackground)
		binding = bnd
		return bnd.root
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onDetach() {
		recordFile = null
		// recordFile was just cleared, so hasPlayableRecording is false here and only the recorder
		// state decides; otherwise an existing player is stopped.
		if (!hasPlayableRecording() && isRecording()) {
			stopRecording()
		} else if (player != null) {
			stopPlayback()
		}
		super.onDetach()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		val context = context ?: return
		// Request code 1 matches the one sent by startRecording; recording restarts only if the
		// permission is now held.
		if (requestCode == 1 && ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			startRecording()
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val bnd = binding ?: return
		val recyclerView = bnd.recyclerView
		val activity = view.context as Activity
		val display = activity.windowManager.defaultDisplay
		val displaySize = Point()
		display.getSize(displaySize)
		// Recorded once per view creation; the centring and wrap-around math below reads it.
		screenWidth = displaySize.x
		recyclerView.setHasFixedSize(true)
		val avatarSize = resources.getDimension(R.dimen.avatarSize)
		// Layout manager
		val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
		recyclerView.setLayoutManager(layoutManager)
		// Adapter
		recyclerView.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
				val view = activity.layoutInflater.inflate(R.layout.item_filter, parent, false)
				return object : RecyclerView.ViewHolder(view) {}
			}

			// Provides many repeated copies of the filter set so the list appears endless; with 9
			// filters this is 9000 items.
			override fun getItemCount() =
				filters.size * 1000

			override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
				// Maps any list position back to a filter, e.g. position 905 with 9 filters is
				// filter 5.
				val index = position % filters.size
				val imageView = holder.itemView.findViewById<ImageView>(R.id.imageView_avatar)
				imageView.setImageResource(filters.keys.elementAt(index))

				// Init scale on the first screen to avoid infinite loops
				if (abs(screenWidth / 2f - (holder.itemView.left + avatarSize / 2f)) < screenWidth) {
					scaleAvatar(holder.itemView, avatarSize, CmpSettings.shadowEnabled.get())
				} else {
					holder.itemView.post { scaleAvatar(holder.itemView, avatarSize, CmpSettings.shadowEnabled.get()) }
				}
			}
		})
		// Make list infinite
		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(rv, dx, dy)
				val count = filters.size
				val first = layoutManager.findFirstCompletelyVisibleItemPosition()
				val last = layoutManager.findLastCompletelyVisibleItemPosition()
				// Jumps back to the middle block when an end is reached. With 9 filters, reaching
				// item 0 moves to 909 (also filter 0); reaching item 8999 moves to 908 (filter 8).
				if (first == 0) {
					rv.scrollToPosition(count * 100 + count)
				} else if (last == rv.adapter?.itemCount?.minus(1)) {
					rv.scrollToPosition(count * 100 + count - 1)
				}

				// Scale avatar images
				for (position in first - 1..last + 1) {
					layoutManager.findViewByPosition(position)?.also { scaleAvatar(it, avatarSize, CmpSettings.shadowEnabled.get()) }
				}
			}
		})

		// Set initial position
		val count = filters.size
		val lm = recyclerView.layoutManager as? LinearLayoutManager
		// Starts at block 100, filter 0, offset so that item is horizontally centred.
		lm?.scrollToPositionWithOffset(count * 100, ((screenWidth - avatarSize) / 2f).toInt())

		bnd.textViewName.text = getString(R.string.chat_voicerecord_voice0)
		// Toggles the recording while no finished file exists. Once a file exists it starts
		// playback, stopped again when the completion callback runs, or stops the running player.
		bnd.button.setOnClickListener {
			if (!hasPlayableRecording()) {
				if (recorder == null) {
					startRecording()
				} else {
					stopRecording()
				}
			} else if (player == null) {
				startPlayback {
					stopPlayback()
				}
			} else {
				stopPlayback()
			}
		}
		// Tints the progress bars; stopRecording later retints the foreground bar with the accent
		// colour.
		bnd.progressBar.progressDrawable.setColorFilter(PorterDuffColorFilter(activity.getColor(R.color.intruder), PorterDuff.Mode.SRC_ATOP))
		bnd.progressBarBackground.progressDrawable.setColorFilter(PorterDuffColorFilter(activity.getColor(R.color.separator), PorterDuff.Mode.SRC_ATOP))
	}

	/**
	 * scroll is -1 to snap to the nearest avatar, otherwise a filter index to move to.
	 */
	fun snapToFilter(scroll: Int) {
		val bnd = binding ?: return
		val recyclerView = bnd.recyclerView
		val count = filters.size
		val lm = recyclerView.layoutManager as LinearLayoutManager
		val avatarSize = resources.getDimension(R.dimen.avatarSize)
		var min = screenWidth // Min distance between view center and screen center
		var closest = -1 // Closest view position
		var closestView: View? = null // Closest view
		// Find view which center is closest to the screen center.
		// screenWidth / 2 is a screen center
		for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
			val view = lm.findViewByPosition(i) ?: continue
			// Signed distance in pixels; the sign is kept so smoothScrollBy can move either way.
			val distance = (view.left + avatarSize / 2f).toInt() - screenWidth / 2
			if (abs(distance) < abs(min)) {
				min = distance
				closest = i
				closestView = view
			}
		}
		// Get target item position
		val animatedPosition = if (scroll == -1) {
			// Snap to closest avatar
			closest
		} else {
			// Snap to the filter
			(closest / count) * count + scroll
		}
		// Avoid jumping to the far side of the list
		val halfCount = (count / 2)
		// Moves the target by one block when it is more than half a block away, so the list takes
		// the shorter path. With 9 filters, closest 908 and scroll 0: 900 is 8 behind, more than
		// 4, so the target becomes 909.
		val fixedAnimatedPosition = when {
			animatedPosition - closest > halfCount -> animatedPosition - count
			closest - animatedPosition > halfCount -> animatedPosition + count
			else -> animatedPosition
		}
		// Change current index when scroll is animated
		filterIndex = fixedAnimatedPosition % count
		// Voice name strings have consecutive resource ids
		bnd.textViewName.setText(getString(R.string.chat_voicerecord_voice0 + filterIndex))
		// Animate scroll
		if (closestView != null) {
			// Item steps times item width, plus the current offset min, gives the pixels needed to
			// centre the target.
			val targetSize = fixedAnimatedPosition - closest
			val scrollPx = (targetSize * avatarSize).toInt()
			recyclerView.smoothScrollBy(min + scrollPx, 0)
		}
	}

	fun updateProgress() {
		val bnd = binding ?: return
		// Elapsed time while recording, otherwise the player position. When both are null the
		// function returns before re-posting, which ends the loop.
		val time = if (recorder != null) {
			System.currentTimeMillis() - recordStartTime
		} else {
			player?.currentPosition?.toLong()
		} ?: return
		bnd.textViewDuration.text = formatDuration(time)
		// Re-posted about every 25 ms while recording or playing.
		bnd.root.postDelayed({ updateProgress() }, 25)
		// Update position
		bnd.progressBar.progress = time.toInt() / 100
		// Stop record if larger than limit
		if (isRecording() && time >= 60000) {
			stopRecording()
		}
	}

	fun isRecording(): Boolean {
		return recorder != null
	}

	fun hasPlayableRecording(): Boolean {
		return recorder == null && recordFile != null
	}

	/**
	 * Without the microphone permission it only asks for it; onRequestPermissionsResult calls back
	 * here once it is granted.
	 */
	fun startRecording() {
		val context = context ?: return
		val bnd = binding ?: return
		val progressBar = bnd.progressBar
		val duration = bnd.textViewDuration

		// Check permission
		if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(arrayOf(android.Manifest.permission.RECORD_AUDIO), 1)
			return
		}
		// Init record instance
		recordFile = File(context.cacheDir, "voice.m4a")
		val recorder = MediaRecorder()
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
		recorder.setAudioSamplingRate(24000)
		// The File overload of setOutputFile exists only from API 26; older devices get the path
		// string.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			recorder.setOutputFile(recordFile!!)
		} else {
			recorder.setOutputFile(recordFile!!.path)
		}
		recorder.prepare()
		recorder.start()
		this.recorder = recorder
		// Animate recording state
		recordStartTime = System.currentTimeMillis()
		duration.visibility = View.VISIBLE
		duration.setTextColor(resources.getColor(R.color.intruder, null))
		bnd.recyclerView.visibility = View.INVISIBLE
		bnd.viewBackground.visibility = View.VISIBLE
		bnd.progressBarBackground.visibility = View.VISIBLE
		progressBar.visibility = View.VISIBLE
		progressBar.max = 60 * 1000 / 100 // 1 min limit
		bnd.button.setImageResource(R.drawable.ic_stop)
		updateProgress()
		(activity as? KeyboardHostActivity)?.let { it.applyKeyboardState(it.keyboardState) }
	}

	fun stopRecording() {
		val recorder = recorder
		if (recorder != null) {
			// stop() can throw, for example when stopped right after start with no data captured;
			// it is swallowed so release() still runs.
			try {
				recorder.stop()
			} catch (ignored: Exception) {
			}
			recorder.release()
		}
		this.recorder = null
		// Animate recording state
		if (isResumed) {
			val bnd = binding ?: return
			val duration = bnd.textViewDuration
			val progressBar = bnd.progressBar
			duration.setTextColor(this.resources.getColor(R.color.textLight, null))
			duration.text = formatDuration(System.currentTimeMillis() - recordStartTime)
			bnd.recyclerView.visibility = View.VISIBLE
			bnd.viewBackground.visibility = View.GONE
			bnd.progressBarBackground.visibility = View.GONE
			progressBar.progress = 0
			// The bar maximum becomes the recorded length in tenths of a second, so playback
			// progress fills it exactly.
			val progress = ((System.currentTimeMillis() - recordStartTime).toInt()) / 100
			progressBar.max = progress
			val accentColor = (context as? ChatActivity)?.accentColor ?: progressBar.context.getColor(R.color.textLight)
			progressBar.progressDrawable.setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP))
			bnd.button.setImageResource(R.drawable.ic_play)
			(activity as? KeyboardHostActivity)?.let { it.applyKeyboardState(it.keyboardState) }
		}
		// Reset only after the duration text above has used it.
		recordStartTime = 0
	}

	fun startPlayback(onCompletion: (File?) -> Unit) {
		val context = context ?: return
		// Apply filter to the record file
		var command = filters.values.toList()[filterIndex] ?: ""
		try {
			val audioFile = recordFile!!
			// Reads the sample rate of the first stream so asetrate works relative to the actual
			// recording.
			val sampleRate = FFprobeKit.getMediaInformation(audioFile.path).mediaInformation.streams.first().sampleRate
			// Replace {rate} in command with actual audio file sample rate
			command = command.replace("{rate}", sampleRate.toString())
			val modifiedFile = File(audioFile.path + ".mp3")
			// Replace {name.wav} in command with the path of the asset copied to the cache directory
			val matcher = Pattern.compile("\\{([a-z]+\\.wav)}").matcher(command)
			while (matcher.find()) {
				// Copy asset to cache directory
				val fileName = matcher.group(1) ?: continue
				val externalFile = File(context.cacheDir, fileName)
				// Assets are copied once and reused on later runs; a failed copy is logged and the
				// path is still substituted.
				if (!externalFile.exists()) {
					try {
						context.assets.open(fileName).use { inputStream ->
							externalFile.outputStream().use { output ->
								inputStream.copyTo(output)
							}
						}
					} catch (e: Exception) {
						AppUtils.logException("VoiceRecordKeyboardFragment.startPlayback", e)
					}
				}
				// Replace
				command = command.replace("{${fileName}}", externalFile.path)
			}
			AppUtils.get(context)
			// Run command on background
			App.runOnBackground({
				if (command.isEmpty()) {
					// Play source audio
					recordFile!!.copyTo(modifiedFile, true)
				} else {
					// Apply filters
					FFmpegKit.execute("-y -i ${recordFile!!.path} $command ${modifiedFile.path}")
				}
			}, {
				onCompletion(modifiedFile)
			})
		} catch (e: Throwable) {
			AppUtils.logException("VoiceRecordKeyboardFragment.startPlayback", e)
			onCompletion(null)
		}
	}

	fun stopPlayback() {
		player?.let {
			it.stop()
			it.release()
		}
		player = null
		// Animate player state
		if (isResumed) {
			val bnd = binding ?: return
			bnd.progressBarBackground.visibility = View.GONE
			bnd.progressBar.progress = 0
			// The icon returns to play when a finished recording is still available, otherwise to
			// the microphone icon.
			bnd.button.setImageResource(if (hasPlayableRecording()) R.drawable.ic_play else R.drawable.ic_voice)
		}
	}
}
