package gamemode

import android.os.Bundle
import game.GameMode

/**
 * The game mode in a screen's or dialog's arguments, stored by its key.
 */
object GameTypeArguments {
    private const val ARG_GAME_MODE = "arg_game_mode"

    fun read(bundle: Bundle): GameMode? = GameMode.fromKey(bundle.getString(ARG_GAME_MODE))

    fun write(bundle: Bundle, mode: GameMode) = bundle.putString(ARG_GAME_MODE, mode.key)
}

fun readGameMode(bundle: Bundle): GameMode? = GameTypeArguments.read(bundle)

@JvmName("readGameModeOf")
fun Bundle.readGameMode(): GameMode? = GameTypeArguments.read(this)

fun writeGameMode(bundle: Bundle, mode: GameMode) = GameTypeArguments.write(bundle, mode)
