/*
 * Wraps one owner object and, on run, forwards it to a single call chosen by kind. Kinds 0 to 7
 * each cast owner to their own type, and every other value records a campaign event. The secondary
 * constructor fixes kind to 4, so that instance always calls onSuccess.
 */
package app.dispatch3

import app.addnumbers.AddNumbersHintTracker
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import androidx.room.QueryInterceptorStatement
import com.applovin.impl.w5_2
import com.google.android.material.search.SearchBar
import com.inmobi.media.E0_2
import com.inmobi.media.ea
import com.inmobi.media.x0_2
import com.ironsource.a0_2
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`

/**
 * Runs one of several deferred calls, selected by [kind], on [owner].
 */
class ListenerCallRunnable(
    val owner: Any,
    val kind: Int
) : Runnable {
    // The second argument is not stored.
    constructor(owner: com.facebook.internal.q_2.b_2, ok: com.facebook.internal.o_2) : this(owner as Any, 4)

    override fun run() {
        // Any kind outside 0 to 7 reaches the campaign branch, so an unexpected kind records an
        // event instead of throwing.
        when (kind) {
            0 -> ea.a(owner as ea)
            1 -> x0_2.b(owner as E0_2)
            2 -> QueryInterceptorStatement.a(owner as QueryInterceptorStatement)
            3 -> w5_2.e(owner as w5_2)
            // Reached through the secondary constructor, whose second argument is dropped.
            4 -> (owner as com.facebook.internal.q_2.b_2).onSuccess()
            5 -> SearchBar.b(owner as SearchBar)
            6 -> a0_2.f(owner as a0_2)
            7 -> `NativeAd$adPlayCallback$1`.b(owner as NativeAd)
            else -> CampaignFinder.recordEvent((owner as AddNumbersHintTracker).campaigns, CampaignEvent.ADD_NUMBERS_LAST_USED, null, null, 6)
        }
    }
}
