/*
 * Writes a LeagueStatus into a Parcel and reads it back through its CREATOR, as dialog arguments
 * carry it, then checks equality and the values derived from it.
 */
package com.obnenor.numberama.league

import android.os.Parcel
import app.league.LeagueTier
import app.league.getMaxPoints
import app.league.isLeague1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class LeagueStatusParcelTest {

    @Test
    fun newLeagueStatusSurvivesTheDialogArgumentsParcel() {
        // The first values of the three ModePoints sum to 900,000 + 150,000 + 0 = 1,050,000, the
        // total checked after restoring.
        val points = Points(ModePoints(900_000, 0), ModePoints(150_000, 20), ModePoints(0, 0))
        val status = LeagueStatus(GameLeague(LeagueTier.League1, 1_000_000, null), points.getTotalPoints(), points, false)

        val parcel = Parcel.obtain()
        status.writeToParcel(parcel, 0)
        // This rewinds the parcel, so reading starts where writing began rather than at the end of
        // the data.
        parcel.setDataPosition(0)
        val restored = LeagueStatus.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(status, restored)
        assertEquals(1_050_000, restored.points)
        assertTrue(restored.league.isLeague1())
        // The top league has no ceiling: its null toScore survives and reads as no upper bound.
        assertEquals(Int.MAX_VALUE, restored.league.getMaxPoints())
    }
}
