/*
 * Defers one call on a WebView, video sink, database, dialog or ad object: run casts the target to
 * the type the op names and invokes one method. Ops 0 to 8 are matched explicitly; any other
 * value, negative ones included, is treated as a BaseFullscreenAd.
 */
package app.dispatch3

import android.webkit.WebView
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.room.QueryInterceptorDatabase
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.v_2
import com.ironsource.sr
import com.ironsource.xr
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`

/** Runs one deferred call on [target], selected by [op]. */
class DispatchRunnable(
    val target: Any,
    val op: Int,
) : Runnable {
    override fun run() {
        when (op) {
            0 -> com.inmobi.media.a2_2.a(target as WebView)
            1 -> CompositingVideoSinkProvider.a(target as CompositingVideoSinkProvider)
            2 -> QueryInterceptorDatabase.b(target as QueryInterceptorDatabase)
            3 -> (target as AchievementGrantedDialog).startClosingAnimation()
            4 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            5 -> v_2.k(target as v_2)
            6 -> com.ironsource.lifecycle.b_2.d(target as com.ironsource.lifecycle.b_2)
            // The cast is to sr while the static call is on xr, so the target must be an sr.
            7 -> xr.c(target as sr)
            8 -> (target as com.my.tracker.obfuscated.j2).c()
            else -> `BaseFullscreenAd$play$2`.g(target as BaseFullscreenAd)
        }
    }
}
