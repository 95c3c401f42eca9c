/*
 * Fills a NoInternetDialog's arguments. The retry flag is always written; the action is stored as
 * its enum ordinal and only when it is not null.
 */
package com.obnenor.numberama.login

import android.os.Bundle

class NoInternetArgsInitializer(
    private val withRetry: Boolean,
    private val action: NoInternetAction?
) : (Bundle) -> Unit {

    override fun invoke(args: Bundle) {
        args.putBoolean("arg_retry", withRetry)
        action?.ordinal?.apply { args.putInt("action", this) }
    }
}
