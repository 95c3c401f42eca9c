package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.dev.DebugLottieFragment

/**
 * Opens the dev settings' Lottie preview (kind 0, the only one).
 */
class ScreenFactory(@JvmField val kind: Int = 0) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = DebugLottieFragment()
}
