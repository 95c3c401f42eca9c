/*
 * Declares SDK startup from a context, consent switches, external-id login with an optional token,
 * and access to the notifications manager.
 */
package app.push2

import notifications.NotificationsManager
import android.content.Context

interface PushSdk {
    fun initWithContext(context: Context, mode: String?): Boolean

    fun setConsentRequired(consentRequired: Boolean)

    fun setConsentGiven(consentGiven: Boolean)

    val notifications: NotificationsManager

    fun login(externalId: String)

    fun login(externalId: String, token: String?)
}
