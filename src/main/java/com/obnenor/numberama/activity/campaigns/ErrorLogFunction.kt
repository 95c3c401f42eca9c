/*
 * Function object that passes each throwable it receives to the logger tree's error method.
 */
package com.obnenor.numberama.activity.campaigns

import logging.Logger

class ErrorLogFunction(private val receiver: Logger.Tree) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        receiver.error(throwable)
    }
}
