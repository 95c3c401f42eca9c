package game

/**
 * Every mode and menu option the code names, in one enum: the field generators (CLASSIC, DYNAMIC,
 * TETRIS_RANDOM), the start field types (NINETEEN, RANDOM), the tutorial and league modes, the
 * saved-game modes and the menu options. key names a mode in preferences and synced progress.
 */
enum class GameMode {
    CLASSIC, DYNAMIC, TETRIS_RANDOM,
    NINETEEN, RANDOM,
    EASY, HARD, EXPERT, PAIRS,
    TETRIS, SURVIVAL, CLASSICAL,
    BINARY, PROGRESSION, MEMORY,
    ClassicGame19, ClassicGameRandom, TetrisGame,
    Classic, ClassicOverhaul, Dynamic, Tetris,
    DynamicGame, ClassicGame, SurvivalGame,
    Back, Mute, Swipe, TimeAttack, Custom,
    NoAds, FbLogin;

    val key: String get() = name

    val id: String get() = key

    val tag: String get() = key

    companion object {
        fun fromKey(key: String?): GameMode? = entries.firstOrNull { it.key == key }

        fun fromId(id: String?): GameMode? = entries.firstOrNull { it.id == id }
    }
}
