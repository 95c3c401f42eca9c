/*
 * An achievement tip triggered while the game is active is shown, then hiding it leaves nothing
 * queued.
 */
package tips

import org.junit.Assert.assertEquals
import org.junit.Test

class TipsManagerTest {

    @Test
    fun achievementTipShowsWhileTheGameIsActiveAndADialogHidesIt() {
        val tips = TipsManager()
        val events = tips.tipUpdates.test()

        tips.tipTrigger.onNext(true)
        tips.gameActive.onNext(true)
        tips.hideOrIgnoreTip(true)

        events.assertValues(TipShown(AchievementTipInfo), TipsHidden)
        assertEquals(0, tips.queuedTips.size)
    }
}
