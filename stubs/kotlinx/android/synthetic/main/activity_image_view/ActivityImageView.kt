// Stand-in for the kotlinx.android.synthetic accessors of layout activity_image_view (made by the Kotlin
// Android Extensions compiler plugin, which this Maven build has not): each view looked up by its id.
package kotlinx.android.synthetic.main.activity_image_view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sms.messenger.R

val Activity.image_view_title_name: TextView get() = findViewById(R.id.image_view_title_name)
val Activity.image_view_phone_number: TextView get() = findViewById(R.id.image_view_phone_number)
val Activity.image_view_close_button: View get() = findViewById(R.id.image_view_close_button)
val Activity.image_view_photo: ImageView get() = findViewById(R.id.image_view_photo)
