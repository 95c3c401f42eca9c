/*
 * Container for a user's results by mode; setStats looks up the classic 19 mode result view among
 * its children by id.
 */
package com.obnenor.numberama.stats.view

import android.widget.RelativeLayout

import com.obnenor.numberama.R.id

import t8.UserModeStats

class StatsUserResultsByModesView protected constructor() : RelativeLayout(null) {
  fun setStats(stats: UserModeStats) {
    val amountOfPointsView: Classic19ModeResultView = findViewById(id.classic19ModeResult)

    throw NullPointerException()
  }
}
