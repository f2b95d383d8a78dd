/*
 * Exposes the Android view that sits behind an editor element.
 */
package com.sms.messenger.ImageEditorPackage

import android.view.View

interface IElementWrapper {
    fun getView(): View
}
