// Stand-in for the Facebook SDK's AccessToken (Facebook login is not available here): there is
// never a signed-in user, so the current token is null.
package com.facebook

class AccessToken(val token: String) {
    companion object {
        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = null
    }
}
