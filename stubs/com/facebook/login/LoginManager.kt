// Stand-in for the Facebook SDK's LoginManager (a sign-in service, played here). A login answers
// "cancelled" (not logged in) unless a test has set nextLogin, whose token it then reports.
package com.facebook.login

import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>) {
        val token = nextLogin
        if (token == null) {
            callback?.onCancel()
        } else {
            AccessToken.setCurrentAccessToken(token)
            callback?.onSuccess(LoginResult(token))
        }
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    companion object {
        private val instance = LoginManager()

        /** The account the next login succeeds with; only a test sets it. */
        @JvmStatic
        var nextLogin: AccessToken? = null

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
