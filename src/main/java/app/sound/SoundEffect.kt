package app.sound

/**
 * The game's sound effects. Each plays assets/sounds/<fileName>; the long jingles (usePlayer) go
 * through a MediaPlayer and are not preloaded (isPersistent), the rest through the SoundPool.
 * Effects that can fire many times a second (picks, deletes, moves) are throttled.
 */
enum class SoundEffect(
    val fileName: String,
    val usePlayer: Boolean = false,
    val throttleMs: Long = 0L,
) {
    Button("button.mp3"),
    NumberPick("number_pick.mp3", throttleMs = 100L),
    PairDelete("pair_delete.mp3", throttleMs = 100L),
    PairDelete2("pair_delete_2.mp3", throttleMs = 100L),
    LineDelete("line_delete.mp3", throttleMs = 100L),
    DeleteAllNumbers("delete_all_numbers.mp3"),
    SquareMove("square_move.mp3", throttleMs = 100L),
    AddNumbers("add_numbers.mp3"),
    MixNumbers("mix_numbers.mp3"),
    NoMovesSound("no_moves.mp3"),
    BoosterAdd("booster_add.mp3"),
    Bomb("bomb.mp3"),
    Light("light.mp3"),
    Undo("undo.mp3"),
    Error("error.mp3"),
    PopupNegative("popup_negative.mp3"),
    PopupOffer("popup_offer.mp3"),
    PopupSuccess("popup_success.mp3"),
    Gift("gift.mp3"),
    Login("login.mp3"),
    Start("start.mp3"),
    Achievement("achievement.mp3", usePlayer = true),
    Win("win.mp3", usePlayer = true),
    Lose("lose.mp3", usePlayer = true);

    /** Played through a MediaPlayer each time, so never loaded into the SoundPool. */
    val isPersistent: Boolean get() = usePlayer
}
