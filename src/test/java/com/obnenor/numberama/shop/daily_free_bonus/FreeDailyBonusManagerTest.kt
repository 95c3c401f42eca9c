/*
 * Checks when the violet gift next comes due, with the remote values written straight into the
 * state holder. The gift is due after a 5-minute first countdown, again 24 hours after a claim,
 * and at once (0) when the stored last claim lies more than 24 hours back. The times are read from
 * the state subject after publishState or claimBonus.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import com.obnenor.numberama.app.App
import com.obnenor.numberama.shop.BonusType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FreeDailyBonusManagerTest {

    /**
     * Accepts from 60 s before to 1 s after the expected time; for an expected 300 000, anything
     * from 240 000 through 301 000 passes.
     */
    private fun assertNear(expected: Long, actual: Long) =
        assertTrue("expected about $expected, was $actual", actual in expected - 60_000..expected + 1_000)

    @Test
    fun violetGiftWaitsMinutesTheFirstTimeHoursAfterAClaimAndIsFreeOnceTheCooldownPassed() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        graph.talvotix.getStateHolder().values = mapOf(
            "first_free_violet_gift_countdown_mins" to 5L,
            "free_violet_gift_countdown_hrs" to 24L,
            "free_violet_gift" to """[{"type":"hint","quantity":2}]"""
        )
        val manager = graph.dailyFreeBonusManager
        val now = System.currentTimeMillis()

        // A first install starts the first gift's countdown (minutes) at the app start.
        manager.publishState()
        assertNear(now + TimeUnit.MINUTES.toMillis(5), manager.stateSubject.value!!.timeNextVioletGiftAvailable)
        assertFalse(manager.isGiftAvailable())

        // After a claim the next gift waits the hour-based cooldown.
        manager.claimBonus(BonusType.VIOLET)
        assertNear(now + TimeUnit.HOURS.toMillis(24), manager.stateSubject.value!!.timeNextVioletGiftAvailable)

        // Once the cooldown has passed the gift is due now (0) and available.
        graph.appInfoRepository.preferences.getLong(0L, "last_violet_gift_time").set(now - TimeUnit.HOURS.toMillis(25))
        manager.publishState()
        assertEquals(0L, manager.stateSubject.value!!.timeNextVioletGiftAvailable)
        assertTrue(manager.isGiftAvailable())
        // availableAt is given a time 10 back and a length of 10; the result 0 marks a due time
        // already reached, as in the published state above.
        assertEquals(0L, FreeDailyBonusManager.availableAt(now - 10, 10))
    }
}
