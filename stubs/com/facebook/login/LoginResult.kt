// Stand-in for the Facebook SDK's LoginResult, which is not available here.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
