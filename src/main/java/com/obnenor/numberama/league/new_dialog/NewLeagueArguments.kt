/*
 * When invoked with a Bundle, stores the animation flag, league status and bonus list under fixed
 * string keys, which any reader must use when reading them back.
 */
package com.obnenor.numberama.league.new_dialog

import android.os.Bundle
import com.obnenor.numberama.league.LeagueStatus

/**
 * Writes the new league dialog's arguments into its bundle.
 */
class NewLeagueArguments(
    val hasAnimation: Boolean,
    val leagueStatus: LeagueStatus,
    val bonusData: List<NewLeagueBonusData>
) : Function1<Bundle, Unit> {

    override fun invoke(bundle: Bundle) {
        bundle.putBoolean("EXTRA_HAS_ANIMATION", hasAnimation)
        bundle.putParcelable("extra_league_status", leagueStatus)
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        bundle.putParcelableArrayList("EXTRA_NEW_LEAGUE_BONUS_DATA", ArrayList(bonusData))
    }
}
