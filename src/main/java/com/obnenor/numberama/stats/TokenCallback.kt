/*
 * Adapts Facebook's token refresh callback to two lambdas and wraps a refreshed token in
 * FbTokenInfo. A null refreshed token calls neither lambda.
 */
package com.obnenor.numberama.stats

import com.facebook.AccessToken
import com.facebook.FacebookException
import app.stats.FbTokenInfo

class TokenCallback(val onSuccess: (FbTokenInfo) -> Unit,
                    val onError: (FacebookException?) -> Unit) : AccessToken.AccessTokenRefreshCallback {
    override fun OnTokenRefreshed(accessToken: AccessToken?) {
        accessToken?.let { onSuccess(FbTokenInfo(it)) }
    }

    override fun OnTokenRefreshFailed(exception: FacebookException?) {
        onError(exception)
    }
}
