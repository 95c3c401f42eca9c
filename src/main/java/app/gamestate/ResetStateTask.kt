/*
 * An Rx action that clears both stored zones of the given store back to null holders.
 */
package app.gamestate

import app.support.ValueHolder

class ResetStateTask(local: LocalStore) : io.reactivex.rxjava3.functions.Action {
    private val local = local

    override fun run() {
        val prefs = local.prefsDataSource
        prefs.currentZone.set(ValueHolder(null))
        prefs.nextZone.set(ValueHolder(null))
    }
}
