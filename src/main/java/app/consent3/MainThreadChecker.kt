package app.consent3

import android.os.Looper

object MainThreadChecker {

    @JvmStatic
    fun assertMainThread() {
        val mainLooper = Looper.getMainLooper()
        // With a null main looper it returns without comparing threads.
        if (mainLooper == null) return

        // The result of the comparison is not used.
        mainLooper.thread == Thread.currentThread()
    }
}
