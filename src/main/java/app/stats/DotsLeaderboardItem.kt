/*
 * A leaderboard row with no data of its own: any two instances are equal, hash to 0 and print the
 * same fixed text.
 */
package app.stats

class DotsLeaderboardItem : StatsPlayerRow() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false


        return true
    }

    override fun hashCode(): Int {
        var result = 0
        return result
    }

    override fun toString(): String {
        return "StatsDots(position=0)"
    }


}
