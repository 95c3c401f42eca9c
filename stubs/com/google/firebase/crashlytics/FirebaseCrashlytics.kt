// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which this build
// does not have: it keeps nothing and sends nothing. Only the members the app calls.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun log(message: String) = Unit

    fun recordException(throwable: Throwable) = Unit

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
