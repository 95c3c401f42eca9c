/*
 * Wraps one deferred call in a Runnable: the tag chooses which call run() makes, and target and
 * argument are cast to the types that call needs only when run() fires. Tags 0 to 5 each have
 * their own branch, and any other tag, negative ones included, takes the last branch. If target or
 * argument does not match its tag, the cast throws ClassCastException at run time, not when the
 * task is built.
 */
package app.ads

import androidx.media3.exoplayer.offline.DownloadHelper
import app.board.GameEndResult
import com.obnenor.numberama.game.ui.tetris.BaseTetrisGameFragment
import com.applovin.impl.adview.g_2
import com.applovin.impl.l2_2
import com.applovin.impl.p1_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.q1_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.vungle.ads.internal.session.UnclosedAdDetector

internal class AdCallbackTask(
    private val tag: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {
    override fun run() {
        when (tag) {
            // Tag 0 shows the losing dialog of the Tetris game fragment for the given game end
            // result.
            0 -> (target as BaseTetrisGameFragment).showGameLooseTetrisDialog(argument as GameEndResult)
            1 -> q1_2.b(target as q1_2, argument as AdMetaInfo)
            2 -> LevelPlayNativeAd.d(target as LevelPlayNativeAd, argument as AdInfo)
            3 -> DownloadHelper.e(target as DownloadHelper, argument as DownloadHelper.Callback)
            4 -> l2_2.N(target as AppLovinAdDisplayListener, argument as AppLovinAd)
            5 -> p1_2.h(target as g_2, argument as Runnable)
            else -> UnclosedAdDetector.c(target as UnclosedAdDetector, argument as String)
        }
    }
}
