// Stand-in for the kotlinx.android.synthetic accessors of layout activity_first_time (made by the Kotlin
// Android Extensions compiler plugin, which this Maven build has not): each view looked up by its id.
package kotlinx.android.synthetic.main.activity_first_time

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.sms.messenger.R
import com.sms.messenger.Views.RoundCornersButton

val Activity.next_button: RoundCornersButton get() = findViewById(R.id.next_button)
val Activity.textView2: TextView get() = findViewById(R.id.textView2)
val Activity.textView4: TextView get() = findViewById(R.id.textView4)
val Activity.textView5: TextView get() = findViewById(R.id.textView5)
val Activity.first_time_activity_root: View get() = findViewById(R.id.first_time_activity_root)
