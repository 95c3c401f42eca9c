/*
 * A Runnable that hands a callback id and a result string to the outer callbacks object's a method
 * when it runs.
 */
package app.player

import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref

class CallbackDispatchTask(
        private val outerCallbacks: `PlayerEventController$webViewCallbacks$1`,
        private val callbackId: Ref.ObjectRef<String>,
        private val result: Ref.ObjectRef<String>
    ) : Runnable {
        override fun run() {
            // Both refs are read only when run executes, so values written into them after
            // construction are the ones delivered.
            outerCallbacks.a(callbackId.element, result.element)
        }
    }
