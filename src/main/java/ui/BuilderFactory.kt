package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.menu.MenuFragment

/** Builds the main menu ("menu_screen"); isClearStack is carried for the command that clears the stack. */
data class BuilderFactory(val isClearStack: Boolean) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = MenuFragment()
}
