/*
 * Runs one deferred call chosen by kind, casting first and second to the types that branch
 * expects. Kind 0 grants a tile's reward through a MultiPlayableInAppFragment's view model and
 * then consumes the fragment's bonuses. Kinds 1 to 5 pass both values to a static method on the
 * class of first, and any other kind falls to the last branch.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import com.android.installreferrer.api.ReferrerDetails
import com.google.android.exoplayer2.drm.b_2
import com.ironsource.bj
import com.ironsource.mediationsdk.logger.IronSourceError
import com.my.tracker.obfuscated.q0_2
import com.yandex.mobile.ads.impl.me_2
import com.yandex.mobile.ads.impl.ne_2
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper

class CallbackRunnable(private val kind: Int, private val first: Any, private val second: Any) : Runnable {
    override fun run() {
        // A first or second whose type does not match the kind throws ClassCastException when run.
        when (this.kind) {
            0 -> {
                val fragment = this.first as MultiPlayableInAppFragment
                fragment.viewModel.grantReward(this.second as TileInfo)
                fragment.consumeBonuses()
            }
            1 -> bj.i(this.first as bj, this.second as IronSourceError)
            2 -> q0_2.d(this.first as q0_2, this.second as ReferrerDetails)
            3 -> ne_2.b(this.first as ne_2, this.second as me_2)
            4 -> {
                val entry = this.first as b_2.a_2
                val index = entry.a
                val periodId = entry.b
                (this.second as b_2).u(index, periodId)
            }
            5 -> SimpleBasePlayer.j(this.first as SimpleBasePlayer, this.second as J6.m_2)
            else -> HlsSampleStreamWrapper.c(
                this.first as HlsSampleStreamWrapper,
                this.second as io.bidmachine.media3.exoplayer.hls.c
            )
        }

    }
}
