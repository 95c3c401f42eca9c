/*
 * Room database over three tables (leaderboard players, ranked leaderboard players and booster
 * bonus rows) at schema version 6 with exported schema; Room implements both DAO getters and
 * applies ToolTypeConverter to column types.
 */
package com.obnenor.numberama.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.BoosterBonusDao
import app.database.GaladrielUserDao
import app.storage.BoosterBonusEntity
import app.storage.LeaderboardPlayer
import app.storage.RankedLeaderboardPlayer
import app.storage.ToolTypeConverter

@Database(
    entities = [
        LeaderboardPlayer::class,
        RankedLeaderboardPlayer::class,
        BoosterBonusEntity::class
    ],
    version = 6,
    exportSchema = true
)
@TypeConverters(ToolTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): GaladrielUserDao
    abstract fun bonusDao(): BoosterBonusDao
}
