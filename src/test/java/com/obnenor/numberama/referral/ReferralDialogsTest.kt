/*
 * Shows each referral dialog over a freshly started activity through its fragment manager and lets
 * it lay out. It then taps its buttons and finds the fragment again by tag. The invite prompt is
 * judged by the share intent it starts and the bonus dialog by its removal. The invitee dialog is
 * checked twice: once closing after a login that uses a preset token, once as a guest on a second
 * copy.
 */
package com.obnenor.numberama.referral

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.campaign.CampaignEvent
import app.leaderboard.GlobalUser
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.talvotix.sdk.model.CampaignType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The referral dialogs over the menu, injected from MainActivity's graph: the invite prompt shares
// the app's invite link (no Messenger button without Messenger), the inviter's bonus closes on continue,
// the invitee's dialog logs in with Facebook (only when the test sets a login) or lets a guest play.
@RunWith(RobolectricTestRunner::class)
class ReferralDialogsTest {
    @Test
    fun `the invite prompt shares the invite link`() {
        val activity = StartedApp.start()
        // The dialog is shown under its own tag so that the lookup below finds this same fragment.
        InviteFriendsForHintsDialog.newInstance(CampaignType.BONUS, "invite_friends", CampaignEvent.HINT_TOOL_ZERO_CLICK, null)
            .show(activity.supportFragmentManager, InviteFriendsForHintsDialog.getTag())
        StartedApp.idle(2)
        val view = activity.supportFragmentManager.findFragmentByTag(InviteFriendsForHintsDialog.getTag())!!.requireView()
        assertEquals(activity.getString(R.string.invite_send_popup_numberzilla_title), view.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.inviteHintLabel).visibility)
        // The invite hint label is visible while the separate Facebook invite container stays
        // gone.
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnFbInviteContainer).visibility)

        StartedApp.tap(view.findViewById<View>(R.id.btnInvite))
        // The tap starts a chooser. The shared text is read from the intent wrapped in its
        // EXTRA_INTENT and must equal the invite link string resource.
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
        StartedApp.tap(dialog.requireView().findViewById<View>(R.id.btnContinue))
        StartedApp.idle(2)
        // Null here means continue dismissed the dialog and its fragment left the manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("referral_bonuses"))
    }

    @Test
    fun `the invitee's dialog closes on a Facebook login or for a guest`() {
        val activity = StartedApp.start()
        val fm = activity.supportFragmentManager
        // Each call shows a new invitee dialog under the given tag, idles twice so it lays out,
        // and returns its view for taps.
        fun show(tag: String): View {
            ReferrerInviteDialogFragment.newInstance(GlobalUser(id = "7", name = "Ann")).show(fm, tag)
            StartedApp.idle(2)
            return fm.findFragmentByTag(tag)!!.requireView()
        }
        val view = show("invitee")
        assertEquals(activity.getString(R.string.invite_received_popup_numberzilla_title, "Ann"), view.findViewById<TextView>(R.id.tvTitle).text)
        // With no login prepared, a tap on connect leaves the dialog open.
        StartedApp.tap(view.findViewById<View>(R.id.btnConnect))
        StartedApp.idle(2)
        assertNotNull(fm.findFragmentByTag("invitee"))
        // The next login is given this token. The finally clears it again, even when the wait
        // throws.
        LoginManager.nextLogin = AccessToken("fb-token", "42")
        try {
            StartedApp.tap(view.findViewById<View>(R.id.btnConnect))
            // The loop waits up to 15 s (15_000_000_000 ns) for the dialog to leave, idling the
            // looper between short sleeps while the login completes.
            val end = System.nanoTime() + 15_000_000_000
            while (fm.findFragmentByTag("invitee") != null && System.nanoTime() < end) { StartedApp.idle(1); Thread.sleep(20) }
        } finally {
            LoginManager.nextLogin = null
        }
        assertNull(fm.findFragmentByTag("invitee"))
        val galadriel = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository
        // The saved user's id must be the token's user id, 42.
        assertEquals("42", galadriel.prefsDataSource.getGaladrielUser().get().id)

        // A second dialog under another tag must close on the guest button, with no login
        // involved.
        StartedApp.tap(show("guest").findViewById<View>(R.id.btnPlayAsGuest))
        StartedApp.idle(2)
        assertNull(fm.findFragmentByTag("guest"))
    }
}
