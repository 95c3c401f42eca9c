/*
 * Gathers permission sets through chained request calls, then checkPermission reports a single
 * Boolean to its callback. init must run first with the activity, because it registers the
 * launcher. Without it requestPermissions does nothing and the callback never fires. Requested
 * sets and the callback persist until a result arrives, and are then cleared. If getActivity
 * returns null, nothing happens and that state remains.
 */
package com.obnenor.numberama.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.obnenor.numberama.activity.ActivityDepended
import permissions.PermissionSet
import javax.inject.Inject

class PermissionManager @Inject constructor() : ActivityDepended() {

    /**
     * Stays null until init registers it.
     */
    private var permissionCheck: ActivityResultLauncher<Array<String>>? = null
    /**
     * Accumulates across request calls and keeps any duplicates.
     */
    private val requiredPermissions = mutableListOf<PermissionSet>()
    private var callback: (permissionGranted: Boolean) -> Unit = {}

    /**
     * "all" over an empty list is true, so checking with nothing requested reports true at once.
     */
    private fun areAllPermissionsGranted(activity: Activity) = requiredPermissions.all { permissionSet ->
        permissionSet.permissions.all { permission ->
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun cleanUp() {
        requiredPermissions.clear()
        callback = {}
    }

    private fun getPermissionList() = requiredPermissions.flatMap {
        it.permissions.asList()
    }.toTypedArray()

    private fun handlePermissionRequest() {
        val currentActivity = getActivity()
        if (currentActivity != null) {
            // Both branches that follow launch the same request, so the rationale result does not
            // change the outcome.
            if (areAllPermissionsGranted(currentActivity)) {
                onSuccessResult()
            } else if (!shouldShowPermissionRationale(currentActivity)) {
                requestPermissions()
            } else {
                // The system dialog can still be shown after a single denial.
                requestPermissions()
            }
        }
    }

    private fun onSuccessResult() {
        // Duplicate permission names collapse into one key in the map, which does not change the
        // all-true result.
        sendResultAndCleanUp(getPermissionList().associate { it to true })
    }

    private fun requestPermissions() {
        permissionCheck?.launch(getPermissionList())
    }

    private fun sendResultAndCleanUp(grantResults: Map<String, Boolean>) {
        // For example, {CAMERA=true, RECORD_AUDIO=false} yields false. An empty result map yields
        // true.
        callback(grantResults.values.all { it } )
        cleanUp()
    }

    private fun shouldShowPermissionRationale(activity: Activity) =
        requiredPermissions.any { permissionSet ->
            permissionSet.permissions.any { permission ->
                activity.shouldShowRequestPermissionRationale(permission)
            }
        }

    /**
     * A second call before a result arrives replaces the earlier callback.
     */
    fun checkPermission(callback: (permissionGranted: Boolean) -> Unit) {
        this.callback = callback
        handlePermissionRequest()
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the activity reaches
     * STARTED, so init belongs early in the activity's setup.
     */
    override fun init(activity: AppCompatActivity) {
        super.init(activity)
        permissionCheck = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grantResults ->
            sendResultAndCleanUp(grantResults)
        }
    }

    /**
     * Returns this so that calls chain, as in request(a, b).checkPermission { granted -> }.
     */
    fun request(vararg permission: PermissionSet): PermissionManager {
        requiredPermissions.addAll(permission)
        return this
    }
}
