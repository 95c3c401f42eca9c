package com.obnenor.numberama.stats.recycler

import app.stats.LeaderboardItem
import leaderboard.LeaderboardRow
import diff.LeaderboardDiff
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import com.obnenor.numberama.base.recycler.BaseBindingAdapter

@StabilityInferred(parameters = 1)
class StatsLeaderboardAdapter : BaseBindingAdapter<LeaderboardRow>(LeaderboardDiff()) {
    // The view type already is the layout id
    override fun getLayoutResId(position: Int) = position
    /**
     * The when has no else branch, so a new LeaderboardRow subtype must get its own layout here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is LeaderboardItem -> R.layout.item_leaderboard
    }
}
