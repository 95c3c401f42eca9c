/*
 * Builds a JSON object from Version.f holding the SDK version's major, minor, patch and
 * pre-release parts. It stores the JSON text in the result ref and posts a DispatchRunnable with
 * the callback id to controller.w.
 */
package app.player

import jp.obvanex.sdk.android.v2.Version
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref
import org.json.JSONObject

 class SdkVersionTask(
        private val outerCallbacks: `PlayerEventController$webViewCallbacks$1`,
        private val controller: PlayerEventController,
        private val result: Ref.ObjectRef<String>,
        private val callbackId: Ref.ObjectRef<String>
    ) : Runnable {
        override fun run() {
            val version: Version = Version.f
            val versionJson = object : HashMap<String, Any?>() {}
            versionJson.put("major", version.a)
            versionJson.put("minor", version.b)
            versionJson.put("patch", version.c)
            versionJson.put("preRelease", version.d)
            result.element = JSONObject(versionJson).toString()
            // The result is written before posting, so the dispatched callback reads the complete
            // JSON string.
            controller.w.post(DispatchRunnable(outerCallbacks,callbackId, 0, result))
        }
    }
