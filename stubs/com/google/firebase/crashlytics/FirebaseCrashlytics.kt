// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the served one
// can't start here, as it comes from the default FirebaseApp, which needs the project's
// google-services values (app id, API key) that this build has not. It keeps nothing and sends
// nothing. Only the members the app calls.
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
