/*
 * The campaign answer is set before StartedApp.start(), because consent_given goes out while the
 * start accepts the privacy terms. An answer set later would come too late for that event. The
 * test then taps the action button of the latest dialog and looks up the rate dialog by
 * CampaignRewardNavigator's tag.
 */
package com.obnenor.numberama.campaigns

import android.widget.Button
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.campaigns.CampaignRewardNavigator
import com.obnenor.numberama.activity.campaigns.RateAndReviewDialogFragment
import galadriel.WithGameServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// A rate & review campaign found for an ordinary event (consent_given, sent when the privacy terms
// are accepted) shows its popup; the popup's action opens the rate dialog.
@RunWith(RobolectricTestRunner::class)
class RateReviewCampaignTest : WithGameServer() {
    @Test
    fun `a rate popup found for consent_given opens the rate dialog`() {
        CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("rate_us", "rate_and_review_custom", "consent_given",
            """"info": {"creative": {"type": "system_alert", "info": {"title": "Like it?", "body": "Rate us",
                "close_btn": "Later", "action_btn": "Rate"}}}""")}]}""")
        val activity = StartedApp.start()
        // getLatestDialog is the most recently shown dialog, expected to be the campaign's
        // system_alert popup. selectEbnBtn is the view the tap goes to.
        StartedApp.tap(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.selectEbnBtn))
        StartedApp.idle(2)
        // findFragmentByTag gives null when nothing carries the tag, and the `is` check then
        // fails. isAdded also rules out a fragment that was already removed.
        val dialog = activity.supportFragmentManager.findFragmentByTag(CampaignRewardNavigator.RATE_AND_REVIEW_TAG)
        assertTrue("${activity.supportFragmentManager.fragments}", dialog is RateAndReviewDialogFragment && dialog.isAdded)
    }
}
