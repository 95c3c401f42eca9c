/*
 * Creates the stats fragment with two arguments: whether to open the friends page, and the popup
 * that led here, which may be null.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import android.os.Bundle
import app.router.FragmentCreator
import com.obnenor.numberama.stats.StatsArgumentsInitializer
import com.obnenor.numberama.stats.StatsFragment
import popup.PopupType

/** Builds the stats screen ("stats_screen"), on the friends page when showFriends. */
class StatsFactory(
    @JvmField val showFriends: Boolean,
    @JvmField val source: PopupType?,
) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment {
        val fragment = StatsFragment()
        // StatsArgumentsInitializer fills the new Bundle through also, before the fragment goes
        // back to the router.
        fragment.arguments = Bundle().also(StatsArgumentsInitializer(showFriends, source))
        return fragment
    }
}
