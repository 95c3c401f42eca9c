package game.logic.classic

/**
 * The hues a points zone is drawn in; number and id are the hue's place in this list.
 */
enum class PaletteColor {
    GREEN, BLUE, PINK, ORANGE, PORTAGE, VIOLET, WHITE, YELLOW_GREEN;

    val number: Int get() = ordinal

    val id: Int get() = ordinal
}
