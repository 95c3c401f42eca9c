/*
 * Runs one deferred call chosen by kind with owner and arg. Kinds 1 and 6 bridge plain work into a
 * completion object: they run the work and report its result or exception. Kind 5 sends one app
 * event through the flag cache under two nested crash guards. The secondary constructor fixes kind
 * to 5 and takes the application id first, the reverse of the primary order.
 */
package app.dispatch3

import com.obnenor.numberama.game.ui.GameFragment
import com.facebook.appevents.c
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.ou
import com.yandex.mobile.ads.impl.el0
import com.yandex.mobile.ads.impl.ym0
import crashguard.CrashGuard
import futures.SettableTaskFuture
import game.hints.HintPair
import results.ResultSource
import sdk.check.FeatureChecker
import sdk.check.FlagCache
import util.CollectionFactories
import java.util.HashSet

/**
 * Runs one of several deferred calls, selected by [kind], on [owner] with [arg].
 */
class TaskRunnable2(
    val kind: Int,
    val owner: Any,
    val arg: Any
) : Runnable {
    /**
     * Here arg holds the application id and owner the event, matching what kind 5 casts them to.
     */
    constructor(arg: String, owner: c) : this(5, owner as Any, arg as Any)

    override fun run() {
        when (kind) {
            0 -> com.inmobi.media.f1_2.b(owner as com.inmobi.media.k_2, arg as String)
            1 -> {
                val runnable = owner as Runnable
                val completer = arg as SettableTaskFuture.Completer
                // The future is set to null after the runnable returns, or to the caught
                // Exception. A thrown Error escapes, and the future is left unset.
                try {
                    runnable.run()
                    (completer as SettableTaskFuture.FutureCompleter).future.set(null)
                } catch (e: Exception) {
                    (completer as SettableTaskFuture.FutureCompleter).future.setException(e)
                }
            }
            2 -> GameFragment.dispatchHandAnim(owner as GameFragment, arg as HintPair)
            3 -> ou.c(owner as ou, arg as TestSuiteActivity)
            4 -> el0.b(owner as HashSet<String>, arg as ym0)
            5 -> {
                val applicationId = arg as String
                val event = owner as c
                // The outer guard covers building the list, and the inner guard covers sending. A
                // send failure is therefore charged to FlagCache, and a failure before it to
                // FeatureChecker.
                if (!CrashGuard.isDisabled(FeatureChecker::class.java)) {
                    try {
                        FlagCache.INSTANCE
                        // The single event becomes a one-element list, the form that sendEvents
                        // accepts.
                        val events = CollectionFactories.listOf(event)
                        if (!CrashGuard.isDisabled(FlagCache::class.java)) {
                            try {
                                FlagCache.INSTANCE.sendEvents(FlagCache.EventType.CUSTOM_APP_EVENTS, applicationId, events)
                            } catch (e: Throwable) {
                                CrashGuard.handle(FlagCache::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(FeatureChecker::class.java, e)
                    }
                }
            }
            6 -> {
                val taskCompletionSource = arg as TaskCompletionSource<Any?>
                val provider = owner as ResultSource
                try {
                    // compute runs on this thread. Its value, or any Exception it throws, settles
                    // the task here. A thrown Error escapes without settling the task.
                    taskCompletionSource.setResult(provider.compute())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            else -> (owner as com.my.target.t1_2).a(arg as Map<String, String>)
        }
    }
}
