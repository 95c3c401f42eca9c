/*
 * Builds the achievements fragment for the router, with three arguments: where it was opened from,
 * whether this is a return and the last claimed achievement.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import android.os.Bundle
import app.achievements.Achievement
import app.router.FragmentCreator
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.achievements.AchievementsSource
import com.obnenor.numberama.achievements.OpenArgumentsBuilder

/** Builds the achievements screen ("achievements_screen"). */
class AchievementsFactory(
    @JvmField val source: AchievementsSource?,
    @JvmField val isReturn: Boolean,
    @JvmField val lastClaimedAchievement: Achievement?,
) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment {
        val fragment = AchievementsFragment()
        // OpenArgumentsBuilder fills the new Bundle through also, so the arguments are set before
        // the fragment is returned and attached.
        fragment.arguments = Bundle().also(OpenArgumentsBuilder(source, isReturn, lastClaimedAchievement))
        return fragment
    }
}
