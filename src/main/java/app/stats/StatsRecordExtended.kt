/*
 * StatsRecord subclass adding nothing; passes all five values straight through.
 */
package app.stats

class StatsRecordExtended(score: Int, userOrder: Int, userPos: Int, lastGameDate:Long,
                          startGameDate:Long): StatsRecord(score, userOrder, userPos, lastGameDate, startGameDate)
