/*
 * Picks a call by kind and passes target and argument to it, each cast to the type that call
 * needs; a mismatch throws ClassCastException. Kind 0 sends a command batch to a CommandQueue's
 * navigator. Kinds 1 to 6 and the fallback each hand the pair to a single method of another type.
 */
package navigation

import com.google.android.gms.ads.LoadAdError
import com.inmobi.media.E0_2
import com.inmobi.media.ya_2
import com.ironsource.dl
import com.unity3d.mediation.LevelPlayAdInfo
import com.yandex.mobile.ads.impl.iz0
import com.yandex.mobile.ads.impl.mc
import com.yandex.mobile.ads.impl.oc_2
import com.yandex.mobile.ads.impl.p7_2
import com.yandex.mobile.ads.impl.um
import com.yandex.mobile.ads.impl.yd_2

class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val q = target as CommandQueue
                val cmds = argument as Array<Command>
                // The elvis branch runs when no navigator is attached, so the batch waits in
                // pendingCommands until setNavigator replays it.
                q.navigator?.execute(cmds) ?: q.pendingCommands.add(cmds)
            }
            1 -> E0_2.b(target as E0_2, argument as ya_2)
            2 -> dl.l(target as dl, argument as LevelPlayAdInfo)
            3 -> iz0.b(target as iz0, argument as yd_2)
            4 -> oc_2.b(target as oc_2, argument as mc)
            5 -> um.e(target as um, argument as p7_2)
            6 -> (target as com.google.android.exoplayer2.audio.d.a_2).b.onAudioSinkError(argument as Exception)
            else -> io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.b_2.b(
                target as io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.b_2, argument as LoadAdError
            )
        }
    }
}
