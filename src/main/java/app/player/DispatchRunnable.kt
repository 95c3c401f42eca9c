package app.player

import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref

/**
 * One Runnable for four different calls. kind picks the call, and each field is cast to the type
 * that call needs. Only kind 0 (the web view callback, from SdkVersionTask) is reached; the other
 * kinds called into ad SDKs that are not part of this build.
 */
class DispatchRunnable(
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

            else -> throw IllegalArgumentException("Unsupported dispatch kind: $kind")
        }
    }
}
