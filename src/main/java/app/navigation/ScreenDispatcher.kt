/*
 * Creates the debug animation fragment whatever kind holds, and offers a helper that moves an
 * observable's emissions onto the Android main thread.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.dev.DebugLottieFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class ScreenDispatcher(@JvmField val kind: Int) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment {
        return DebugLottieFragment()
    }

    companion object {
        // expression only names the result in null-check messages
        @JvmStatic
        fun <T : Any> observeOnMain(stream: Observable<T>, expression: String): Observable<T> {
            // Only delivery moves to the main thread, and upstream work keeps whatever scheduler
            // it already had.
            return stream.observeOn(AndroidSchedulers.mainThread())
        }
    }
}
