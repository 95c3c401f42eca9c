package app.game3

/** Which of the add and shuffle tool buttons the random classic game shows. */
enum class AddOrShuffleState {
    ADD, SHUFFLE
}
