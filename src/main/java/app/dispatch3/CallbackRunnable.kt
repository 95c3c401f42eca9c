/*
 * Defers one call on a target chosen by op code. Most ops pass the cast target to a static method,
 * and op 6 fires a campaign trigger for the hint tool's last use.
 */
package app.dispatch3

import app.booster.HintManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.applovin.impl.b4_2
import com.five_corp.ad.FiveAdNative
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.yandex.mobile.ads.impl.au1
import com.yandex.mobile.ads.impl.li
import com.yandex.mobile.ads.impl.pk1

/** Runs one deferred call on [target], selected by [op]. */
class CallbackRunnable(
    val target: Any,
    val op: Int,
) : Runnable {
    override fun run() {
        when (op) {
            0 -> com.inmobi.media.q1_2.a(target as com.inmobi.media.q1_2)
            1 -> b4_2.i(target as b4_2)
            2 -> BiddingBaseManager.c(target as BiddingBaseManager)
            3 -> au1.j(target as au1)
            4 -> li.h(target as li)
            5 -> pk1.h(target as pk1)
            6 -> {
                // The repository is read from the manager inside run, so the trigger uses whatever
                // the manager holds when the task executes rather than when it was posted.
                val m = target as HintManager
                // 6 marks the two null arguments as defaulted.
                CampaignFinder.trigger(m.campaignsRepository, CampaignEvent.HINT_TOOL_LAST_USED, null, null, 6)
            }
            else -> FiveAdNative.c(target as FiveAdNative.LoadImageCallback)
        }
    }
}
