package com.obnenor.numberama.stats.recycler

import app.stats.DotsLeaderboardItem
import app.stats.GlobalLeaderboardItem
import app.ui.bindings.MixedItemDiffCallback
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import com.obnenor.numberama.base.recycler.BaseBindingAdapter

@StabilityInferred(parameters = 1)
class StatsGlobalLeaderboardAdapter : BaseBindingAdapter<Any>(MixedItemDiffCallback()) {
    // The view type already is the layout id
    override fun getLayoutResId(position: Int) = position
    /**
     * Only dots and global rows have a layout; any other row throws.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is DotsLeaderboardItem -> R.layout.stats_item_dots_leaderboard
        is GlobalLeaderboardItem -> R.layout.stats_item_global_leaderboard
        else -> throw IllegalArgumentException("No layout for a global row ${getItem(position)}")
    }
}
