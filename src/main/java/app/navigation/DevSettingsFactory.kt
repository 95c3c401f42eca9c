package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.dev.DevSettingsFragment

/**
 * The dev settings, opened from the menu, the GDPR screen or a shake.
 */
class DevSettingsFactory(@JvmField val kind: Int = 0) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = DevSettingsFragment()
}
