/*
 * Writes the score, lives left and time into a Bundle under the same keys that
 * GameLostTetrisDialogFragment reads back in onViewCreated.
 */
package com.obnenor.numberama.game.dialogs.gamelosttetris

import android.os.Bundle

internal class ArgsBundleWriter(
    private val score: Int,
    private val livesLeft: Int,
    private val time: Long,
) : ((Bundle) -> Unit) {
    override fun invoke(args: Bundle) {
        args.putLong("arg_time", time)
        args.putInt("arg_score", score)
        args.putInt("arg_lives_left", livesLeft)
    }
}
