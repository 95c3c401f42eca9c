/*
 * Logs every throwable passed in as an authorization error through Logger2's logger.
 */
package app.functions

import logging.Logger2

object AuthErrorLogger :
    kotlin.jvm.functions.Function1<Throwable, Unit> {
    override fun invoke(
        e: Throwable
    ) {
        Logger2.logger.error(e, "error authorizing")
    }

}
