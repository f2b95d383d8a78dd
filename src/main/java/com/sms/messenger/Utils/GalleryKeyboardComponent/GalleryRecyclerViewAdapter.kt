/*
 * Holds a growing list of gallery images for a RecyclerView and gives each one a view holder
 * inflated from the gallery item layout. Images arrive one at a time through appendImage, which
 * notifies only the new row. A tap on a bound row passes that image's file to onImageSelected.
 */
package com.sms.messenger.Utils.GalleryKeyboardComponent

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sms.messenger.R
import java.io.File

class GalleryRecyclerViewAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var data: ArrayList<GalleryKeyboardImage> = arrayListOf()
  /**
   * Does nothing until a caller assigns it, so taps have no effect by default.
   */
  var onImageSelected: (File) -> Unit = {}

  fun appendImage(image: GalleryKeyboardImage) {
    data.add(image)
    // the new image sits at the last index
    notifyItemInserted(data.size - 1)
    println("INSERTED IMAGE: ${data.size}")
  }

  /**
   * The cast holds because onCreateViewHolder builds only GalleryKeyboardViewHolder instances.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
      (holder as GalleryKeyboardViewHolder).apply {
          apply(data[position])
          clickHandler.setOnClickListener {
              onImageSelected(data[position].imageFile)
          }
      }
  }

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
      // attachToRoot is false because the RecyclerView adds the view itself.
      return GalleryKeyboardViewHolder(context, LayoutInflater.from(parent!!.context).inflate(R.layout.gallery_item_view, parent, false))
  }

  override fun getItemCount(): Int {
      return data.size
  }
}
