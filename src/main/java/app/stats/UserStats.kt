/*
 * Holds a user's nullable name, rank and top-percent figure. userPercentile, topPercent, name and
 * order are getters returning the same stored values, so they always agree with the constructor
 * arguments. Equality and hashing use the three stored values, treating two nulls as equal.
 */
package app.stats

class UserStats (val userName: String?, val userOrder: Int?, val topPercentOfUsers: Int?){

    /**
     * Same value as topPercentOfUsers, under another name.
     */
    val userPercentile: Int? get() = topPercentOfUsers

    /** The names the stats screen reads them by. */
    val name: String? get() = userName
    val order: Int? get() = userOrder
    val topPercent: Int? get() = topPercentOfUsers

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStats) return false

        if (userOrder != other.userOrder) return false
        if (userName != other.userName) return false
        if (topPercentOfUsers != other.topPercentOfUsers) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0 to the hash.
        var result = userOrder?.hashCode() ?: 0
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (topPercentOfUsers?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "StatsUserData(userOrder=$userOrder, userName=$userName, topPercentOfUsers=$topPercentOfUsers)"
    }


}
