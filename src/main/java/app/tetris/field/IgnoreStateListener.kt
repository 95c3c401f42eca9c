/*
 * Change listener that discards every field state change and serves as the default handler.
 */
package app.tetris.field

import app.board.GameFieldStateChange

object IgnoreStateListener : (GameFieldStateChange) -> Unit {
    override fun invoke(change: GameFieldStateChange) {
        //do nothing
    }

}
