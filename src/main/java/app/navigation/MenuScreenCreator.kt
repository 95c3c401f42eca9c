package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.menu.MenuFragment

/**
 * The main menu, the root of every screen stack.
 */
class MenuScreenCreator(@JvmField val kind: Int = 0) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = MenuFragment()
}
