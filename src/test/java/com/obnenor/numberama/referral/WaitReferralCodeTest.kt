package com.obnenor.numberama.referral

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.splash.SplashFragment
import invitelink.InviteLinkService
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

// An install from an invite link waits on WaitReferralCodeFragment for the link's code: without one
// the start goes on after 5 s; a code that came early is handed on at 2 s, not before.
@RunWith(RobolectricTestRunner::class)
class WaitReferralCodeTest {
    private val clock = TestScheduler()

    @After
    fun resetClock() = RxJavaPlugins.reset()

    private fun MainActivity.waitScreen() = WaitReferralCodeFragment().apply { arguments = Bundle() }.also {
        supportFragmentManager.beginTransaction().replace(R.id.content_wrapper, it).commitNow()
    }

    // The start goes on: LaunchRouter.startAfterConsentCheck shows the splash, or the menu once the
    // consent flow is done.
    private fun Fragment?.isStartScreen() = this is SplashFragment || this is MenuFragment

    private fun MainActivity.after(millis: Long) = clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS).let { top }

    private fun startWaiting(): Pair<MainActivity, WaitReferralCodeFragment> {
        val activity = StartedApp.start()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        return activity to activity.waitScreen()
    }

    @Test
    fun `without a code the wait ends at 5 s`() {
        val (activity, screen) = startWaiting()
        assertSame(screen, activity.after(4999))
        assertTrue(activity.after(1).isStartScreen())
    }

    @Test
    fun `a code that came early is handed on at 2 s`() {
        val (activity, screen) = startWaiting()
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        InviteLinkService.deliver("friend-code")
        assertSame(screen, activity.after(1499))
        assertTrue(activity.after(1).isStartScreen())
    }
}
