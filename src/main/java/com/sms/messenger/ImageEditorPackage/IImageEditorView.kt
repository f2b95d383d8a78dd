/*
 * Defines the editor screen's contract. Element events pass an element along with an onNext
 * callback that receives one. Separate calls switch between emoji, text and default modes, and set
 * the bitmap.
 */
package com.sms.messenger.ImageEditorPackage

import android.graphics.Bitmap

interface IImageEditorView {
    var enabledFrameName: String
    fun onElementAppear(item: IElementWrapper, onNext: (IElementWrapper) -> Unit)
    fun onElementSelected(item: IElementWrapper, onNext: (IElementWrapper) -> Unit)
    fun onElementUnselected(item: IElementWrapper, onNext: (IElementWrapper) -> Unit)
    fun onDeleteElement(item: IElementWrapper, onNext: (IElementWrapper) -> Unit)
    fun setToEmojiView()
    fun setToTextView()
    fun setToDefaultView()
    fun setBitmap(bitmap: Bitmap)
    /**
     * Receives both the previously selected and the newly selected element.
     */
    fun toggleSelectedElement(fromElement: IElementWrapper,
                              toElement: IElementWrapper, onNext:(IElementWrapper)->Unit)
}
