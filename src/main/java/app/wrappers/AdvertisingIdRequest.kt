package app.wrappers

import Ae.B_2
import Ae.z_2
import android.content.Context
import androidx.arch.core.util.Function
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import com.five_corp.ad.internal.layouter.e
import com.five_corp.ad.internal.view.f_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.json.JSONArray

/**
 * Each interface method casts delegate to a different type, so an instance works only through the
 * interface that matches the object passed in; other calls throw ClassCastException.
 */
class AdvertisingIdRequest(delegate: Any) : f_2, B_2<AdvertisingIdClient.Info>,
    ListenerSet.Event<Player.Listener>, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    Function<JSONArray, Any?> {
    private val delegate: Any

    override fun subscribe(emitter: z_2<AdvertisingIdClient.Info>) {
        // This cast is outside the try, so a delegate that is not a Context throws instead of
        // reaching onError.
        val context = delegate as Context
        try {
            // This call blocks and must stay off the main thread; its failures are passed to the
            // emitter instead of being thrown.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            (emitter as Pe.a_2.a_3<AdvertisingIdClient.Info>).onSuccess(info)
        } catch (e: Exception) {
            (emitter as Pe.a_2.a_3<AdvertisingIdClient.Info>).onError(e)
        }
    }

    init {
        this.delegate = delegate
    }


    override fun a(f: Float, f2: Float) {
        (delegate as e).b(f, f2)
    }


    override fun apply(p: JSONArray): Any? {
        return com.applovin.impl.sdk.ad.b_2.A(delegate as com.applovin.impl.sdk.ad.b_2, p)
    }


    override fun createAdaptiveTrackSelection(
        definition: ExoTrackSelection.Definition,
    ): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(delegate as RandomTrackSelection.Factory, definition)
    }


    override fun invoke(p1: Player.Listener) {
        SimpleBasePlayer.i(delegate as SimpleBasePlayer.State, p1)
    }
}
