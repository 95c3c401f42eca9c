package gamestate

/**
 * The two field kinds: CLASSIC links cells in reading order, TETRIS fills rows from below.
 */
enum class FieldType {
    CLASSIC, TETRIS
}
