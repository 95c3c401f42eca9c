package app.inapp

/**
 * The size of a shop pack, which picks its icon.
 */
enum class ItemDecor {
    SMALL,
    MEDIUM,
    LARGE,
}
