/*
 * Runs one of fourteen calls on a stored target when the Runnable is executed. Kinds 0 to 12 each
 * select a branch, and any other kind falls through to the HyBidEndCardView call. Most branches
 * only cast target and pass it to one method. Kind 8 and kind 11 do their work inline. Kind 8
 * guards a call with o4.a_2, and kind 11 resizes and re-lays out an AdActivity's c_4 view.
 */
package app.dispatch2

import android.content.Context
import android.net.Network
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallerInitializer
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.t5_2
import com.facebook.appevents.p_2
import com.five_corp.ad.internal.movie.exoplayer.a_2
import com.inmobi.media.S2_2
import com.ironsource.wu
import com.my.tracker.obfuscated.f0_2
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.rendering.ad.view.AdView
import jp.obvanex.sdk.android.v2.AdActivity
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView

class MultiActionRunnable2(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as a_2).g()
            1 -> S2_2.b(target as Network)
            2 -> AdView.m(target as AdView)
            3 -> (target as Toolbar).collapseActionView()
            4 -> ProfileInstallerInitializer.c(target as Context)
            5 -> DTBAdMRAIDBannerController.m(target as DTBAdMRAIDBannerController)
            6 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            7 -> t5_2.e(target as t5_2)
            8 -> {
                val reason = target as p_2
                // The call runs only when o4.a_2.b reports false for i_2's class. Any Throwable
                // from i_2.d goes to o4.a_2.a and does not reach the caller.
                if (!o4.a_2.b(com.facebook.appevents.i_2::class.java)) {
                    try {
                        com.facebook.appevents.i_2.d(reason)
                    } catch (e: Throwable) {
                        o4.a_2.a(com.facebook.appevents.i_2::class.java, e)
                    }
                }
            }
            9 -> wu.j(target as wu)
            10 -> f0_2.a(target as f0_2)
            11 -> {
                val activity = target as AdActivity
                val w = activity.windowManager.defaultDisplay.width
                val h = activity.windowManager.defaultDisplay.height
                // The holder gets the display's full width and height, whatever size c_4 currently
                // has.
                activity.c_4.holder.setFixedSize(w, h)
                val params = FrameLayout.LayoutParams(-1, -1)
                params.gravity = 17
                activity.c_4.layoutParams = params
                // Setting layoutParams already requests a layout. forceLayout also marks this view
                // so its next measure and layout pass is not skipped.
                activity.c_4.forceLayout()
            }
            12 -> PlayerControlView.a(target as PlayerControlView)
            else -> HyBidEndCardView.e(target as HyBidEndCardView)
        }
    }
}
