/*
 * A Room entity for a leaderboard entry whose String id is the primary key; because it is not a
 * data class, two instances with equal fields are still unequal.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class LeaderboardPlayer(
    @PrimaryKey()
    @ColumnInfo(name="id")
    val id: String,
    @ColumnInfo(name="name")
    val name: String,
    @ColumnInfo(name="score")
    val score: Int,
    @ColumnInfo(name="country")
    val country: String
) {
}
