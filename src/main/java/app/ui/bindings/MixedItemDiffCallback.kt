/*
 * Tells DiffUtil how to match rows in a list that mixes DotsLeaderboardItem and
 * GlobalLeaderboardItem. Both items are cast to StatsPlayerRow, and rows of different kinds never
 * match.
 */
package app.ui.bindings

import androidx.recyclerview.widget.DiffUtil
import app.stats.DotsLeaderboardItem
import app.stats.GlobalLeaderboardItem
import app.stats.StatsPlayerRow

class MixedItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as StatsPlayerRow).let { item1 ->
            (newItem as StatsPlayerRow).let {
                when {
                    // Any two Dots items count as the same item, so only their equality decides
                    // whether the row changed. Global items match by userFbId.
                    item1 is DotsLeaderboardItem && it is DotsLeaderboardItem -> true
                    item1 is GlobalLeaderboardItem && it is GlobalLeaderboardItem -> item1.userFbId == it.userFbId
                    else -> false
                }
            }
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as StatsPlayerRow).let {
            (newItem as StatsPlayerRow).let { it2 ->
                when {
                    it is DotsLeaderboardItem && it2 is DotsLeaderboardItem -> it == it2
                    it is GlobalLeaderboardItem && it2 is GlobalLeaderboardItem -> it == it2
                    else -> false
                }
            }
        }
    }
}
