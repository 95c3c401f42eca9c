/*
 * An immutable row of the global leaderboard, carrying a player's Facebook id, rank, position,
 * name, points, country, picture address, league and whether it is the current user. The @JvmField
 * copies repeat constructor values under the names layouts bind. Equality and hashing cover the
 * nine constructor values, so two rows match only if all nine agree.
 */
package app.stats

import com.obnenor.numberama.league.GameLeague

class GlobalLeaderboardItem(val userFbId: String?, val userOrder: Int, val position: Int, val userName: String?,
                      val userPoints: Int, val isCurrUser: Boolean, val userCountry: String?, val smallUrl: String?, @JvmField val league : GameLeague
) : StatsPlayerRow() {

    // The row under the field names the leaderboard item layouts bind (their binding classes read
    // fields).
    @JvmField val userId: String? = userFbId
    @JvmField val name: String? = userName
    @JvmField val avatar: String? = smallUrl
    @JvmField val country: String? = userCountry
    @JvmField val currentUser: Boolean = isCurrUser
    @JvmField val score: Int = userPoints
    @JvmField val order: Int = userOrder

    /**
     * Only constructor parameters are compared; the bound copies follow from them, so checking
     * them would add nothing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalLeaderboardItem) return false

        if (userFbId != other.userFbId) return false
        if (userOrder != other.userOrder) return false
        if (position != other.position) return false
        if (userName != other.userName) return false
        if (userPoints != other.userPoints) return false
        if (isCurrUser != other.isCurrUser) return false
        if (userCountry != other.userCountry) return false
        if (smallUrl != other.smallUrl) return false
        if (league != other.league) return false

        return true
    }

    /**
     * Combines the same nine values as equals with the usual 31 multiplier, keeping equal rows at
     * equal hashes, so rows can be deduplicated or diffed in hashed collections.
     */
    override fun hashCode(): Int {
        var result = userFbId?.hashCode() ?: 0
        result = 31 * result + userOrder.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + userPoints.hashCode()
        result = 31 * result + isCurrUser.hashCode()
        result = 31 * result + (userCountry?.hashCode() ?: 0)
        result = 31 * result + (smallUrl?.hashCode() ?: 0)
        result = 31 * result + league.hashCode()
        return result
    }

    /**
     * Prints the constructor values only, not the bound copies.
     */
    override fun toString(): String {
        return "StatsGlobalData(userFbId=$userFbId, userOrder=$userOrder, position=$position, userName=$userName, userPoints=$userPoints, isCurrUser=$isCurrUser, userCountry=$userCountry, smallUrl=$smallUrl, league=$league)"
    }
}
