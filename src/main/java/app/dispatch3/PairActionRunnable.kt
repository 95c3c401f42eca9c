package app.dispatch3

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.obnenor.numberama.game.ui.views.PointsAnimationOverlayView
import com.applovin.impl.l2_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.inmobi.media.E0_2
import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c

/** Runs one deferred call on [first] and [second], selected by [op]. */
class PairActionRunnable(
    val op: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    /**
     * Ops outside 0 to 4 reach the last branch, which needs a c.b_2 first and an
     * AdManagerInterstitialAd second.
     */
    override fun run() {
        val arg2 = second
        val arg1 = first
        when (op) {
            0 -> E0_2.a(arg1 as Context, arg2 as E0_2)
            1 -> {
                val view = arg1 as TextView
                val group = arg2 as PointsAnimationOverlayView
                // The text view is hidden, then detached; it must be a child of this overlay for
                // the removal to take effect.
                view.visibility = View.GONE
                group.removeView(view)
            }
            // The listener comes first and the ad second, matching the argument order of l2_2.e.
            2 -> l2_2.e(arg1 as AppLovinAdDisplayListener, arg2 as AppLovinAd)
            3 -> com.applovin.impl.sdk.j_2.j(arg1 as com.applovin.impl.sdk.j_2, arg2 as AppLovinSdk.SdkInitializationListener)
            4 -> com.my.tracker.obfuscated.d.a(arg1 as com.my.tracker.obfuscated.d, arg2 as Intent)
            else -> c.b_2.a(arg1 as c.b_2, arg2 as AdManagerInterstitialAd)
        }
    }
}
