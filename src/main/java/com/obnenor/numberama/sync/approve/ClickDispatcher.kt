/*
 * Lets one View.OnClickListener class serve several unrelated handlers. onClick casts target to
 * the type for kind and forwards the clicked view. target must match kind, or the cast throws
 * ClassCastException. Any kind outside 0 to 3, negatives included, falls to the HyBidEndCardView
 * branch.
 */
package com.obnenor.numberama.sync.approve

import android.view.View
import com.my.target.k9_2
import io.bidmachine.media3.ui.PlayerControlView
import jp.obvanex.sdk.android.v2.PlayableActivity
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView

// Routes a click to one of several targets; `kind` selects which one handles it.
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> ApproveSyncDialogFragment.onDenyClick(
                target as ApproveSyncDialogFragment,
                v
            )
            1 -> {
                val activity = target as PlayableActivity
                // The first click, with `e` false, queues a JavaScript close call on `c_4` and
                // sets `e`, so a later click takes the else branch and finishes the activity.
                if (!activity.e) {
                    PlayableActivity.a(activity.d, activity.c_4.notifyPlayableClosedEventbackId)
                    activity.c_4.loadUrl("javascript:setTimeout(Maio.closeAd(true), 0);")
                    activity.e = true
                } else {
                    activity.c_4.f?.onClose()
                    activity.finish()
                }
            }
            2 -> PlayerControlView.b(target as PlayerControlView, v)
            3 -> (target as k9_2).a(v)
            else -> HyBidEndCardView.c(target as HyBidEndCardView, v)
        }
    }
}
