/*
 * Shows one stored intruder record: its photo loaded from app storage by timestamp, its time and
 * date, a show-on-map button, and a button that opens location settings when GPS exists but is
 * off. onCreateView builds the binding by looking up each required view in turn. onViewCreated
 * then decodes the record from the "intruder" argument and fills that binding, and onDestroyView
 * clears it again. The options menu either saves the photo, behind the storage permission with
 * request code 1, or deletes the record from the hosting IntruderActivity's list, its jpeg file
 * and the saved JSON preference.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.soltetix.messenger.lock.IntruderActivity
import com.soltetix.messenger.lock.IntruderRecord
import com.sms.messenger.R
import java.io.File
import java.text.DateFormat

class IntruderDetailFragment : Fragment() {

    /**
     * Holds the looked-up views from onCreateView until onDestroyView. It stays null if any lookup
     * failed, and onViewCreated checks for that before filling views.
     */
    var binding: FragmentIntruderBinding? = null
    /**
     * Assigned only in onViewCreated. The menu actions and saveIntruderPhoto read it, so they rely
     * on onViewCreated having run first.
     */
    lateinit var intruder: IntruderRecord

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_intruder, container, false)

        // look up the required views, remembering the id of the one being checked
        var missingId = R.id.barrier_buttons
        // missingId is set before each lookup, so a failed lookup leaves this block still holding
        // the id that failed. For example, if button_turnOnLocation is absent, the barrier and
        // show-on-map checks have passed and the error names button_turnOnLocation.
        run {
            // The barrier, guideline and label views are only checked for presence; they are not
            // kept in the binding.
            if (ViewLookup.findChildViewById(R.id.barrier_buttons, view) as Barrier? == null) return@run
            missingId = R.id.button_showOnMap
            val buttonShowOnMap = ViewLookup.findChildViewById(R.id.button_showOnMap, view) as Button? ?: return@run
            missingId = R.id.button_turnOnLocation
            val buttonTurnOnLocation = ViewLookup.findChildViewById(R.id.button_turnOnLocation, view) as Button? ?: return@run
            missingId = R.id.guideline_center
            if (ViewLookup.findChildViewById(R.id.guideline_center, view) as Guideline? == null) return@run
            missingId = R.id.imageView
            val imageView = ViewLookup.findChildViewById(R.id.imageView, view) as ImageView? ?: return@run
            missingId = R.id.textView_date
            val textViewDate = ViewLookup.findChildViewById(R.id.textView_date, view) as TextView? ?: return@run
            missingId = R.id.textView_dateLabel
            if (ViewLookup.findChildViewById(R.id.textView_dateLabel, view) as TextView? == null) return@run
            missingId = R.id.textView_text
            if (ViewLookup.findChildViewById(R.id.textView_text, view) as TextView? == null) return@run
            missingId = R.id.textView_time
            val textViewTime = ViewLookup.findChildViewById(R.id.textView_time, view) as TextView? ?: return@run
            missingId = R.id.textView_timeLabel
            if (ViewLookup.findChildViewById(R.id.textView_timeLabel, view) as TextView? == null) return@run
            missingId = R.id.view_gradient
            val viewGradient = ViewLookup.findChildViewById(R.id.view_gradient, view) ?: return@run

            val layout = view as ConstraintLayout
            binding = FragmentIntruderBinding(
                    layout,
                    buttonShowOnMap,
                    buttonTurnOnLocation,
                    imageView,
                    textViewDate,
                    textViewTime,
                    viewGradient
            )
            // Returning here returns from onCreateView itself, so the code after this block runs
            // only when a lookup came back null.
            return layout
        }
        // The message names the failed view through its resource name; if fail returns normally,
        // the fragment gets no view.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        intruder = JsonCodec().let {
            // With no arguments, or no "intruder" entry, the string falls back to an empty JSON
            // object before decoding.
            val intruderData = arguments?.getString("intruder", "{}") ?: "{}"
            return@let it.decode(intruderData, TypeRef(IntruderRecord::class.java))
        }

        val b = binding
        if (b != null) {
            val buttonShowOnMap = b.buttonShowOnMap as Button

            // display the image
            (b.imageView as ImageView).let {
                // The photo's file name is built from the record time with the "intruder" prefix
                // and ".jpeg" suffix. Delete and save build the same name, so all three must stay
                // in step.
                Glide.with(it)
                        .load(File(
                                view.context.filesDir,
                                ConcatHelper.fileName(intruder.time, "intruder", ".jpeg")
                        ))
                        .into(it)
            }

            (b.textViewTime as TextView).text = DateFormat.getTimeInstance(DateFormat.SHORT).format(intruder.time)
            (b.textViewDate as TextView).text = DateFormat.getDateInstance(DateFormat.SHORT).format(intruder.time)

            // The permission is read once here and passed into the click listener, so a later
            // grant is not seen by that listener.
            val hasLocationPermission = PermissionUtils.checkPermission(
                    view.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // The button is hidden only when lat and lng are both exactly 0.0 and fine location is
            // granted. For example, lat 0.0 with lng 5.0 stays visible, and 0.0/0.0 without the
            // permission also stays visible. INVISIBLE keeps the button's space in the layout.
            buttonShowOnMap.visibility = if (intruder.lat == 0.0) {
                if (intruder.lng == 0.0 && hasLocationPermission) View.INVISIBLE else
                    View.VISIBLE
            } else {
                View.VISIBLE
            }

            buttonShowOnMap.setOnClickListener(ShowLocationClickListener(hasLocationPermission, this@IntruderDetailFragment, b))

            // update the enableGpsButton button
            run {
                val activityManager = requireContext().getSystemService(
                        Context.LOCATION_SERVICE
                ) as LocationManager

                // The button shows only when the device lists a GPS provider that is disabled. A
                // device with no GPS provider gets GONE.
                val showEnableGpsButton = LocationManager.GPS_PROVIDER in activityManager.allProviders &&
                        !activityManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

                (b.buttonTurnOnLocation as Button).visibility = if (showEnableGpsButton) View.VISIBLE else View.GONE
                (b.buttonTurnOnLocation as Button).setOnClickListener {
                    // The host activity is finished before the settings screen opens, so leaving
                    // settings does not return to this screen.
                    requireActivity().finish()
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.intruder, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val deleteIcon = menu.findItem(R.id.action_delete).icon
        if (deleteIcon != null) {
            // mutate gives this menu item its own drawable state, so the white filter does not
            // tint other users of the same drawable.
            deleteIcon.mutate()
            deleteIcon.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_save -> saveIntruderPhoto()

            R.id.action_delete -> {
                (activity as? IntruderActivity)?.let {
                    val current = intruder
                    // Records are matched by time, and only the first match is removed. The return
                    // right after removal stops the loop from iterating a list it just changed. If
                    // the host is not an IntruderActivity or nothing matches, control reaches the
                    // final return true.
                    for (record in it.records) {
                        if (record.time == current.time) {
                            it.records.remove(record)
                            File(it.filesDir, ConcatHelper.fileName(current.time, "intruder", ".jpeg")).delete()
                            // The remaining list is saved back as JSON under "intruderRecords", so
                            // the deletion lasts beyond this screen.
                            it.app.preferences.sharedPreferences.edit()
                                    .putString("intruderRecords", JsonCodec().encode(it.records))
                                    .apply()

                            // Deleting the last record closes the activity. Otherwise the pager is
                            // refreshed and the indicator adapter is rebuilt with the new count.
                            if (it.records.isEmpty()) {
                                it.finish()
                                return true
                            }

                            (it.binding.viewPager as ViewPager).adapter?.notifyDataSetChanged()

                            (it.binding.recyclerView as RecyclerView).adapter = IndicatorAdapter(
                                    it.records.size,
                                    null,
                                    null,
                                    IntruderPageSelector(it, 1.toByte())
                            )
                            return true
                        }
                    }
                }
            }

            else -> {
                // Only unhandled items go to the superclass; handled ones return true.
                return super.onOptionsItemSelected(item)
            }
        }

        return true
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        when (requestCode) {

            // Code 1 is the request code that saveIntruderPhoto uses for the storage permission.
            1 -> when {

                // The save is retried only when every requested permission in the result was
                // granted.
                grantResults.all { it == PackageManager.PERMISSION_GRANTED } ->
                    saveIntruderPhoto()

                else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Wraps the record's jpeg in a FileMedia and hands it to the image view's show call when
     * storage permission is held. Otherwise it either shows a rationale dialog whose OK button
     * requests again with code 1, or requests directly with code 1.
     */
    fun saveIntruderPhoto() {
        val file = FileMedia(
            file = File(
                context?.filesDir,
                ConcatHelper.fileName(intruder.time, "intruder", ".jpeg")

            ),
            mimeType = "image/jpeg"
        )

        // check storage permission
        activity?.let {

            val permissionRationale = getString(R.string.app_permissionRationale_storage) + " 😘"

            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

            when (PermissionUtils.checkPermission(it, permission)) {

                PackageManager.PERMISSION_GRANTED -> (binding!!.imageView as ImageView).show(file)

                else -> when {

                    // The rationale dialog is used only when the platform reports that an
                    // explanation should be shown; otherwise the request goes out with no dialog.
                    PermissionUtils.shouldShowRationale(
                            it,
                            permission
                    ) -> AlertDialogBuilder(it).apply {
                        (params as DialogParams).message = permissionRationale
                        setPositiveButton(
                                R.string.app_ok,
                                PermissionRetryListener(
                                        it,
                                        permission,
                                        1
                                )
                        )
                    }.show()

                    else -> PermissionUtils.requestPermissions(
                            it,
                            arrayOf(permission),
                            1
                    )
                }
            }
        }
    }
}
