/*
 * Suspending contract for processing a notification intent given any Context.
 */
package app.push

import android.content.Context
import android.content.Intent

interface NotificationIntentProcessor {
    suspend fun processFromContext(context: Context, intent: Intent)
}
