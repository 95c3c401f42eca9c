// Stand-in for the Facebook SDK's FacebookCallback (a sign-in service; the served facebook-core
// can't start without the project's Facebook app id and client token, which this build has not).
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
