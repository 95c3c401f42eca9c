/*
 * Room migration from schema 5 to 6 that adds the BoosterBonus table.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BoosterBonusMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    companion object {
        /**
         * Exposed as a static field so that Java callers can register it with the database
         * builder.
         */
        @JvmField
        val MIGRATION_5_6 = BoosterBonusMigration(5, 6)
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets a rerun on a database that already has the table pass. The columns
        // must match BoosterBonusEntity, or Room's schema check rejects the database.
        database.execSQL("CREATE TABLE IF NOT EXISTS `BoosterBonus` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`amount` INTEGER NOT NULL, " +
                    "`boosterType` INTEGER NOT NULL, " +
                    "`createdAt` INTEGER NOT NULL, " +
                    "`expireAt` INTEGER NOT NULL" +
                ")")
    }

}
