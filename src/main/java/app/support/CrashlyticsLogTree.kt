/*
 * Forwards Logger2 output to Firebase Crashlytics: each message is added to the crash log and any
 * throwable is recorded as a non-fatal exception, while tag and priority are ignored.
 */
package app.support

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2

class CrashlyticsLogTree : Logger2.Tree() {

    /**
     * The Crashlytics instance is fetched on the first log call, not when the tree is created.
     */
    val crashlytics = lazy(CrashlyticsProvider.instance)

    override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
        crashlytics.value.apply {
            log(message)
            if (t != null) recordException(t)
        }
    }

    private class CrashlyticsProvider : Function0<FirebaseCrashlytics> {

        override fun invoke() = FirebaseCrashlytics.getInstance()

        companion object {
            val instance = CrashlyticsProvider()
        }
    }
}
