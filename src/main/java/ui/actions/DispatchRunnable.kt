/*
 * Runs one action on a target chosen by actionId: 1 hides the StatsFragment relogin popup, 0 and 2
 * pass the target to a method of its class, and any other id goes to FiveAdNative.b. A target of
 * the wrong type throws on the cast.
 */
package ui.actions

import android.view.View
import com.obnenor.numberama.stats.StatsFragment
import com.five_corp.ad.FiveAdNative
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.yandex.mobile.ads.impl.li

class DispatchRunnable(
    private val target: Any,
    private val actionId: Int
) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            1 -> (target as StatsFragment).binding.reloginPopup.visibility = View.GONE
            2 -> li.e(target as li)
            else -> FiveAdNative.b(target as FiveAdNative.LoadImageCallback)
        }
    }
}
