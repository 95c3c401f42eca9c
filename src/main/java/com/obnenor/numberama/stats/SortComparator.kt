package com.obnenor.numberama.stats

import app.leaderboard.GlobalUser

// Mode 0 orders users by score, highest first; any other mode orders numeric strings ascending.
class SortComparator(private val sortMode: Int) : Comparator<Any> {
  /**
   * Arguments must match the mode or the casts throw. Non-numeric strings throw
   * NumberFormatException.
   */
  override fun compare(lhs: Any, rhs: Any): Int = when (sortMode) {
    0 -> compareValues((rhs as GlobalUser).score, (lhs as GlobalUser).score)
    else -> compareValues((lhs as String).toInt(), (rhs as String).toInt())
  }
}
