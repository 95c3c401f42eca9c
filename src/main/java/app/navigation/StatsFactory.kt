package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import app.util.ui.setFragmentArguments
import com.obnenor.numberama.stats.StatsArgumentsInitializer
import com.obnenor.numberama.stats.StatsFragment
import statsource.PopupType

/**
 * The stats screen, opened on the friends or the world leaderboard.
 */
class StatsFactory(@JvmField val showFriends: Boolean, @JvmField val source: PopupType?) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment =
        StatsFragment().apply { setFragmentArguments(StatsArgumentsInitializer(showFriends, source)) }
}
