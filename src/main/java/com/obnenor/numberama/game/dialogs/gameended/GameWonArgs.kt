package com.obnenor.numberama.game.dialogs.gameended

import android.os.Bundle

/**
 * GameWonDialog arguments
 * @property time game time
 * @property score game score
 */
class GameWonArgs(
    val time: Long,
    val score: Int
) : (Bundle) -> Unit {

    /**
     * Keys must stay equal to ARG_TIME and ARG_SCORE in GameWonDialogFragment.
     */
    override fun invoke(dest: Bundle) {
        dest.run {
            putLong("arg_time", time)
            putInt("arg_score", score)
        }
    }
}
