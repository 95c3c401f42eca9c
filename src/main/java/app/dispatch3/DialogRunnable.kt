/*
 * Defers one dialog, animation, database or messaging step: run casts the target to the type the
 * op needs and makes one call. Any op other than 0 to 7 goes to the FirebaseMessaging branch.
 */
package app.dispatch3

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.room.QueryInterceptorDatabase
import app.ui.AnimationSequence
import com.obnenor.numberama.wordle.win.WordleWinDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.cd_2
import com.inmobi.media.dd_2
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.yr
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import io.bidmachine.ads.networks.gam_dynamic.InternalAd

/** Runs one deferred call on [target], selected by [op]. */
class DialogRunnable(
    val target: Any,
    val op: Int,
) : Runnable {
    override fun run() {
        when (op) {
            0 -> cd_2.a(target as dd_2)
            // Starts the first animation at once and asks the same sequence to run repeatTask 2000
            // ms, two seconds, later.
            1 -> (target as AnimationSequence).let { it.firstAnimation.start(); it.postDelayed(it.repeatTask, 2000L) }
            2 -> AppCompatDelegate.b(target as Context)
            3 -> QueryInterceptorDatabase.j(target as QueryInterceptorDatabase)
            4 -> (target as WordleWinDialog).startEnterAnimation()
            5 -> yr.k(target as IronSourceError)
            6 -> `NativeAd$adPlayCallback$1`.d(target as NativeAd)
            7 -> InternalAd.a(target as InternalAd)
            else -> {
                val fm = target as FirebaseMessaging
                // The field f and the method f share a name; the method is called only when the
                // field's b() returns true.
                if (fm.f.b()) fm.f()
            }
        }
    }
}
