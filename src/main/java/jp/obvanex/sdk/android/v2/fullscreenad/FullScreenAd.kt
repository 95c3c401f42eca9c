/*
 * Drives one full-screen ad through load and then show. load checks the zone id and connectivity,
 * then creates a Player that reports back through onReady and onError. onError sends each code to
 * the load or show callback by its range and by the loaded and shown flags. show succeeds only
 * once and only after onReady, and loadCallback must be assigned before load runs or any error is
 * raised.
 */
package jp.obvanex.sdk.android.v2.fullscreenad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.URL
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.player.IPlayer
import jp.obvanex.sdk.android.v2.player.IPlayerCallback
import jp.obvanex.sdk.android.v2.player.Player
import jp.obvanex.sdk.android.v2.request.MaioRequest

class FullScreenAd(request: MaioRequest) : IFullScreenAd, IPlayerCallback {

    lateinit var loadCallback: IFullScreenAdLoadCallback
    private lateinit var player: IPlayer
    private var loaded: Boolean = false
    private var shown: Boolean = false
    private var showCallback: IFullScreenAdShowCallback? = null
    private val clientUrl = URL("https://res-creatives.adsdk.example/ad/v1/platform/android/android.html")

    fun load(context: Context, request: MaioRequest) {
        if (request.zoneId.isEmpty()) {
            this.onError(ErrorCode.zoneNotFound)
            return
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork == null) {
            this.onError(ErrorCode.noNetwork)
            return
        }
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Missing capabilities, or a network with no Wi-Fi, cellular or Ethernet transport, is
        // reported as noNetwork.
        if (networkCapabilities == null ||
            !(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
            this.onError(ErrorCode.noNetwork)
            return
        }

        // The Player gets this object as its IPlayerCallback, so readiness and failures come back
        // through onReady and onError.
        this.player = Player(context, this)
        this.player.loadFullScreenAd(request, this.loadCallback, this)
    }

    override fun onReady() {
        this.loaded = true
        this.loadCallback.onLoaded()
    }

    override fun onError(code: ErrorCode) {
        // 10000番台はロード、20000番台は表示のコールバックへ通知
        if (10000 <= code.value && code.value < 20000) {
            this.loadCallback.onError(code)
        } else if (20000 <= code.value && code.value < 30000 && this.showCallback != null) {
            this.showCallback?.onError(code)
        } else if (!this.loaded && code.value == 0) {
            this.loadCallback.onError(code)
        } else if (this.loaded && !this.shown && code.value == 0) {
            this.showCallback?.onError(code)
        } else {
            this.loadCallback.onError(code)
        }
    }

    override fun show(context: Context, showCallback: IFullScreenAdShowCallback?) {
        // Stored before the checks so that errors they raise can be routed to it by onError.
        this.showCallback = showCallback
        if (!this.loaded) {
            this.onError(ErrorCode.notReadyYet)
            return
        }
        if (this.shown) {
            this.onError(ErrorCode.alreadyShown)
            return
        }
        this.player.showFullScreenAd(context, showCallback)
        // Set only after the player call returns, and a second show is then rejected with
        // alreadyShown.
        this.shown = true
    }
}
