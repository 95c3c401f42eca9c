package app.player

import android.os.Handler
import android.util.Pair
import io.bidmachine.AdsFormat
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.media3.exoplayer.MediaSourceList
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref

/**
 * One Runnable for four different calls. kind picks the call, and each field is cast to the type
 * that call needs.
 */
class DispatchRunnable(
    private val webViewCallbacks: Any?,
    private val arg1: Any?,
    private val kind: Int,
    private val arg2: Any?

) : Runnable {

    override fun run() {
        // Any kind other than 0, 1 or 2 falls through to the measurer call.
        when (kind) {
            0 -> (webViewCallbacks as `PlayerEventController$webViewCallbacks$1`).a(
                (arg1 as Ref.ObjectRef<*>).element as String,
                (arg2 as Ref.ObjectRef<*>).element as String
            )

            // arg2 and arg1 are passed here in swapped order.
            1 -> GAMLoader.b_2.a(
                webViewCallbacks as GAMLoader.b_2,
                arg2 as AdsFormat,
                arg1 as GAMLoader.c
            )

            2 -> MediaSourceList.a_2.i(
                webViewCallbacks as MediaSourceList.a_2, arg1 as Pair<*, *>, arg2 as MediaLoadData
            )

            else -> BaseCompositeMeasurer.a(
                webViewCallbacks as BaseCompositeMeasurer, arg1 as Handler, arg2 as Runnable
            )
        }
    }
}
