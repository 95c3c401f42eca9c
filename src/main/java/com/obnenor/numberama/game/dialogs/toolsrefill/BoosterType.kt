package com.obnenor.numberama.game.dialogs.toolsrefill

/**
 * The game's tools (boosters). Names are persisted (parcels, valueOf) and ToolTypeConverter keeps
 * its own numbers, so constants are only ever added.
 */
enum class BoosterType {
    HINT,
    UNDO,
    BOMB,
    SWAP,
    ADD_NUMBERS,
}
