/*
 * Acts as a ContentProvider whose only job is start-up: when the system creates it, it passes the
 * Application to SdkBootstrap.init. It serves no data: query, insert and getType return null, and
 * update and delete report zero rows.
 */
package com.talvotix.sdk

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import sdk.data.TalvotixLog
import app.session.SdkBootstrap

class TalvotixInitProvider : ContentProvider() {
    /**
     * When the provider is registered in the manifest, the system calls this on the main thread
     * during process start-up, before Application.onCreate, so the bootstrap runs early.
     */
    override fun onCreate(): Boolean {
        // Initialization needs an Application; any other context type skips it and logs only when
        // TalvotixLog is enabled.
        val application = context as? Application

        if (application != null) {
            SdkBootstrap.init(application)
        } else {
            if (TalvotixLog.enabled) {
                Log.d("[Talvotix]", "TalvotixInitProvider: initialization failed. Application cannot be null.")
            }
        }

        // Returns true even when initialization was skipped, so the provider counts as loaded in
        // both cases.
        return true
    }

    /**
     * No cursor is ever returned, whatever the uri or selection.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
