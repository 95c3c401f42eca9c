package app.gamestate

import app.support.ValueHolder

class ResetStateTask(local: LocalStore) : Fe.a_2 {
    private val local = local

    /**
     * Clears both stored zones, the same pair that saveState writes.
     */
    override fun run() {
        val prefs = local.prefsDataSource
        prefs.currentZone.set(ValueHolder(null))
        prefs.nextZone.set(ValueHolder(null))
    }
}
