// Stand-in for the Facebook SDK's CallbackManager (a sign-in service; the served facebook-core
// can't start without the project's Facebook app id and client token, which this build has not): no
// Facebook activity ever returns a result, so there is nothing to hand on.
package com.facebook

import android.content.Intent

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}
