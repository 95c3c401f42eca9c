package app.elvenix

/**
 * The kind of a GameChange; each subclass fixes its own.
 */
enum class ChangeType {
    RESHUFFLE, ADD_NEW, CHANGE, REMOVE_PRESENTS_PREMIUM, PRESENT_GRANT, SWAP, REMOVE_MOST_POPULAR, BOMB
}
