package app.achievements

/**
 * Every achievement the game grants. key is how granted, pending and claimed achievements are
 * stored; CHRISTMAS_WIZARD, granted for finishing the Christmas tasks, is the one time-limited
 * event (TLE) achievement.
 */
enum class Achievement {
    FIRST_CLASSIC_GAME_WON, FIRST_CLASSIC_RANDOM_GAME_WON, FIRST_TETRIS_GAME_WON,
    GAME_SOLVED_EARLIER_THEN_30_MINUTES, HOURS_10_ALL_GAMES, HOURS_1_ONE_GAME, LOGIN,
    MOVES_100_ONE_GAME, MOVES_100_ONE_GAME_TER, MOVES_GTE_250_ONE_GAME, MOVES_GTE_250_ONE_GAME_NO_HINTS,
    NO_HINTS_STREAK_50_GTE_250, NO_UNDO_STREAK_50,
    PAIRS_100, PAIRS_1000, PAIRS_1000_ALL_GAMES, PAIRS_100_NO_HINT_ONE_GAME, PAIRS_100_NO_UNDO_ONE_GAME,
    PAIRS_10_ONE_GAME, PAIRS_250_CLASSIC, PAIRS_250_DYNAMIC, PAIRS_250_ONE_GAME, PAIRS_250_RANDOM_TETRIS,
    POINTS_1000_ONE_GAME, POINTS_100K_ONE_GAME, POINTS_500K_ONE_GAME,
    READER_0, READER_1, READER_2, READER_3, READER_4, READER_5, READER_6, READER_7,
    READER_8, READER_9, READER_10, READER_11, READER_12, READER_13, READER_14, READER_15,
    SPEED_150, SPEED_ONE_GAME_35, WINS_10, CHRISTMAS_WIZARD;

    val key: String get() = name

    val isTle: Boolean get() = this == CHRISTMAS_WIZARD

    /**
     * The progress (AchievementsRepository.getProgress) at which the achievement is earned: the
     * count its name gives (pairs, moves, hours, minutes, wins, points); 1 for the yes/no ones.
     */
    val target: Float
        get() = when (this) {
            HOURS_10_ALL_GAMES, PAIRS_10_ONE_GAME, WINS_10 -> 10f
            SPEED_ONE_GAME_35 -> 35f
            NO_HINTS_STREAK_50_GTE_250, NO_UNDO_STREAK_50 -> 50f
            MOVES_100_ONE_GAME, MOVES_100_ONE_GAME_TER, PAIRS_100,
            PAIRS_100_NO_HINT_ONE_GAME, PAIRS_100_NO_UNDO_ONE_GAME -> 100f
            SPEED_150 -> 150f
            MOVES_GTE_250_ONE_GAME, PAIRS_250_CLASSIC, PAIRS_250_DYNAMIC, PAIRS_250_ONE_GAME,
            PAIRS_250_RANDOM_TETRIS -> 250f
            PAIRS_1000, PAIRS_1000_ALL_GAMES, POINTS_1000_ONE_GAME -> 1000f
            POINTS_100K_ONE_GAME -> 100_000f
            POINTS_500K_ONE_GAME -> 500_000f
            else -> 1f
        }

    val completionValue: Float get() = target

    companion object {
        fun all(): Set<Achievement> = values().toSet()
    }
}
