/*
 * Serialises a MaioRequest's zone id, its test flag and, when present and non-empty, its bid data
 * into JSON. It stores the text in result and posts a callback with the callback id to
 * controller.w.
 */
package app.player

import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import jp.obvanex.sdk.android.v2.request.MaioRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ZoneRequestTask(private val maioRequest: MaioRequest,private val result: Ref.ObjectRef<String>,private val controller: PlayerEventController,private val outerCallbacks:`PlayerEventController$webViewCallbacks$1`,private val callbackId: Ref.ObjectRef<String>) : Runnable {
        override fun run() {
            val json = JSONObject()
            json.put("zoneId", maioRequest.a)
            json.put("test", maioRequest.b)
            val bidData = maioRequest.c
            // A null or empty bidData leaves the key out entirely instead of writing an empty
            // value.
            if (bidData != null && bidData.isNotEmpty()) {
                json.put("bidData", bidData)
            }
            result.element = json.toString()
            controller.w.post(com.vungle.ads.c(1,callbackId, outerCallbacks, result))
        }
    }
