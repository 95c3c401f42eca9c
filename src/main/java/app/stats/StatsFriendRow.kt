/*
 * Empty abstract base that LeaderboardItem rows extend for a shared type.
 */
package app.stats

abstract class StatsFriendRow
