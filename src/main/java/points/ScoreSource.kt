package points

/**
 * The rule that scored a move.
 */
enum class ScoreSource {
    SIMPLE, PAIR_10, LINE_REMOVAL, BOMB, TUTORIAL
}
