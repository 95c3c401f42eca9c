/*
 * Room migration that rebuilds both leaderboard tables from scratch, so any cached leaderboard
 * rows are discarded. The local table holds id, name, score and country. The global one adds rank
 * and two avatar URLs.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GaladrielMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping first matters because the CREATE statements use IF NOT EXISTS. Without the
        // drops, a table with an older schema would be kept unchanged.
        database.execSQL("DROP TABLE IF EXISTS GaladrielDBUser")
        database.execSQL("DROP TABLE IF EXISTS GaladrielGlobalDBUser")

        database.execSQL("CREATE TABLE IF NOT EXISTS `GaladrielDBUser` (" +
                "`id` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`score` INTEGER NOT NULL, " +
                "`country` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`)" +
                ")")

        database.execSQL("CREATE TABLE IF NOT EXISTS `GaladrielGlobalDBUser` (" +
                "`id` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`score` INTEGER NOT NULL, " +
                "`rank` INTEGER NOT NULL, " +
                "`country` TEXT NOT NULL, " +
                "`smallAvatarUrl` TEXT NOT NULL, " +
                "`bigAvatarUrl` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`)" +
                ")")
    }

}
