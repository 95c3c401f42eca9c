/*
 * Gives a league's upper point bound, using Int.MAX_VALUE when it has no maxPoints, as League1
 * does.
 */
package app.league

import com.obnenor.numberama.league.GameLeague

val GameLeague.upperBound
    get() =
        if (this.maxPoints != null) {
            this.maxPoints!!
        } else {
            Int.MAX_VALUE
        }

fun GameLeague.getMaxPoints() = upperBound

fun GameLeague.isLeague1() = tier == LeagueTier.League1
