/*
 * Tells DiffUtil which friend rows match. Both items are cast to StatsFriendRow, and only pairs of
 * LeaderboardItem can ever match.
 */
package app.ui.bindings

import androidx.recyclerview.widget.DiffUtil
import app.stats.LeaderboardItem
import app.stats.StatsFriendRow

class HeaderDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any item that is not a StatsFriendRow throws ClassCastException, and identity is decided
        // by userFbId alone.
        return (oldItem as StatsFriendRow).let { it2 ->
            (newItem as StatsFriendRow).let {
                it2 is LeaderboardItem && it is LeaderboardItem && it2.userFbId == it.userFbId
            }
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as StatsFriendRow).let {
            (newItem as StatsFriendRow).let { it2 ->
                it is LeaderboardItem && it2 is LeaderboardItem && it == it2
            }
        }
    }
}
