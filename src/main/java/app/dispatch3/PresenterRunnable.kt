/*
 * Forwards target to one call chosen by kind: kind 1 runs a guarded action under the crash guard,
 * and any kind above 3 treats target as a Kotlin function.
 */
package app.dispatch3

import actions.GuardedAction
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.M5_2
import com.vungle.ads.internal.presenter.MRAIDPresenter
import crashguard.CrashGuard

/**
 * Runs one of several deferred calls, selected by [kind], on [target].
 */
class PresenterRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> M5_2.c(target as M5_2)
            1 -> {
                val action = target as GuardedAction
                // When the guard has disabled this action type, the run does nothing.
                if (CrashGuard.isDisabled(GuardedAction::class.java)) return
                try {
                    action.perform()
                } catch (e: Throwable) {
                    // Every Throwable, errors included, goes to the guard instead of propagating
                    // to the executing thread.
                    CrashGuard.handle(GuardedAction::class.java, e)
                }
            }
            2 -> MaxAdPlacer.c(target as MaxAdPlacer)
            3 -> MRAIDPresenter.b(target as MRAIDPresenter)
            else -> (target as () -> Unit).invoke()
        }
    }
}
