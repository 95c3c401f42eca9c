/*
 * Creates the classic random game fragment and gives it its two start flags as Bundle arguments
 * before it is returned to the router.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.game.ui.classic.ClassicGameRandomFragment

/** Builds the classic random game screen ("classic_random_game_screen"), as ClassicGameScreen does for 1–19. */
class ClassicGameFactory(
    @JvmField val startWithPause: Boolean,
    @JvmField val skipGameStart: Boolean,
) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment {
        val fragment = ClassicGameRandomFragment()
        // A reading side that spelled either key differently would get Bundle's default false
        // instead of these values.
        fragment.arguments = Bundle().apply {
            putBoolean("ARG_START_WITH_PAUSE", startWithPause)
            putBoolean("ARG_SKIP_GAME_START", skipGameStart)
        }
        return fragment
    }
}
