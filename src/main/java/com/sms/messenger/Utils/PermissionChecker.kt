/*
 * Declares per-Context checks for whether SMS, contact, phone, storage and alert-window
 * permissions are held; implementations decide how to check.
 */
package com.sms.messenger.Utils

import android.content.Context

interface PermissionChecker {
    fun hasSMSPermission(context: Context): Boolean
    fun hasContactPermission(context: Context): Boolean
    fun hasPhonePermission(context: Context): Boolean
    fun hasStoragePermission(context: Context): Boolean
    fun hasAlertWindowPermission(context: Context): Boolean
}
