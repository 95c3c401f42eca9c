package app.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.Screen

/**
 * A screen of the fragment stack: key names it in the back stack (the creator's class when null),
 * clearContainer false adds the fragment over the one below instead of replacing it.
 */
class ScreenCommand(
    private val key: String?,
    private val creator: FragmentCreator,
    val clearContainer: Boolean,
) : Screen {
    override fun getKey(): String = key ?: creator.javaClass.name

    fun createFragment(factory: FragmentFactory): Fragment = creator.createFragment(factory)
}
