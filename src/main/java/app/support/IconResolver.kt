package app.support

import androidx.annotation.DrawableRes
import com.obnenor.numberama.R
import game.GameMode

object IconResolver {
    @DrawableRes
    fun iconResFor(gameMode: GameMode) = when (gameMode) {
        GameMode.BINARY -> R.drawable.icon_binary
        GameMode.PROGRESSION -> R.drawable.icon_progression
        GameMode.MEMORY -> R.drawable.icon_memory
        // The other modes have no icon of their own.
        else -> 0
    }
}
