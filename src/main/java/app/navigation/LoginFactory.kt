package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.login.LoginFragment

/**
 * The login intro LaunchRouter shows over the menu on a first start.
 */
class LoginFactory : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = LoginFragment()
}
