// Stand-in for Firebase's app object (com.google.firebase.FirebaseApp), which is not available here:
// no Firebase project is configured, so, as with the real SDK in that case, there is no default app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @JvmStatic fun getInstance(): FirebaseApp =
            throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
