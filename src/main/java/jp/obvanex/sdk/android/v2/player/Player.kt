/*
 * Builds a full-screen ad player on a WebView and sends ad loading and showing to a
 * PlayerEventController. The controller is created with the constructor's callback and stays the
 * same for the player's life.
 */
package jp.obvanex.sdk.android.v2.player

import android.content.Context
import android.webkit.WebView
import jp.obvanex.sdk.android.v2.advideoview.VideoViewWrapper
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdLoadCallback
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdShowCallback
import jp.obvanex.sdk.android.v2.request.MaioRequest

class Player(context: Context,
             callback: IPlayerCallback) : IPlayer {


    @JvmField
    val eventController: IPlayerEventController

    lateinit var webView: WebView


    init {

        // This one WebView instance is given to both the video wrapper and the playable view.
        val view = WebView(context)

        val videoViewWrapper = VideoViewWrapper(context, view)


        // Assigned in init so the non-null val is set before any load or show call reaches it.
        eventController = PlayerEventController(context, callback)

        val playableView = PlayableView(context, view)
    }


    override fun showFullScreenAd(context: Context,
                                  callback: IFullScreenAdShowCallback) {

        eventController.showAd(callback)
    }


    /**
     * Forwards only the request and load callback to the controller.
     */
    override fun loadFullScreenAd(maioRequest: MaioRequest,
                                  callback: IFullScreenAdLoadCallback,
                                  playerCallback: IPlayerCallback) {

        eventController.loadAd(maioRequest, callback)
    }
}
