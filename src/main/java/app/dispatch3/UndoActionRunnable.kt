package app.dispatch3

import app.booster.BoosterComponents
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.applovin.impl.b4_2
import com.five_corp.ad.f_2
import com.inmobi.media.N7_2
import com.ironsource.gl
import java.lang.ref.WeakReference

/**
 * Runs one of several deferred calls, selected by [kind], on [owner].
 * Kind 3 records that the undo tool was used.
 */
class UndoActionRunnable(val owner: Any, val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 to 3 takes the last branch.
        when (kind) {
            // The WeakReference itself is passed, not its referent.
            0 -> N7_2.a(owner as WeakReference<*>)
            1 -> b4_2.q(owner as b4_2)
            2 -> gl.o(owner as gl)
            // The trailing arguments match the add-numbers event call in ListenerCallRunnable.
            3 -> CampaignFinder.recordEvent((owner as BoosterComponents).campaignsRepository, CampaignEvent.UNDO_TOOL_LAST_USED, null, null, 6)
            else -> (owner as f_2).i()
        }
    }
}
