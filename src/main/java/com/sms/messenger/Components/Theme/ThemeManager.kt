/*
 * Keeps a single process-wide Context reference, which each setContext call replaces.
 */
package com.sms.messenger.Components.Theme

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object ThemeManager {
    private var _context: Context? = null

    fun setContext(context: Context) {
        _context = context
    }

}
