package app.ads4

import android.app.Activity
import android.net.Uri
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.mediation.g_2
import com.applovin.impl.sdk.j_2
import com.applovin.sdk.AppLovinSdk
import com.ironsource.dj
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.qq
import com.unity3d.ironsourceads.rewarded.RewardedAd

/**
 * Runs one of several posted actions; [kind] selects the action, [target] and [argument]
 * carry the objects it works on.
 */
class DispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : Runnable {

    /**
     * Casts are unchecked, so a null target or argument, or one whose type does not match the
     * kind, throws.
     */
    override fun run() {
        // Any kind outside 0 to 6 falls through to the last branch.
        when (kind) {
            KIND_SKIP_AD_LOADING_TIME -> {
                val bundle = target as com.google.android.exoplayer2.source.hls.playlist.a_2.b_2
                bundle.j = false
                bundle.b(argument as Uri)
            }

            // Android views may only be changed on their UI thread, so this kind must run there.
            KIND_REMOVE_AD_CONTAINER ->
                (target as ViewGroup).removeView(
                    argument as FrameLayout
                )

            KIND_HANDLE_VIDEO_IMPRESSION ->
                com.applovin.impl.adview.a_2.a(
                    target as com.applovin.impl.adview.a_2,
                    argument as MotionEvent
                )

            KIND_CAPTURE_RESUMED_ACTIVITY ->
                g_2.s(target as g_2, argument as Activity)

            KIND_AD_REQUEST_LISTENER ->
                j_2.t(target as j_2, argument as AppLovinSdk.SdkInitializationListener)

            KIND_NOTIFY_INIT_FAILED ->
                dj.c(target as dj, argument as IronSourceError)

            KIND_NOTIFY_AD_AVAILABLE ->
                qq.c(target as qq, argument as RewardedAd)

            else ->
                (target as com.google.android.exoplayer2.audio.d.a_2).b.d(argument as f5.e)
        }
    }

    private companion object {
        /**
         * These values must stay distinct because run dispatches on them directly.
         */
        const val KIND_SKIP_AD_LOADING_TIME = 0
        const val KIND_REMOVE_AD_CONTAINER = 1
        const val KIND_HANDLE_VIDEO_IMPRESSION = 2
        const val KIND_CAPTURE_RESUMED_ACTIVITY = 3
        const val KIND_AD_REQUEST_LISTENER = 4
        const val KIND_NOTIFY_INIT_FAILED = 5
        const val KIND_NOTIFY_AD_AVAILABLE = 6
    }
}
