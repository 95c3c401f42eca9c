/*
 * A shared action that does nothing; NO_OP is its only instance.
 */
package com.obnenor.numberama.activity.campaigns

internal class NoOpAction private constructor() : () -> Unit {
    override fun invoke() = Unit
    companion object { val NO_OP: () -> Unit = NoOpAction() }
}
