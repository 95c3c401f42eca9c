/*
 * Drives a ScreenRouter against a real fragment host under Robolectric and checks its back stack
 * and its result delivery. start builds a Host activity whose only view is a FrameLayout with the
 * content_wrapper id, then hands the router's navigation holder a FragmentScreenNavigator over
 * that activity's fragment manager. screen wraps a key in a ScreenCommand whose creator returns a
 * fresh Page. After each router call the tests read the top through current, which first runs all
 * queued work and only then asks the container which fragment it holds.
 */
package app.navigation

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import app.router.ScreenCommand
import com.obnenor.numberama.R
import navigation.FragmentScreenNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenRouterTest {

    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // current looks fragments up by content_wrapper, so the container must carry exactly
            // this id.
            setContentView(FrameLayout(this).apply { id = R.id.content_wrapper })
        }
    }

    class Page : Fragment()

    /**
     * Each call makes a new Page, so screens that share a key are still separate fragments.
     */
    private fun screen(key: String) = ScreenCommand(key, object : FragmentCreator {
        override fun createFragment(it: FragmentFactory): Fragment = Page()
    }, true)

    private fun start(): Pair<Host, ScreenRouter> {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val router = ScreenRouter()
        router.navigationHolder.setNavigator(FragmentScreenNavigator(activity, activity.supportFragmentManager, activity.supportFragmentManager.fragmentFactory))
        return activity to router
    }

    private fun Host.current(): String? {
        // Navigation may be posted to the main looper, so the looper is drained first; the
        // fragment manager's pending transactions are then run so that findFragmentById sees them.
        shadowOf(Looper.getMainLooper()).idle()
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentById(R.id.content_wrapper)?.tag
    }

    @Test
    fun `screens stack up and back returns to the one below, then finishes from the root`() {
        val (activity, router) = start()
        // Two commands in one batch leave the last one on top, with menu_screen below it.
        router.batch(screen("menu_screen"), screen("stats_screen"))
        assertEquals("stats_screen", activity.current())
        router.pushScreen(screen("shop_screen"))
        assertEquals("shop_screen", activity.current())
        // Each clearHistory here drops only the top screen: shop, then stats, then back to the
        // root.
        router.clearHistory()
        assertEquals("stats_screen", activity.current())
        router.clearHistory()
        assertEquals("menu_screen", activity.current())
        router.clearHistory()
        // Called only to drain the looper; at the root, clearHistory finishes the activity instead
        // of showing a screen.
        activity.current()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `popToScreen opens the screen over the root and a result reaches its listener once`() {
        val (activity, router) = start()
        router.batch(screen("menu_screen"), screen("game"), screen("pause"))
        // game and pause are dropped, and achievements_screen goes directly above the menu_screen
        // root, which back then returns to.
        router.popToScreen(screen("achievements_screen"))
        assertEquals("achievements_screen", activity.current())
        router.clearHistory()
        assertEquals("menu_screen", activity.current())

        val results = ArrayList<Any>()
        router.setResultListener("wordle_screen") { results.add(it) }
        router.sendResult("wordle_screen", Unit)
        // The second result is never delivered, so results holds one Unit: a listener is served
        // once.
        router.sendResult("wordle_screen", Unit)
        assertEquals(listOf<Any>(Unit), results)
    }
}
