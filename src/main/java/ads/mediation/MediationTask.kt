/*
 * Runs one of five actions picked by mode, casting target and argument to the types that action
 * needs. Mode 0 hands a result to a waiting listener, and only once. Mode 1 builds a payload from
 * a string and submits it only when the string's hash changed. Modes 2, 3 and any other value pass
 * the pair to a static helper.
 */
package ads.mediation

import androidx.media3.common.util.NetworkTypeObserver
import app.ads5.HashedAdReporter
import app.core.AppContext
import app.crash.CrashShield
import com.facebook.AccessToken
import com.facebook.internal.I_2
import com.google.android.gms.ads.LoadAdError
import com.ironsource.mr
import com.ironsource.ul
import com.unity3d.mediation.LevelPlayInitListener
import deferred.ProvideResult

/**
 * Runnable that runs one of several small tasks, selected by [mode], on [target] and [argument].
 */
class MediationTask(val mode: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val listener = target as ResultListener
                val result = argument as ProvideResult
                // A second delivery fails here, before the listener or state is touched.
                if (listener.state !== ResultListener.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Takes the listener, clears it and stores the result in one locked step, so only
                // one caller can get it. handle runs outside the lock, and the !! throws if no
                // listener was set.
                synchronized(listener) {
                    val l = listener.listener
                    listener.listener = null
                    listener.state = result
                    l
                }!!.handle(result)
            }

            1 -> {
                val tree = target as String
                val reporter = argument as HashedAdReporter
                // Once CrashShield has shielded the class, this branch does nothing. Any throwable
                // below shields it through shieldCrash.
                if (!CrashShield.isShielded(HashedAdReporter::class.java)) {
                    try {
                        val hash =
                            I_2.u("MD5", tree.toByteArray(Charsets.UTF_8))
                        val token =
                            AccessToken.b()
                        // Submits when no hash was produced or it differs from lastHash. A hash
                        // equal to lastHash skips the submit.
                        if (hash == null || hash != reporter.lastHash) {
                            reporter.submit(HashedAdReporter.PayloadBuilder.build(tree, token, AppContext.appId()), hash)
                        }
                    } catch (th: Throwable) {
                        CrashShield.shieldCrash(HashedAdReporter::class.java, th)
                    }
                }
            }

            2 -> {
                NetworkTypeObserver.a(target as NetworkTypeObserver, argument as NetworkTypeObserver.Listener)
            }

            3 -> {
                ul.b(target as LevelPlayInitListener, argument as mr)
            }

            else -> {
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c.b_2.a(
                    target as io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c.b_2,
                    argument as LoadAdError
                )
            }
        }
    }
}
