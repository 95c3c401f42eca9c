package app.boosters

/**
 * The outcome of a tap on the bomb tool as the "Bomb Tapped" event names it ("Result"). No caller
 * reports one yet, so no outcome is listed.
 */
enum class BombResult(val value: String)
