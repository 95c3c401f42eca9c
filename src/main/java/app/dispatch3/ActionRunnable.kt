/*
 * Packs a target and an op code into a Runnable that, when run, casts the target to the type that
 * op needs and makes one call on it.
 */
package app.dispatch3

import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.applovin.impl.adview.a_2
import com.inmobi.media.ya_2
import com.ironsource.bm
import com.ironsource.dl
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader

/** Runs one deferred call on [target], selected by [op]. */
class ActionRunnable(
    val target: Any,
    val op: Int,
) : Runnable {
    override fun run() {
        // Any op outside 0 to 3, negative ones included, falls to the else branch; a target of the
        // wrong class throws ClassCastException at run time.
        when (op) {
            0 -> ya_2.a(target as ya_2)
            1 -> RewardedAdLoader.b(target as bm)
            2 -> { val m = target as FreeDailyBonusManager; m.updateState() }
            3 -> a_2.l(target as a_2)
            else -> dl.m(target as dl)
        }
    }
}
