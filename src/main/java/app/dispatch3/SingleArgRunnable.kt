/*
 * Defers one dialog, animation or ad call on a target chosen by op code, casting the target to the
 * type that op expects; any op other than 0 to 6 is treated as w_2.
 */
package app.dispatch3

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.ui.AnimationSequence
import com.amazon.device.ads.DTBAdRequest
import com.obnenor.numberama.game.dialogs.prize.GetPrizeDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import com.five_corp.ad.internal.w_2
import com.inmobi.media.c7_2
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`

/** Runs one deferred call on [target], selected by [op]. */
class SingleArgRunnable(
    val target: Any,
    val op: Int,
) : Runnable {
    override fun run() {
        when (op) {
            0 -> c7_2.e(target as c7_2)
            // Starts only secondAnimation; DialogRunnable op 1 starts the first one and schedules
            // repeatTask.
            1 -> (target as AnimationSequence).secondAnimation.start()
            // Here the Context goes to AppCompatDelegate.a, while DialogRunnable op 2 passes one
            // to b.
            2 -> AppCompatDelegate.a(target as Context)
            3 -> DTBAdRequest.a(target as DTBAdRequest)
            4 -> GetPrizeDialogFragment.closeDialogFor(target as GetPrizeDialogFragment)
            5 -> (target as WordleWinDialog).onCloseDialog()
            6 -> `NativeAd$adPlayCallback$1`.e(target as NativeAd)
            else -> (target as w_2).b()
        }
    }
}
