package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import app.adevents.AdEventBus
import app.launch.LaunchSource
import app.router.FragmentCreator
import app.rx.EventConsumer
import app.util.ui.setFragmentArguments
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.numberama.wordle.WordleArgsBuilder
import com.obnenor.numberama.wordle.WordleGameFragment
import com.five_corp.ad.AdLoader
import com.five_corp.ad.FiveAdErrorCode
import com.yandex.mobile.ads.impl.dk1
import com.yandex.mobile.ads.impl.gk1
import com.yandex.mobile.ads.impl.ng1
import com.yandex.mobile.ads.impl.z60
import io.bidmachine.Executable
import io.bidmachine.Y_2

// kind selects which player listener event is dispatched
class WordleGameScreen(
    @JvmField val source: Any,
    @JvmField val kind: Int,
) : FragmentCreator, ListenerSet.Event<Any>, EventConsumer, dk1.a_2, Executable,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any>,
    com.five_corp.ad.i_2 {
    override fun createFragment(it: FragmentFactory): Fragment {
        // Each override casts source to the type it needs. Only the override that matches the
        // object passed as source can run; the others throw ClassCastException.
        val gameSource = source as LaunchSource
        return WordleGameFragment().apply {
            // The launch source reaches the fragment only through these arguments.
            val args = WordleArgsBuilder(gameSource)
            setFragmentArguments(args)
        }
    }

    override fun a(ng: ng1): dk1 = gk1.a_2.b(source as z60, ng)

    override fun execute(o: Any?) {
        (source as Y_2.d).onLoadFromStoreSuccess(o as Y_2.b_2)
    }

    override fun invoke(o: Any) {
        when (kind) {
            // kind 1 uses the androidx media3 types, and any other kind uses the io.bidmachine
            // copies. The source and the listener must both come from the set that matches kind.
            1 -> SimpleBasePlayer.h(source as SimpleBasePlayer.State, o as Player.Listener)
            else -> io.bidmachine.media3.common.SimpleBasePlayer.o(
                source
                        as io.bidmachine.media3.common.SimpleBasePlayer.State,
                o as io.bidmachine.media3.common.Player.Listener
            )
        }
    }

    /**
     * Forwards the error code unchanged to the callback held in source.
     */
    override fun onError(code: FiveAdErrorCode) {
        (source as AdLoader.LoadNativeAdCallback).onError(code)
    }

    override fun bindAd(event: AdEventBus.Event) {
        // source must be the FullscreenAd that loads on this event.
        FullscreenAd.loadAdOnEvent(source as FullscreenAd, event)
    }
}
