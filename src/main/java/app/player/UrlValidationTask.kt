/*
 * Passes a URL to controller.k.b and, when that call succeeds, sets result to "1" and posts a
 * callback to controller.w.
 */
package app.player

import java.net.URL
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref

class UrlValidationTask(
        private val controller: PlayerEventController,
        private val url: Ref.ObjectRef<String>,
        private val result: Ref.ObjectRef<String>,
        private val outerCallbacks: `PlayerEventController$webViewCallbacks$1`,
        private val callbackId: Ref.ObjectRef<String>
    ) : Runnable {
        override fun run() {
            // If building the URL or calling k.b throws, run returns silently, so no callback is
            // posted and result stays unchanged.
            try {
                controller.k.b(URL(url.element))
            } catch (e: Exception) {
                return
            }
            result.element = "1"
            controller.w.post(com.google.firebase.crashlytics.internal.common.f_2(outerCallbacks, callbackId, 1, result))
        }
    }
