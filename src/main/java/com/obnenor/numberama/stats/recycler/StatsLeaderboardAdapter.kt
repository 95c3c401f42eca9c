package com.obnenor.numberama.stats.recycler

import app.stats.LeaderboardItem
import app.ui.bindings.HeaderDiffCallback
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import com.obnenor.numberama.base.recycler.BaseBindingAdapter

@StabilityInferred(parameters = 1)
class StatsLeaderboardAdapter : BaseBindingAdapter<Any>(HeaderDiffCallback()) {
    // The view type already is the layout id
    override fun getLayoutResId(position: Int) = position
    /**
     * Only LeaderboardItem rows have a layout; any other row throws.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is LeaderboardItem -> R.layout.stats_item_leaderboard
        else -> throw IllegalArgumentException("No layout for a friends row ${getItem(position)}")
    }
}
