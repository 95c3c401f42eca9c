// Stand-in for the Facebook SDK's FacebookCallback, which is not available here.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
