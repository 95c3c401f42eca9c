/*
 * Room adapter that writes a BoosterBonusEntity into BoosterBonus and replaces any row that
 * conflicts on a unique key. The booster type is stored as an integer produced through the DAO's
 * converter.
 */
package com.obnenor.numberama.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.database.BoosterBonusDao_Impl
import app.storage.BoosterBonusEntity

internal class BoosterBonusInsertAdapter(
  private val `__db`: BoosterBonusDao_Impl,
) : EntityInsertAdapter<BoosterBonusEntity>() {
  /**
   * nullif(?, 0) binds an id of 0 as NULL, which leaves SQLite to choose the key; an id such as 7
   * replaces the row stored under 7.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `BoosterBonus` (`id`,`amount`,`boosterType`,`createdAt`,`expireAt`) VALUES (nullif(?, 0),?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BoosterBonusEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.amount.toLong())
    // getType is called inside the converter's scope, so the conversion is whatever that converter
    // defines.
    val _tmp: Int = with(`__db`.__converter) {
      entity.boosterType.getType()
    }
    statement.bindLong(3, _tmp.toLong())
    statement.bindLong(4, entity.createdAt)
    statement.bindLong(5, entity.expireAt)
  }
}
