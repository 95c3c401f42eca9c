/*
 * Builds a no-internet dialog with retry turned off and action set to Any;
 * SubscriptionDialogFragment passes it as the factory when the device is offline.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.login.NoInternetArgsInitializer
import com.obnenor.numberama.login.NoInternetDialog
import app.util.ui.setFragmentArguments

class NoInternetDialogFactory : () -> NoInternetDialog {
    override fun invoke() = NoInternetDialog().apply {
        setFragmentArguments(
            NoInternetArgsInitializer(
                withRetry = false,
                action = NoInternetAction.Any
            )
        )
    }
}
