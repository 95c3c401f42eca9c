/*
 * Holds one captured `delegate` and serves as several listener, supplier and executable types.
 * Each override casts `delegate` to the type its callback expects and passes it on together with
 * the callback's arguments. `id` matters only in `invoke`: id 2 hands the captured player's
 * available-commands value to the listener, and any other id passes the player state and listener
 * to a static helper of the player class. A delegate of the wrong type for the interface in use
 * surfaces as ClassCastException when that callback fires.
 */
package christmas.tle

import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import io.bidmachine.Executable
import io.bidmachine.TargetingParams
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.protobuf.sdk.App
import io.bidmachine.utils.lazy.LazyValue
import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity
import net.pubnative.lite.sdk.vpaid.CloseButtonListener

// Shared callback holder: `id` selects which target the captured `delegate` is forwarded to.
internal class Delegate(
    @JvmField val delegate: Any?,
    @JvmField val id: Int
) : Fe.c<Any?, Any?, Any?>, RequirementsWatcher.Listener, W5.p_2.a_2<Any?>, LazyValue<Any?>, Executable<Any?>,
    ListenerSet.Event<Any?>, CloseButtonListener {

    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any?, second: Any?): Any? {
        // The captured function's result must be a Map; any other result makes the cast throw.
        return (delegate as (Any?, Any?) -> Any?).invoke(first, second) as Map<*, *>
    }

    override fun execute(value: Any?) {
        TargetingParams.a(delegate as App.Builder, value as Array<String>)
    }

    override fun get(): Any? {
        return io.bidmachine.d.d_2.l(delegate as io.bidmachine.d)
    }

    override fun invoke(listener: Any?) {
        when (id) {
            2 -> {
                (listener as com.google.android.exoplayer2.w_2.c)
                    .onAvailableCommandsChanged((delegate as com.google.android.exoplayer2.k_2).N)
                return
            }
            else -> {
                SimpleBasePlayer.g(delegate as SimpleBasePlayer.State, listener as Player.Listener)
                return
            }
        }
    }

    override fun onCloseButtonVisible() {
        VastRewardedActivity.c(delegate as VastRewardedActivity)
    }

    override fun onRequirementsStateChanged(watcher: RequirementsWatcher, notMetRequirements: Int) {
        DownloadManager.a(delegate as DownloadManager, watcher, notMetRequirements)
    }
}
