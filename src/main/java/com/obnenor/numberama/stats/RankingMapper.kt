/*
 * Builds world leaderboard rows from the current user and the cached global users, and pairs them
 * with the current user's zero-based index in the sorted list.
 */
package com.obnenor.numberama.stats

import app.leaderboard.GlobalUser
import app.stats.GlobalLeaderboardItem
import io.reactivex.rxjava3.functions.BiFunction

class RankingMapper(
  private val statsRepository: StatsRepository,
) : BiFunction<GlobalUser, List<GlobalUser>, Pair<List<GlobalLeaderboardItem>, Int>> {
  override fun apply(currentUser: GlobalUser, users: List<GlobalUser>): Pair<List<GlobalLeaderboardItem>, Int> {
    // Drops any cached row with the current user's id, so the user appears once, using the freshly
    // built entry.
    val usersWithoutMe = users.filter { it.id != currentUser.id }
    val usersWithScores = usersWithoutMe + currentUser
    // Highest score first, null scores last; the sort is stable, so the appended current user
    // follows others with an equal score.
    val ordered = usersWithScores.sortedWith(SortComparator(0))

    return ordered.mapIndexed { index, user ->
      GlobalLeaderboardItem(
        userFbId = user.id,
        userOrder = index + 1,
        position = index + 1,
        userName = user.name,
        userPoints = user.score ?: 0,
        isCurrUser = user == currentUser,
        userCountry = user.country,
        smallUrl = user.avatar?.small,
        league = statsRepository.leagueManager.findLeague(user.score ?: 0)
      )
    } to ordered.indexOf(currentUser)
  }
}
