/*
 * Runs the block at once on the main thread, otherwise posts it there through a Handler.
 */
package app.billing

import android.os.Handler
import android.os.Looper

fun runOnMainThread(block: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() == mainLooper) {
        block()
    } else {
        Handler(mainLooper).post(BlockRunnable(block))
    }
}
