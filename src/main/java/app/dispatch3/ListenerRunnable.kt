/*
 * Defers one call that needs two arguments, taking op first and then both objects. run casts first
 * and second to the types each op expects; op 1 delivers a batch of responses, and op 5 releases
 * an AudioTrack and updates a count shared by all DefaultAudioSink users.
 */
package app.dispatch3

import android.media.AudioTrack
import android.util.Pair
import app.media.CategoryGroup
import app.sdk.PrizeContinueListener
import app.sdk.SdkResponse
import app.video.VideoDimensions
import app.video.VideoEventListener
import com.facebook.GraphRequest
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.gms.ads.AdValue
import com.inmobi.media.E0_2
import com.inmobi.media.Xb_2
import com.ironsource.dl
import com.unity3d.mediation.LevelPlayAdSize
import com.yandex.mobile.ads.impl.ok1
import com.yandex.mobile.ads.impl.p3_2
import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c
import java.util.ArrayList

/** Runs one deferred call on [first] and [second], selected by [op]. */
class ListenerRunnable(
    val op: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    override fun run() {
        val arg2 = second
        val arg1 = first
        when (op) {
            0 -> E0_2.a(arg1 as E0_2, arg2 as Xb_2)
            1 -> {
                // Deliver each response to its callback, then notify the batch callbacks.
                val callbacks = arg1 as ArrayList<Pair<*, *>>
                val requests = arg2 as PrizeContinueListener
                // Each pair must hold a GraphRequest.b_2 and an SdkResponse; an empty list goes
                // straight to the batch callbacks.
                for (pair in callbacks) {
                    (pair.first as GraphRequest.b_2).a(pair.second as SdkResponse)
                }
                // Every batch callback gets the same PrizeContinueListener, and only after all
                // per-request callbacks have run.
                for (listener in requests.callbacks as ArrayList<PrizeContinueListener.Callback>) {
                    listener.onCompleted(requests)
                }
            }
            2 -> (arg1 as VideoEventListener.Dispatcher).listener.onVideoSizeChanged(arg2 as VideoDimensions)
            3 -> dl.k(arg1 as dl, arg2 as LevelPlayAdSize)
            4 -> ok1.c(arg1 as ok1, arg2 as p3_2)
            5 -> {
                val audioTrack = arg1 as AudioTrack
                val callback = arg2 as CategoryGroup
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    callback.open()
                    // g0 guards i0 and h0 together. With i0 at 1 the decrement reaches 0, so the
                    // executor is shut down and cleared; with i0 at 2 it only drops to 1 and the
                    // executor keeps running.
                    synchronized(DefaultAudioSink.g0) {
                        // Decrement the instance count and shutdown the release executor if needed.
                        if (--DefaultAudioSink.i0 == 0) {
                            DefaultAudioSink.h0.shutdown()
                            DefaultAudioSink.h0 = null
                        }
                    }
                }
            }
            else -> c.c_2.a(arg1 as c.c_2, arg2 as AdValue)
        }
    }
}
