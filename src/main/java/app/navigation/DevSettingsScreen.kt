package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.dev.DevSettingsFragment

/**
 * The dev settings, opened by a shake.
 */
class DevSettingsScreen : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = DevSettingsFragment()
}
