/*
 * Room access to the two cached leaderboards: one of local players and one of ranked global
 * players. Each has an observable read, a clear, a replace-on-conflict insert, and a transactional
 * replace that clears and then inserts.
 */
package app.database

import io.reactivex.rxjava3.core.Observable
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.storage.LeaderboardPlayer
import app.storage.RankedLeaderboardPlayer

@Dao
interface GaladrielUserDao {

    /**
     * Room re-emits the full list whenever the table changes.
     */
    @Query("SELECT * FROM GaladrielDBUser")
    fun observeUsers(): Observable<List<LeaderboardPlayer>>

    @Query("DELETE FROM GaladrielDBUser")
    fun clearUsers()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsers(users: ArrayList<LeaderboardPlayer>)

    @Transaction
    fun replaceUsers(users: ArrayList<LeaderboardPlayer>) {
        clearUsers()
        insertUsers(users)
    }

    @Query("SELECT * FROM GaladrielGlobalDBUser")
    fun observeGlobalUsers(): Observable<List<RankedLeaderboardPlayer>>

    @Query("DELETE FROM GaladrielGlobalDBUser")
    fun clearGlobalUsers()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGlobalUsers(users: ArrayList<RankedLeaderboardPlayer>)

    @Transaction
    fun replaceGlobalUsers(users: ArrayList<RankedLeaderboardPlayer>) {
        clearGlobalUsers()
        insertGlobalUsers(users)
    }

}
