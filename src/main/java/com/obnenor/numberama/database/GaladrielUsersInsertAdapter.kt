/*
 * Room adapter that inserts a LeaderboardPlayer into GaladrielDBUser and replaces any conflicting
 * row. Id, name and country are bound as text and score as a long, in the query's column order.
 */
package com.obnenor.numberama.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.storage.LeaderboardPlayer

internal class GaladrielUsersInsertAdapter : EntityInsertAdapter<LeaderboardPlayer>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `GaladrielDBUser` (`id`,`name`,`score`,`country`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: LeaderboardPlayer) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindLong(3, entity.score.toLong())
    statement.bindText(4, entity.country)
  }
}
