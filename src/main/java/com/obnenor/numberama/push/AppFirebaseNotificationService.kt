/*
 * Receives Firebase messaging callbacks, forwarding each new push token to the billing manager;
 * incoming messages get only the base handling.
 */
package com.obnenor.numberama.push

import app.billing2.BillingManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obnenor.numberama.app.App
import javax.inject.Inject

class AppFirebaseNotificationService : FirebaseMessagingService() {


    @Inject
    lateinit var billingManager: BillingManager

    fun buildAppComponent() = (application as App).appComponent

    override fun onCreate() {
        super.onCreate()
        // Assigned here from the application component, so it is set before onNewToken uses it.
        billingManager = buildAppComponent().billingManager
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        billingManager.updatePushToken(token)
    }
}
