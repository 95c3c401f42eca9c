package app.support

import com.google.android.material.search.SearchView
import com.ironsource.dl
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import net.pubnative.lite.sdk.mraid.MRAIDView

class DeferredCall(
    private val target: Any,
    private val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // kind selects how target is cast. A mismatched pair throws ClassCastException when run,
        // and any kind above 3 is treated as MRAIDView.
        when (kind) {
            0 -> (target as Function0<Unit>)()
            1 -> (target as SearchView).requestFocusAndShowKeyboardIfNeeded()
            2 -> dl.n(target as dl)
            3 -> FullScreenAd.o(target as FullScreenAd)
            else -> (target as MRAIDView).close()
        }
    }
}
