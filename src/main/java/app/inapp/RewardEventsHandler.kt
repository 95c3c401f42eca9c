/*
 * Contract for a screen that announces granted rewards and hears when they are dismissed.
 */
package app.inapp

import com.obnenor.numberama.base.vm.SingleLiveEvent

interface RewardEventsHandler {
    fun onRewardGivenContinueClick(info: AppEvent)

    val bonusGivenEvent: SingleLiveEvent<AppEvent>
}
