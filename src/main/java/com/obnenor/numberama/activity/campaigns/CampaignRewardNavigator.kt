package com.obnenor.numberama.activity.campaigns

import androidx.appcompat.app.AppCompatActivity
import app.inapp.AppEvent
import app.consent4.EventTracker
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment

class CampaignRewardNavigator {
    var listener: CampaignView? = null
    var rateAndReviewDialog: RateAndReviewDialogFragment? = null
    var analytics: EventTracker? = null
    var activity: MainActivity? = null

    /**
     * Does nothing when the activity is null.
     */
    fun showRewardGivenDialog(rewardActivity: AppCompatActivity?, appEvent: AppEvent) {
        if (rewardActivity != null) {
            val dialog: PurchasedRewardGivenDialogFragment =
                PurchasedRewardGivenDialogFragment.newInstance(
                    appEvent.reward,
                    appEvent.bannerType
                )
            // Continue hands off to PurchasedRewardCallback, which shows this dialog again for the
            // new reward.
            dialog.onContinueClick = PurchasedRewardCallback(dialog, appEvent, this)
            // The tag includes the reward's hash, so different rewards get distinct tags.
            dialog.show(rewardActivity.supportFragmentManager, "inapp_reward_" + appEvent.reward.hashCode())
        }
    }
}
