/*
 * Keeps the list of emoji and text wrappers placed in a RelativeLayout. Each one is created on
 * insert and removed from both the layout and the list on delete. Every insert also sets a click
 * listener on the layout that reports null, which marks a tap outside any element.
 */
package com.sms.messenger.ImageEditorPackage

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout

class PictureEditor(val context : Context, val parent : RelativeLayout, val onElementClicked : (element : IElementWrapper?) -> Unit = {}){
    val elements = arrayListOf<IElementWrapper>()

    fun insertEmoji(imageId : Int, scaling : Float =1f)
    {
        var editor = EmojiWrapper(context, parent, onElementClicked)
        parent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onElementClicked(null)
            }
        })
        editor.create(imageId)
        // scaling is applied to both axes; the default of 1 keeps the created size.
        editor.imageView.scaleX = scaling
        editor.imageView.scaleY = scaling
        elements.add(editor)
    }

    fun insertText(text : String, scaling: Float=1f)
    {
        var editor = TextWrapper(context, parent, onElementClicked)
        parent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onElementClicked(null)
            }
        })
        editor.create(text)
        editor.textView.scaleY = scaling
        editor.textView.scaleX = scaling
        elements.add(editor)
    }

    fun deleteElement(e : IElementWrapper)
    {
        // Anything that is not an EmojiWrapper is cast to TextWrapper, so only these two kinds are
        // handled.
        var v = if( e is EmojiWrapper)
            e.imageView
        else
            (e as TextWrapper).textView
        parent.removeView(v)
        elements.remove(e)
    }

    fun calculateScale(bitmapWidth: Int,  bitmapHeight: Int, previewImage : View) : Float
    {
        val widthFactor = bitmapWidth / previewImage.width.toFloat()
        val heightFactor = bitmapHeight / previewImage.height.toFloat()
        // Example: a 2000x1000 bitmap on a 1000x800 preview gives factors 2 and 1.25, and the
        // larger, 2, is returned.
        return Math.max(widthFactor, heightFactor)
    }

    fun convertDpToPixel(dp: Float): Float {
        val resources = context.resources
        // DENSITY_DEFAULT is 160, so at 480 dpi the factor is 3 and 10dp becomes 30px.
        return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun convertPixelsToDp(px: Float): Float {
        val resources = context.resources
        return px / (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
