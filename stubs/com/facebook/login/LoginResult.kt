// Stand-in for the Facebook SDK's LoginResult (a sign-in service, played here).
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
