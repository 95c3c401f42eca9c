/*
 * Sends a retargeting deep link to MainActivity three times through one controller, checking hints
 * and undos after each delivery. Before the gdpr preference is written the link must grant
 * nothing. After consent, one delivery adds 10 of each and shows the reward dialog without its
 * error views, and a second delivery adds nothing. Moving the stored grant time back six days lets
 * a fourth delivery grant again.
 */
package com.obnenor.numberama.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.app.App
import deeplink.DeepLinkSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RetargetingBonusTest {

    @Test
    fun retargetingLinkGivesTenHintsAndUndosOnlyWithConsentAndAtMostOnceInFiveDays() {
        val app = RuntimeEnvironment.getApplication() as App
        val graph = app.appComponent
        // The source travels as the enum's ordinal under this extra key, not as a URI.
        fun link() = Intent(app, MainActivity::class.java).putExtra("Deep link source", DeepLinkSource.RETARGETING_BONUS.ordinal)
        // Only hints and undos are compared; other tools may change freely.
        fun tools() = graph.boosterManager.getStatus().let { listOf(it.hints, it.undos) }
        val start = tools()

        // Without the privacy consent the link grants nothing.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, tools())

        // The player accepts the privacy terms (stored as the privacy screen stores them).
        app.getSharedPreferences("gdpr", android.content.Context.MODE_PRIVATE).edit().putBoolean("granted", true).commit()
        // newIntent hands the link to the running activity, so no new activity is built.
        controller.newIntent(link())
        shadowOf(Looper.getMainLooper()).idle()
        // Example: starting from 3 hints and 0 undos this must read [13, 10].
        assertEquals(listOf(start[0] + 10, start[1] + 10), tools())
        // The reward-given dialog tells the player about the bonus.
        fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }
        // Walks the fragment tree depth-first through child managers; first throws if no
        // PurchasedRewardGivenDialogFragment is found.
        val given = shown(controller.get().supportFragmentManager).first { it is PurchasedRewardGivenDialogFragment }.requireView()
        assertTrue(listOf(R.id.error_title, R.id.error_message).none { given.findViewById<View>(it).isShown })

        // A second link within five days grants nothing more.
        controller.newIntent(link())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(start[0] + 10, start[1] + 10), tools())

        // Six days after the last grant the link grants again.
        val lastGrant = graph.preferences.getLong(-1L, "RETARGETING_BONUS_TIME")
        lastGrant.set(lastGrant.get() - TimeUnit.DAYS.toMillis(6))
        controller.newIntent(link())
        shadowOf(Looper.getMainLooper()).idle()
        // Two grants in total, so 20 above the start.
        assertEquals(listOf(start[0] + 20, start[1] + 20), tools())
    }
}
