/*
 * A Room entity for a leaderboard entry that carries a rank and small and big avatar URLs. Each
 * constructor parameter is copied into a read-only property with its own column annotation. The id
 * column is the primary key, and rank is stored as given, not computed from score.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class RankedLeaderboardPlayer(
    id: String,
    name: String,
    country: String,
    smallAvatarUrl: String,
    score: Int,
    rank: Int,
    bigAvatarUrl: String
) {
    @PrimaryKey()
    @ColumnInfo(name="id")
    val id: String = id
    @ColumnInfo(name="name")
    val name: String = name
    @ColumnInfo(name="score")
    val score: Int = score
    @ColumnInfo(name="rank")
    val rank: Int = rank
    @ColumnInfo(name="country")
    val country: String = country
    @ColumnInfo(name="smallAvatarUrl")
    val smallAvatarUrl: String = smallAvatarUrl
    @ColumnInfo(name="bigAvatarUrl")
    val bigAvatarUrl: String = bigAvatarUrl
}
