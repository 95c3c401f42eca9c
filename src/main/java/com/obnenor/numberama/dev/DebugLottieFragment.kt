/*
 * Debug screen that steps through league tiers and plays each tier's icon, menu background and
 * league background Lottie animations. The current league is kept in a field. The previous and
 * next buttons build a copy of it with a neighbouring tier and pass that copy to showLeague, which
 * stores it and reloads all three animation views, so the tiers cycle in both directions.
 */
package com.obnenor.numberama.dev

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFragment
import com.obnenor.numberama.databinding.FragmentDebugLottieBinding
import com.obnenor.numberama.league.GameLeague
import com.obnenor.numberama.menu.leagueBackgroundPath
import com.obnenor.numberama.menu.leagueIconPath
import com.obnenor.numberama.menu.menuBackgroundPath
import app.league.LeagueTier

class DebugLottieFragment : BaseFragment() {

    override val layoutResId: Int = R.layout.fragment_debug_lottie

    private val binding by viewBinding(FragmentDebugLottieBinding::bind)

    /**
     * Starting state. The copies made by the buttons change only the first constructor value, so
     * the other two values stay 0 and 10.
     */
    private var league = GameLeague(LeagueTier.League10, 0, 10)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLeague(league)

        binding.prevLeagueBtn.setOnClickListener {
            showLeague(league.copy(getPrevious(league)))
        }

        binding.nextLeagueBtn.setOnClickListener {
            showLeague(league.copy(getNext(league)))
        }
    }

    // Wraps around to the first tier after the last one.
    private fun getNext(league: GameLeague): LeagueTier {
        val leagues = LeagueTier.values()
        // If the tier is not found, indexOf gives -1, so getNext reads index 0 and getPrevious
        // falls back to League10.
        val index = leagues.indexOf(league.tier)
        return leagues.getOrNull(index + 1) ?: LeagueTier.League1
    }

    // Wraps around to the last tier before the first one.
    private fun getPrevious(league: GameLeague): LeagueTier {
        val leagues = LeagueTier.values()
        val index = leagues.indexOf(league.tier)
        return leagues.getOrNull(index - 1) ?: LeagueTier.League10
    }

    private fun showLeague(league: GameLeague) {
        // The league is stored before rendering, so the next click steps from the tier now on
        // screen.
        this.league = league
        with(binding) {
            with(league.tier) {
                icon.setAnimation(leagueIconPath())
                icon.playAnimation()
                // The image folder is set before the animation is loaded, for animations that
                // reference image assets; the icon view does not get one.
                menu.imageAssetsFolder = "lottie_images"
                menu.setAnimation(menuBackgroundPath())
                menu.playAnimation()
                stats.imageAssetsFolder = "lottie_images"
                stats.setAnimation(leagueBackgroundPath())
                stats.playAnimation()
            }
        }
    }
}
