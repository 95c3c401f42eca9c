/*
 * Runs a task on the main thread, inline if already there, otherwise posted later to the main
 * looper.
 */
package app.support

import android.os.Handler
import android.os.Looper

object MainThreadRunner {

    fun runOnMainThread(task: Function0<Unit>) {
        val mainLooper = Looper.getMainLooper()
        if (Looper.myLooper() == mainLooper) {
            task()
        } else {
            Handler(mainLooper).post(DeferredCall(target = task, kind = 0))
        }
    }
}
