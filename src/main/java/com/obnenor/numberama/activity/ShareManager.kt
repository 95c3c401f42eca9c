package com.obnenor.numberama.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.obnenor.numberama.stats.ShareIntentBroadcastReceiver
import javax.inject.Inject

/**
 * Opens the system share sheet with a text. shareInviteLink also asks the chooser to report the
 * app picked, which ShareIntentBroadcastReceiver logs as "Invite Friends Sharing".
 */
class ShareManager @Inject constructor(private val context: Context) {

    fun share(text: String) {
        start(Intent.createChooser(textIntent(text), null))
    }

    fun shareInviteLink(link: String) {
        val callback = PendingIntent.getBroadcast(
            context, 0, Intent(context, ShareIntentBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        start(Intent.createChooser(textIntent(link), null, callback.intentSender))
    }

    private fun textIntent(text: String) = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }

    private fun start(intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
