/*
 * Starts sync observation on the login view model each time it is invoked.
 */
package com.obnenor.numberama.login

class ObserveSyncAction(private val viewModel: LoginViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.observeSync()
    }
}
