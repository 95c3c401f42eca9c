/*
 * Runs one of two calls, chosen by kind. Kind 0 unwraps two Ref.ObjectRef holders as strings and
 * passes them to the web view callbacks' a. Any other kind calls l.b with a g6_2 and a Context. A
 * field of the wrong type throws ClassCastException when run.
 */
package app.player

import android.content.Context
import com.my.target.g6_2
import com.my.target.l
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref

class CallbackRunnable(
    private val webViewCallbacks: Any?,
    private val arg1: Any?,
    private val kind: Int,
    private val arg2: Any?

) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (webViewCallbacks as `PlayerEventController$webViewCallbacks$1`).a(
                (arg1 as Ref.ObjectRef<*>).element as String,
                (arg2 as Ref.ObjectRef<*>).element as String
            )

            else -> (webViewCallbacks as l).b(
                arg1 as g6_2, arg2 as Context
            )

        }
    }
}
