package gamefield

/** What a tap on the game field does: select numbers, place the bomb or pick the two cells to swap. */
enum class FieldSelectionMode {
    REGULAR, BOMB_SELECTION, SWAP_SELECTION
}
