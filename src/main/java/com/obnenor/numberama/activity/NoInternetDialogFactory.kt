/*
 * Each call creates a new NoInternetDialog with fragment arguments built from false and
 * NoInternetAction.Any. The companion holds one shared stateless factory.
 */
package com.obnenor.numberama.activity

import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.login.NoInternetArgsInitializer
import com.obnenor.numberama.login.NoInternetDialog
import app.util.ui.setFragmentArguments

class NoInternetDialogFactory : Function0<NoInternetDialog> {

    override fun invoke(): NoInternetDialog {
        return NoInternetDialog().apply {
            setFragmentArguments(NoInternetArgsInitializer(false, NoInternetAction.Any))
        }
    }

    companion object {
        val instance = NoInternetDialogFactory()
    }
}
