/*
 * Tracks the display cutout and fixes the window's cutout layout mode for one activity each time
 * insets are applied. The bounding rects are encoded as a string and passed to zzt.B.h.g().p, but
 * only while zzt.B.h.g().o() returns null. The window attributes are then set to cutout mode 2,
 * and the insets go on to the view's default handling.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import java.util.Locale;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener
{
    public final Activity activity;

    public CutoutInsetsListener(Activity activity)
    {
        this.activity = activity;
    }

	@Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets)
    {
        // Once o() returns non-null, the cutout is not recorded again.
        if (zzt.B.h.g().o() == null)
        {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();

            String str = "";

            if (displayCutout != null)
            {
                zzj utilSettings = zzt.B.h.g();

                for (Rect rect : displayCutout.getBoundingRects())
                {
                    Locale locale = Locale.US;

                    // Each rect becomes "left,top,right,bottom", and rects are joined with "|", so
                    // rects (0,0,100,80) and (980,0,1080,80) give "0,0,100,80|980,0,1080,80".
                    String concat = (rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);

                    if (!TextUtils.isEmpty(str)) str = str.concat("|");

                    str = str.concat(concat);
                }

                utilSettings.p(str);
            }
            else
            {
                // With no cutout, the empty string is passed instead.
                zzt.B.h.g().p(str);
            }
        }

        Window window = activity.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();

        // Attributes are written back only when the mode differs, which avoids a layout update on
        // every insets pass.
        if (2 != attributes.layoutInDisplayCutoutMode)
        {
            CutoutModeUtils.setLayoutInDisplayCutoutMode(attributes, 2);

            window.setAttributes(attributes);
        }

        // Returns the view's own handling of the unchanged insets.
        return view.onApplyWindowInsets(windowInsets);
	}

}
