/*
 * Room adapter that overwrites every column of an existing BoosterBonus row from a
 * BoosterBonusEntity and finds that row by the entity's id. The booster type is converted to an
 * integer through the DAO's converter.
 */
package com.obnenor.numberama.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.database.BoosterBonusDao_Impl
import app.storage.BoosterBonusEntity

internal class BoosterBonusUpdateAdapter(
  private val `__db`: BoosterBonusDao_Impl,
) : EntityDeleteOrUpdateAdapter<BoosterBonusEntity>() {
  /**
   * OR ABORT makes a constraint violation abort this statement. If no row has the given id,
   * nothing changes.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `BoosterBonus` SET `id` = ?,`amount` = ?,`boosterType` = ?,`createdAt` = ?,`expireAt` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BoosterBonusEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.amount.toLong())
    val _tmp: Int = with(`__db`.__converter) {
      entity.boosterType.getType()
    }
    statement.bindLong(3, _tmp.toLong())
    statement.bindLong(4, entity.createdAt)
    statement.bindLong(5, entity.expireAt)
    // The sixth parameter is the WHERE id. It repeats the first, so the row is matched and
    // rewritten under the same id.
    statement.bindLong(6, entity.id)
  }
}
