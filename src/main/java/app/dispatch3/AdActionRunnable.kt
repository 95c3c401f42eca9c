/*
 * Holds up to three captured objects and, when run, casts them to the types that kind selects and
 * passes them to a single call. Kind 2 instead reports video playback progress to a web view, and
 * any kind above 3 falls to the instance call on owner. Each cast assumes the creator paired kind
 * with matching argument types, so a mismatch fails with ClassCastException only when run
 * executes.
 */
package app.dispatch3

import android.content.Context
import android.webkit.WebView
import android.widget.VideoView
import com.five_corp.ad.internal.ad.h_2
import com.five_corp.ad.internal.ad.k_2
import com.five_corp.ad.internal.view.I_2
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.E0_2
import com.inmobi.media.rc_2
import com.my.target.i7_2
import com.my.target.nativeads.banners.NativePromoBanner
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.core.properties.SdkProperties
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$setupTimer$1`

/**
 * Runs one of several deferred calls, selected by [kind], on the captured objects.
 */
class AdActionRunnable(
    val owner: Any?,
    val arg0: Any?,
    val kind: Int,
    val arg1: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> rc_2.a(owner as E0_2, arg0 as rc_2, arg1 as InMobiAdRequestStatus)
            1 -> SdkProperties.a(owner as IUnityAdsInitializationListener, arg0 as UnityAds.UnityAdsInitializationError, arg1 as String)
            2 -> {
                `PlayerEventController$setupTimer$1`.e
                val view = owner as VideoView
                arg0 as WebView
                val controller = arg1 as PlayerEventController
                // Progress is sent only while the video plays; a paused or stopped view sends
                // nothing.
                if (view.isPlaying) {
                    // Playback position in whole seconds.
                    val sec = view.currentPosition / 1000
                    // Integer division truncates, so 2999 ms becomes 2, and the script receives
                    // the controller's c_4 value and those seconds as arguments.
                    val jsCall = "window.miraibox.eventback(${controller.c_4}, $sec, )"
                    // A null callback means the script's return value is discarded.
                    arg0.evaluateJavascript(jsCall, null)
                }
            }
            3 -> i7_2.a(owner as String, arg0 as NativePromoBanner, arg1 as Context)
            else -> (owner as k_2).a(arg0 as h_2, arg1 as I_2)
        }
    }
}
