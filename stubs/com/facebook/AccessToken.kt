// Stand-in for the Facebook SDK's AccessToken (a sign-in service; the served facebook-core can't
// start without the project's Facebook app id and client token, which this build has not). No one
// is logged in: the current token stays null unless a caller (a test) sets one with
// setCurrentAccessToken.
package com.facebook

import java.util.Date

class AccessToken(
    val token: String,
    val userId: String,
    val permissions: Set<String> = emptySet(),
    val declinedPermissions: Set<String> = emptySet(),
    val expires: Date = Date(Long.MAX_VALUE),
) {
    interface AccessTokenRefreshCallback {
        fun OnTokenRefreshed(accessToken: AccessToken?)
        fun OnTokenRefreshFailed(exception: FacebookException?)
    }

    companion object {
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }

        /**
         * No token server here: the refresh answers with the current token (null when logged out).
         */
        @JvmStatic
        fun refreshCurrentAccessTokenAsync(callback: AccessTokenRefreshCallback?) {
            callback?.OnTokenRefreshed(current)
        }
    }
}
