/*
 * Empty abstract base shared by GlobalLeaderboardItem and DotsLeaderboardItem rows.
 */
package app.stats

abstract class StatsPlayerRow
