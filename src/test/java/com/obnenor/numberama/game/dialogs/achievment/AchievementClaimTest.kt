package com.obnenor.numberama.game.dialogs.achievment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.achievements.Achievement
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.databinding.AchievementsItemViewBinding
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.menu.MenuFragment
import game.GameMode
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// The login achievement counts as reached from the start: the achievements screen offers its box
// (Open), the granted dialog opens and opening the box grants its tools (3 hints by default) once.
// Claimed from the game's achievements icon, the screen closes and the box opens over the game; its
// x2 plays a rewarded video (campaign double_achievements_reward) and grants what it then shows, once.
@RunWith(RobolectricTestRunner::class)
class AchievementClaimTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false; ShadowChoreographer.setPaused(false) }

    private val hints get() = (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager.getStatus().hints

    private val MainActivity.screen get() = supportFragmentManager.findFragmentById(R.id.content_wrapper)

    /** The login row shown on the achievements screen, if any. */
    private fun MainActivity.loginRow(): AchievementsItemViewBinding? {
        val recycler = (screen as? AchievementsFragment)?.view?.findViewById<RecyclerView>(R.id.achievements_recycler) ?: return null
        return (0 until recycler.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(recycler.getChildAt(it)) as? AchievementsItemViewBinding }
            .singleOrNull { it.item?.achievementItem?.achievement == Achievement.LOGIN }
    }

    /** The login row's Open button, once the list shows it (waits at most 15 s). */
    private fun MainActivity.loginOpenButton(): View {
        GameScreen.until({ "no login row" }) { loginRow()?.btnOpen?.isShown == true }
        return loginRow()!!.btnOpen
    }

    /** The dialog's [id] once its box has opened (waits at most 15 s). */
    private fun AchievementGrantedDialog.opened(id: Int): View {
        GameScreen.until({ "the box did not open" }) { requireView().findViewById<View>(id).run { isShown && width > 0 && alpha == 1f } }
        GameScreen.idle(2)
        return requireView().findViewById(id)
    }

    @Test
    fun `the login box opened from the achievements screen grants its hints once`() {
        val activity = StartedApp.start()
        // A full box bounces and the box's light turns without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        StartedApp.tap((activity.screen as MenuFragment).requireView().findViewById(R.id.achievementsBtn))
        StartedApp.tap(activity.loginOpenButton())
        GameScreen.idle(1)
        val dialog = (activity.screen as AchievementsFragment).childFragmentManager.findFragmentByTag(AchievementGrantedDialog.TAG) as AchievementGrantedDialog
        // Its window shows as on a device (the test's window is never told so).
        val root = ReflectionHelpers.callInstanceMethod<Any>(dialog.requireView().rootView, "getViewRootImpl")
        ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        val before = hints
        StartedApp.tap(dialog.opened(R.id.tapToOpen))
        GameScreen.idle(5)
        assertEquals(before + 3, hints)
        GameScreen.until({ "the dialog did not close" }) { !dialog.isAdded }
        // Claimed: the row offers no box any more.
        GameScreen.until({ "the login box is still offered" }) { activity.loginRow()?.btnOpen?.isShown != true }
    }

    @Test
    fun `claimed from the game, the box's x2 video grants the doubled hints it shows, once`() {
        val game = GameScreen.open(GameMode.Classic) {
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("achievement_x2", "rewarded_video", "double_achievements_reward",
                """"nested_campaigns": [{"name": "achievement_x2", "product_id": "achievement_x2", "type": "rewarded_product_id", "count": 1,
                    "product_context": {"items": []}}]""")}]}""")
        }
        FilledAds.graph()
        val activity = game.requireActivity() as MainActivity
        ShadowChoreographer.setPaused(true)
        StartedApp.tap(game.requireView().findViewById(R.id.achievements_icon))
        GameScreen.idle(2)
        StartedApp.tap(activity.loginOpenButton())
        val dialog = { (activity.screen as? GameFragment<*, *, *>)?.childFragmentManager?.findFragmentByTag(AchievementGrantedDialog.TAG) as AchievementGrantedDialog? }
        GameScreen.until({ "${activity.screen}" }) { dialog() != null }
        val before = hints
        StartedApp.tap(dialog()!!.opened(R.id.btnClaimX2))
        FilledAds.settle()
        // The video has played: the box shows the doubled hints, and they are granted.
        assertEquals(setOf("x6"), dialog()!!.shownTexts().filter { it.startsWith("x") }.toSet())
        assertEquals(before + 6, hints)
        GameScreen.until({ "the dialog did not close" }) { dialog() == null }
        assertEquals(before + 6, hints)
    }

    private fun AchievementGrantedDialog.shownTexts(): List<String> {
        fun texts(view: View): List<String> = (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        return texts(requireView())
    }
}
