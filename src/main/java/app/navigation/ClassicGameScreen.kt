/*
 * Builds the classic game fragment, packing its start and tutorial options into the fragment's
 * arguments bundle.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.game.ui.classic.ClassicGameNineteenFragment
import com.obnenor.numberama.tutorial.TutorialSource

class ClassicGameScreen(
    @JvmField val startWithPause: Boolean,
    @JvmField val skipGameStart : Boolean,
    @JvmField val tutorialMode : Boolean,
    @JvmField val tutorialSource : TutorialSource?,
): FragmentCreator {
    /**
     * The passed factory is not used, and a new fragment is created on each call.
     */
    override fun createFragment(it: FragmentFactory): Fragment {
        val fragment = ClassicGameNineteenFragment()
        fragment.arguments = Bundle().apply {
            putBoolean("ARG_START_WITH_PAUSE", startWithPause)
            putBoolean("ARG_SKIP_GAME_START",  skipGameStart)
            putBoolean("ARG_TUTORIAL_MODE",  tutorialMode)
            // A null tutorialSource stores a null string under this key.
            putString("ARG_TUTORIAL_SOURCE", tutorialSource?.value)
        }

        return fragment
    }
}
