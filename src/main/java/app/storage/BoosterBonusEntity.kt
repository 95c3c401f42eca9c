/*
 * A Room entity for one booster bonus, with its amount, type and creation and expiry timestamps.
 * Room assigns id on insert; amount is the only var, so it is the one field that can change in
 * place before the row is written back.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

@Entity
data class BoosterBonusEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "amount")
    var amount: Int,
    @ColumnInfo(name = "boosterType")
    val boosterType: BoosterType,
    @ColumnInfo(name = "createdAt")
    val createdAt: Long,
    @ColumnInfo(name = "expireAt")
    val expireAt: Long
) {
    /**
     * This overrides the data class's generated toString and prints under the name BoosterBonus.
     */
    override fun toString() = "BoosterBonus(id=$id, amount=$amount, boosterType=$boosterType, createdAt=$createdAt, expireAt=$expireAt)"
}
