/*
 * A shared do-nothing creature-click callback: a singleton no-argument function that only logs
 * that no listener is set.
 */
package com.obnenor.numberama.game.ui.views

import kotlin.jvm.internal.Lambda
import timber.log.Timber

class NoCreatureClickHandler private constructor() : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        Timber.i("no click listener on creatures click")
    }

    companion object {
        @JvmField
        val INSTANCE = NoCreatureClickHandler()
    }
}
