package app.boosters

/**
 * The outcome of a tap on the bomb tool as the "Bomb Tapped" event names it ("Result").
 */
enum class BombResult(val value: String) {
    CANCEL("Cancel"),
    BLOWN_UP("Blown Up")
}
