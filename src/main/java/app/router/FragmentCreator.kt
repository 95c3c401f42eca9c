package app.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Builds the fragment of one screen; ScreenCommand carries it to the navigator.
 */
interface FragmentCreator {
    fun createFragment(it: FragmentFactory): Fragment
}
