package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.gdpr.GdprFragment

/**
 * The GDPR consent screen, opened after the intro video when consent is not yet given.
 */
class GdprFactory(@JvmField val kind: Int = 0) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = GdprFragment()
}
