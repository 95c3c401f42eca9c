/*
 * Handles an activity opened by an HMS notification; the intent may be null.
 */
package app.push

import android.app.Activity
import android.content.Intent

interface HmsNotificationHandler {
    suspend fun handleHMSNotificationOpenIntent(activity: Activity, intent: Intent?)
}
