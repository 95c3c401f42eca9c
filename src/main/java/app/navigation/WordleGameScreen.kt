/*
 * Builds the wordle game fragment and turns its source into fragment arguments.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import app.util.ui.setFragmentArguments
import com.obnenor.numberama.wordle.WordleArgsBuilder
import com.obnenor.numberama.wordle.WordleGameFragment
import nav.ScreenSource

class WordleGameScreen(
    @JvmField val source: Any,
    @JvmField val kind: Int = 0,
) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment {
        // Source must be a ScreenSource, since any other object makes this cast throw
        // ClassCastException when the fragment is created.
        val gameSource = source as ScreenSource
        return WordleGameFragment().apply {
            val args = WordleArgsBuilder(gameSource)
            setFragmentArguments(args)
        }
    }
}
