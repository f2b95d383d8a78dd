/*
 * Binds one gallery item view and loads its image file into the ImageView through Picasso.
 */
package com.sms.messenger.Utils.GalleryKeyboardComponent

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.sms.messenger.R
import com.squareup.picasso.Picasso

class GalleryKeyboardViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
    var imageView = view.findViewById<ImageView>(R.id.gallery_item_view_image)
    var clickHandler = view.findViewById<FrameLayout>(R.id.gallery_item_click_handler)
    var keyboardHeight: Int

    init {
        // RecyclerView will not recycle this holder, so each one keeps its own view.
        this.setIsRecyclable(false)
        keyboardHeight = context.resources.getDimension(R.dimen.keyboard_height).toInt()
    }

    fun apply(image: GalleryKeyboardImage){
        // Width and height both use keyboard_height, giving a square thumbnail with the image
        // cropped to its center. For example, a 250 px dimension decodes each file to 250×250.
        Picasso.with(imageView.context)
                .load(image.imageFile)
                .resize(keyboardHeight, keyboardHeight)
                .centerCrop()
                .into(imageView)
    }
}
