package com.obnenor.numberama.activity.campaigns

import androidx.appcompat.app.AppCompatActivity
import app.inapp.AppEvent
import app.consent4.EventTracker
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import androidx.fragment.app.DialogFragment
import logging.Logger2
import app.util.ui.showDialogIfAbsent
import com.obnenor.numberama.ads.inter.InterLoadingDialogFragment
import com.google.android.play.core.review.ReviewManager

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

    // The campaign view model's one-shot events, shown over the activity (MainActivity observes
    // them inside with(campaignsPlugin)). With no activity set each of them does nothing.

    fun onRateAndReview(unit: Unit) {
        val currentActivity = activity ?: return
        val dialog = RateAndReviewDialogFragment()
        rateAndReviewDialog = dialog
        dialog.show(currentActivity.supportFragmentManager, RATE_AND_REVIEW_TAG)
    }

    /**
     * Asks Play for a review card, then shows it over the activity. Without Play the request fails
     * and nothing shows; the rate dialog's own buttons already open the store page.
     */
    fun onNativeRateAndReview(reviewManager: ReviewManager, unit: Unit) {
        val currentActivity = activity ?: return
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(currentActivity, request.result)
            } else {
                Logger2.d("In-app review is not available")
            }
        }
    }

    /** Shows the interstitial loading popup while true and dismisses it on false. */
    fun onLoadingInterPopup(show: Boolean) {
        val fragmentManager = activity?.supportFragmentManager ?: return
        if (show) {
            fragmentManager.showDialogIfAbsent(InterLoadingDialogFragment.TAG, InterLoadingDialogFactory)
        } else {
            (fragmentManager.findFragmentByTag(InterLoadingDialogFragment.TAG) as? DialogFragment)
                ?.dismissAllowingStateLoss()
        }
    }

    fun onSplashWithMinTime(minTime: Long) {
        activity?.showSplash(minTime)
    }

    fun onHideSplash(unit: Unit) {
        activity?.hideSplash()
    }

    fun onBonusGiven(appEvent: AppEvent) = showRewardGivenDialog(activity, appEvent)

    fun onRewardGiven(appEvent: AppEvent) = showRewardGivenDialog(activity, appEvent)

    fun onFeedbackError(unit: Unit) {
        activity?.showFeedbackErrorDialog()
    }

    companion object {
        const val RATE_AND_REVIEW_TAG = "rate_and_review_dialog"

        /** The static form R8 glue (EventTrackingHandler) calls. */
        fun showRewardGivenDialog(navigator: CampaignRewardNavigator, rewardActivity: AppCompatActivity?, appEvent: AppEvent) =
            navigator.showRewardGivenDialog(rewardActivity, appEvent)
    }
}
