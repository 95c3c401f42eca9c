package support

import androidx.annotation.DrawableRes
import com.obnenor.numberama.R
import game.GameMode

/**
 * The large picture of a game mode (the pause dialog's icon): the mode pictures the stats screen
 * shows for the classic, random and tetris games.
 */
@DrawableRes
fun GameMode.iconResLarge(): Int = when (this) {
    GameMode.TetrisGame, GameMode.TETRIS, GameMode.TETRIS_RANDOM, GameMode.Tetris -> R.drawable.img_tetris_result
    GameMode.ClassicGameRandom, GameMode.RANDOM, GameMode.DYNAMIC, GameMode.Dynamic, GameMode.DynamicGame -> R.drawable.img_random_result
    else -> R.drawable.img_classic19_result
}
