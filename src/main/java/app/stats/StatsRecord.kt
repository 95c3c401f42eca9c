package app.stats

/**
 * One leaderboard record: the score, the user's order and position, and the dates of the last and
 * the first game. StatsRecordStandard, StatsRecordExtended and StatsRecordTop pass all five up.
 */
open class StatsRecord(val score: Int, val userOrder: Int, val userPos: Int, val lastGameDate: Long,
                       val startGameDate: Long)
