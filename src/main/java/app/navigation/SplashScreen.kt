/*
 * Hands navigation a new splash fragment each time one is asked for, and the given factory is
 * ignored.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.splash.SplashFragment

class SplashScreen : FragmentCreator {

    override fun createFragment(it: FragmentFactory): Fragment {
        return SplashFragment()
    }
}
