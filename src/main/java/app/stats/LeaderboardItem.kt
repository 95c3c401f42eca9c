/*
 * An immutable row of the friends leaderboard, holding a friend's non-null Facebook id, rank,
 * name, points, country, league and whether the row is the current user. It has no position or
 * picture, unlike the global row. Several @JvmField names repeat one value so that different
 * layouts can bind it.
 */
package app.stats

import com.obnenor.numberama.league.GameLeague

class LeaderboardItem(val userFbId: String, val userOrder: Int, val userName: String?,
                      val userPoints: Int, val userCountry: String?, val isCurrUser: Boolean,
                      @JvmField val league : GameLeague
) : StatsFriendRow() {

    // The row under the field names the leaderboard item layouts bind (their binding classes read
    // fields). A friend's row carries no picture address, so the placeholder picture shows.
    @JvmField val name: String? = userName
    @JvmField val avatar: String? = null
    @JvmField val country: String? = userCountry
    @JvmField val currentUser: Boolean = isCurrUser
    /**
     * isMe and currentUser both hold isCurrUser.
     */
    @JvmField val isMe: Boolean = isCurrUser
    @JvmField val score: Int = userPoints
    /**
     * points and score both hold userPoints.
     */
    @JvmField val points: Int = userPoints
    @JvmField val order: Int = userOrder
    /**
     * place and order both hold userOrder.
     */
    @JvmField val place: Int = userOrder

    /**
     * Compares the seven constructor values; userFbId is non-null, so no null check is needed for
     * it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardItem) return false

        if (userFbId != other.userFbId) return false
        if (userOrder != other.userOrder) return false
        if (userName != other.userName) return false
        if (userPoints != other.userPoints) return false
        if (userCountry != other.userCountry) return false
        if (isCurrUser != other.isCurrUser) return false
        if (league != other.league) return false

        return true
    }

    /**
     * Uses the same seven values as equals.
     */
    override fun hashCode(): Int {
        var result = userFbId.hashCode()
        result = 31 * result + userOrder.hashCode()
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + userPoints.hashCode()
        result = 31 * result + (userCountry?.hashCode() ?: 0)
        result = 31 * result + isCurrUser.hashCode()
        result = 31 * result + league.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatsFriendData(userFbId=$userFbId, userOrder=$userOrder, userName=$userName, userPoints=$userPoints, userCountry=$userCountry, isCurrUser=$isCurrUser, league=$league)"
    }


}
