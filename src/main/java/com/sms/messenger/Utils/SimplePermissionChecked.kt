/*
 * Answers runtime permission checks for the app. Below Android M, each check returns true. The SMS
 * and contact checks first require the app to be the default SMS app, at every API level.
 */
package com.sms.messenger.Utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.provider.Settings

import com.klinker.android.send_message.Utils

object SimplePermissionChecked : PermissionChecker{

    @SuppressLint("NewApi")
    override fun hasContactPermission(context: Context): Boolean {
        // Being the default SMS app is required before the version check, so this can return false
        // even below M.
        if (!Utils.isDefaultSmsApp(context)) return false
        if(!needPermission()) return true
        return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PERMISSION_GRANTED
    }

    @SuppressLint("NewApi")
    override fun hasSMSPermission(context: Context): Boolean {
        if (!Utils.isDefaultSmsApp(context)) return false
        if(!needPermission()) return true
        return context.checkSelfPermission(Manifest.permission.READ_SMS) == PERMISSION_GRANTED
    }

    @SuppressLint("NewApi")
    override fun hasAlertWindowPermission(context: Context): Boolean {
        if(!needPermission()) return true
        // Overlay permission is a settings toggle rather than a runtime permission, so it is
        // queried through Settings.
        return Settings.canDrawOverlays(context)
    }

    @SuppressLint("NewApi")
    override fun hasStoragePermission(context: Context): Boolean {
        if(!needPermission()) return true
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED
    }

    @SuppressLint("NewApi")
    override fun hasPhonePermission(context: Context): Boolean {
        if(!needPermission()) return true
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PERMISSION_GRANTED
    }

    fun hasAllPermissions(context: Context) : Boolean{
        // Below M this returns true without the default-SMS-app check that hasSMSPermission and
        // hasContactPermission make.
        if (!needPermission()) return true
        return hasSMSPermission(context) && hasContactPermission(context)
    }

    fun needPermission(): Boolean {
        // Runtime permissions start at API 23 (M), so on older releases this returns false and the
        // checks above pass.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
