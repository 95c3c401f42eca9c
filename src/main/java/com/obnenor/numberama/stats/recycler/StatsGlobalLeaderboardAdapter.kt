package com.obnenor.numberama.stats.recycler

import app.stats.DotsLeaderboardItem
import app.stats.GlobalLeaderboardItem
import leaderboard.GlobalLeaderboardRow
import diff.GlobalLeaderboardDiff
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import com.obnenor.numberama.base.recycler.BaseBindingAdapter

@StabilityInferred(parameters = 1)
class StatsGlobalLeaderboardAdapter : BaseBindingAdapter<GlobalLeaderboardRow>(GlobalLeaderboardDiff()) {
    // The view type already is the layout id
    override fun getLayoutResId(position: Int) = position
    /**
     * The when has no else branch, so adding a GlobalLeaderboardRow subtype fails to compile until
     * it is mapped to a layout here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is DotsLeaderboardItem -> R.layout.item_global_dots_leaderboard
        is GlobalLeaderboardItem -> R.layout.item_global_leaderboard
    }
}
