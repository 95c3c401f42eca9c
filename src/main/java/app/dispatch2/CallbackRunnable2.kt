/*
 * Runs one of two callbacks when executed: kind 1 hides a view model's loading popup and runs its
 * pending action, and any other kind invokes target as a function.
 */
package app.dispatch2

import com.obnenor.numberama.activity.campaigns.InterCampaignsVM

class CallbackRunnable2(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val vm = target as InterCampaignsVM
                vm.showLoadingInterPopup.postValue(false)
                vm.pendingAction?.run()
                // Clearing it after the run stops a later run from repeating the same pending
                // action.
                vm.pendingAction = null
            }
            else -> (target as Function0<*>).invoke()
        }
    }
}
