/*
 * Checks the comeback bonus of gameStateManager. isNewDay is true only while the remote switch
 * daily_bonus_enabled is on and the last bonus came before today. grantBonus adds the reward's
 * boosters and counts as today's bonus.
 */
package promo

import android.os.Looper
import app.shop.ShopReward
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ComebackBonusManagerTest {

    @Test
    fun comebackBonusComesOncePerCalendarDayWhileTheRemoteSwitchIsOn() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val stateHolder = graph.talvotix.getStateHolder()
        val manager = graph.gameStateManager
        // Pushes the new remote values, signals a change and idles the main looper, so observers
        // on the main thread see the switch before the next assertion.
        fun remoteSwitch(on: Boolean) {
            stateHolder.values = mapOf("daily_bonus_enabled" to on)
            stateHolder.changes.onNext(Unit)
            shadowOf(Looper.getMainLooper()).idle()
        }
        remoteSwitch(true)
        // A last bonus time of 0 lies long before today.
        manager.lastBonusTime.set(0L)
        assertTrue(manager.isNewDay())

        val before = graph.boosterManager.getStatus()
        // Null bombs leave the bomb count unchanged.
        manager.grantBonus(ShopReward(hints = 2, undos = 1, bombs = null, swaps = 3, addNumbers = null, hasNoAds = false))
        val after = graph.boosterManager.getStatus()
        assertEquals(listOf(before.hints + 2, before.undos + 1, before.bombs, before.swaps + 3),
            listOf(after.hints, after.undos, after.bombs, after.swaps))
        // Granted today: no second bonus the same day.
        assertFalse(manager.isNewDay())

        // Exactly one day earlier always falls on the previous calendar day, so a bonus is due
        // again.
        manager.lastBonusTime.set(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        assertTrue(manager.isNewDay())
        remoteSwitch(false)
        assertFalse(manager.isNewDay())
    }
}
