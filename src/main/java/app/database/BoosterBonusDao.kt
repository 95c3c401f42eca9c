/*
 * Room data access for booster bonuses: insert, update, delete, read all, and fetch the bonus of a
 * given type that expires first.
 */
package app.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.storage.BoosterBonusEntity
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

@Dao
interface BoosterBonusDao {

    /**
     * REPLACE makes an insert whose id already exists overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bonus: BoosterBonusEntity)

    @Delete
    fun delete(bonus: BoosterBonusEntity)

    @Delete
    fun deleteAll(list: ArrayList<BoosterBonusEntity>)

    @Update
    fun update(bonus: BoosterBonusEntity)

    @Query("SELECT * FROM BoosterBonus")
    fun getAll(): ArrayList<BoosterBonusEntity>

    /**
     * Matches rows whose expireAt equals the type's minimum. It gives null when the type has no
     * rows; if several rows tie, Room returns only one of them.
     */
    @Query("SELECT * FROM BoosterBonus " +
            "WHERE boosterType=:type " +
            "AND expireAt = " +
                "(SELECT MIN(expireAt) FROM BoosterBonus WHERE boosterType=:type)")
    fun getEarliestByType(type: BoosterType): BoosterBonusEntity?

}
