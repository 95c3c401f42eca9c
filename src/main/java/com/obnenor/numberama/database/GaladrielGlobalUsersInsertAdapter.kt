/*
 * Room adapter that inserts a RankedLeaderboardPlayer into GaladrielGlobalDBUser and replaces any
 * row that conflicts on a key. Parameters are bound in the query's column order: text for id,
 * name, country and both avatar URLs, and longs for score and rank.
 */
package com.obnenor.numberama.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.storage.RankedLeaderboardPlayer

internal class GaladrielGlobalUsersInsertAdapter : EntityInsertAdapter<RankedLeaderboardPlayer>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `GaladrielGlobalDBUser` (`id`,`name`,`score`,`rank`,`country`,`smallAvatarUrl`,`bigAvatarUrl`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RankedLeaderboardPlayer) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    // Score and rank are widened to Long because SQLiteStatement binds integers only through
    // bindLong.
    statement.bindLong(3, entity.score.toLong())
    statement.bindLong(4, entity.rank.toLong())
    statement.bindText(5, entity.country)
    statement.bindText(6, entity.smallAvatarUrl)
    statement.bindText(7, entity.bigAvatarUrl)
  }
}
