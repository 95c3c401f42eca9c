package com.obnenor.numberama.referral

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.campaign.CampaignEvent
import app.leaderboard.GlobalUser
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.talvotix.sdk.model.CampaignType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The referral dialogs over the menu, injected from MainActivity's graph: the invite prompt shares
// the app's invite link (no Messenger button without Messenger), the inviter's bonus closes on continue.
@RunWith(RobolectricTestRunner::class)
class ReferralDialogsTest {
    @Test
    fun `the invite prompt shares the invite link`() {
        val activity = StartedApp.start()
        InviteFriendsForHintsDialog.newInstance(CampaignType.BONUS, "invite_friends", CampaignEvent.HINT_TOOL_ZERO_CLICK, null)
            .show(activity.supportFragmentManager, InviteFriendsForHintsDialog.getTag())
        StartedApp.idle(2)
        val view = activity.supportFragmentManager.findFragmentByTag(InviteFriendsForHintsDialog.getTag())!!.requireView()
        assertEquals(activity.getString(R.string.invite_send_popup_numberzilla_title), view.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.inviteHintLabel).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnFbInviteContainer).visibility)

        view.findViewById<View>(R.id.btnInvite).performClick()
        @Suppress("DEPRECATION")
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.app_invite_link), shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `the inviter's bonus dialog closes on continue`() {
        val activity = StartedApp.start()
        ReferralBonusesDialogFragment.create(GlobalUser(id = "7", name = "Ann"))
            .show(activity.supportFragmentManager, "referral_bonuses")
        StartedApp.idle(2)
        val dialog = activity.supportFragmentManager.findFragmentByTag("referral_bonuses")!!
        dialog.requireView().findViewById<View>(R.id.btnContinue).performClick()
        StartedApp.idle(2)
        assertNull(activity.supportFragmentManager.findFragmentByTag("referral_bonuses"))
    }
}
