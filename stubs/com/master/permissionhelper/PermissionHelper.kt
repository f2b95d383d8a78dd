// Stand-in for com.master.permissionhelper.PermissionHelper (permissionhelper library, served by no registry):
// asks for runtime permissions with ActivityCompat and reports the grant, or the denial with a flag that is
// true when the user chose "don't ask again" (no rationale may be shown any more after the refusal).
package com.master.permissionhelper

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

class PermissionHelper(private val activity: Activity, private val permissions: Array<String>, private val requestCode: Int) {
    private var onGranted: (() -> Unit)? = null
    private var onDenied: ((Boolean) -> Unit)? = null

    /** Asks for every permission; onGranted runs once all are held. */
    fun requestAll(onGranted: () -> Unit) = request(onGranted)

    /** A null callback keeps the one given before. Runs it at once when nothing is missing. */
    fun request(onGranted: (() -> Unit)?) {
        if (onGranted != null) this.onGranted = onGranted
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) this.onGranted?.invoke()
        else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }

    /** The callback's flag is true when a refused permission may not be asked for again. */
    fun denied(onDenied: (Boolean) -> Unit) {
        this.onDenied = onDenied
    }

    fun openAppDetailsActivity() {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)))
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        val refused = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (permissions.isNotEmpty() && refused.isEmpty()) onGranted?.invoke()
        else onDenied?.invoke(refused.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
    }
}
