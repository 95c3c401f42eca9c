/*
 * Room adapter that deletes one BoosterBonus row, matched only by the entity's id; the other
 * fields are ignored.
 */
package com.obnenor.numberama.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.storage.BoosterBonusEntity

internal class BoosterBonusDeleteAdapter : EntityDeleteOrUpdateAdapter<BoosterBonusEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `BoosterBonus` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BoosterBonusEntity) {
    // Index 1 fills the single placeholder in the WHERE clause.
    statement.bindLong(1, entity.id)
  }
}
