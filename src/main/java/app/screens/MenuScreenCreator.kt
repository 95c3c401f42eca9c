package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.menu.MenuFragment

/** Builds the main menu ("menu_screen"); the menu reads no arguments, so kind is only carried. */
class MenuScreenCreator(@JvmField val kind: Int) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = MenuFragment()
}
