/*
 * Logs an "Invite Friends Sharing" analytics event naming the package the user picked in the share
 * chooser. Nothing is logged unless the context's application is App.
 */
package com.obnenor.numberama.stats

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.obnenor.numberama.app.App

class ShareIntentBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        (context?.applicationContext as? App)?.appComponent?.appAnalytics?.let { appAnalytics ->
            val componentName = intent.takeIf { it != null && it.extras != null }?.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName
            val packageName = componentName?.packageName ?: "Undefined"
            appAnalytics.trackEvent("Invite Friends Sharing", "Package Name" to packageName)
        }
    }
}
