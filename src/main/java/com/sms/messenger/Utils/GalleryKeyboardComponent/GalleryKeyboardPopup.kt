/*
 * Shows a full-width popup along the bottom of rootView with a horizontal strip of device images,
 * newest first, and passes the file of a tapped image to onItemSelected. The init block creates
 * the popup, inflates its layout, wires the RecyclerView to the shared adapter and links the
 * floating button to onGalleryOpen. Loading images from MediaStore does nothing without storage
 * permission, so open() tries again whenever the adapter is still empty. Assigning height resizes
 * the popup, even while it is showing.
 */
package com.sms.messenger.Utils.GalleryKeyboardComponent

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import com.sms.messenger.R
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.SimplePermissionChecked

import java.io.File

class GalleryKeyboardPopup(
        val context: Context,
        val rootView: View,
        var onItemSelected: (File) -> Unit,
        var onGalleryOpen: () -> Unit = {}
) : PermissionChecker by SimplePermissionChecked {

    // Filled by LoadImages via appendImage; open() reads its data size to decide whether a load is
    // still needed.
    val adapter = GalleryRecyclerViewAdapter(context)

    lateinit var popup : PopupWindow
    lateinit var customView: View
    // The initial 100 goes straight into the backing field without running the setter, so the
    // popup keeps its own default height until height is assigned.
    var height = 100
        set(value) {
            field = value
            popup.height = field
            // update() applies the new height to a popup that is already on screen.
            popup.update()
        }

    init {


        popup = PopupWindow(context)
        customView = CreateCustomView()
        popup.contentView = customView

        popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.width = ViewGroup.LayoutParams.MATCH_PARENT
        SetupRecyclerView()

        customView.findViewById<FloatingActionButton>(R.id.gallery_open_system_gallery).setOnClickListener {
            onGalleryOpen()
        }
    }

    fun SetupRecyclerView() {
        // The current lambda is copied into the adapter here, so assigning onItemSelected later
        // does not reach the adapter.
        adapter.onImageSelected = onItemSelected
        customView.findViewById<RecyclerView>(R.id.gallery_recycler_view).adapter = adapter
        // The horizontal, non-reversed layout shows the first appended image, the newest, at the
        // left.
        customView.findViewById<RecyclerView>(R.id.gallery_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        customView.findViewById<RecyclerView>(R.id.gallery_recycler_view).setItemViewCacheSize(20)
        customView.findViewById<RecyclerView>(R.id.gallery_recycler_view).isDrawingCacheEnabled = true
        customView.findViewById<RecyclerView>(R.id.gallery_recycler_view).drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        LoadImages()
    }

    fun LoadImages() {
        // Returns with the adapter empty, which makes the next open() call this again.
        if (!hasStoragePermission(context)) return

        val columns = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val imagelabels = arrayOf("Camera")
        val images: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // No filter is given, so every external image row is read. Sorting by _ID descending puts
        // newer rows first: ids 7, 3 and 12 are appended as 12, 7, 3.
        val cursor = context.contentResolver.query(images, columns, null, null, MediaStore.Images.Media._ID + " DESC")
        try {
        // An empty result skips the loop and leaves the adapter unchanged.
        if(cursor.moveToFirst()){
            val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val folderIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            do{
                val id = cursor.getLong(idIndex)
                // A null bucket name is replaced so the non-null folder field can be filled.
                val folder = cursor.getString(folderIndex) ?: ""
                val dataPath = cursor.getString(dataIndex)

                val file = File(dataPath)
                val image = GalleryKeyboardImage(id = id, folder = folder, imageFile = file)
                adapter.appendImage(image)
            }while (cursor.moveToNext())
        }
        } finally {
            // The cursor is closed in finally, even if building or appending an image throws.
            cursor.close()
        }
    }

    fun open(){
        // Loads only when empty, so reopening the popup does not append the same images twice.
        if (adapter.data.size == 0) LoadImages()
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
    }

    fun close() {
        popup.dismiss()
    }

    @SuppressLint("InflateParams")
    private fun CreateCustomView(): View {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with no parent; the popup's width and height settings decide its
        // size.
        return inflater.inflate(R.layout.gallery_popup_layout, null, false)
    }
}
