package com.obnenor.numberama.game.dialogs.toolsrefill

/** The in-game tools that are counted, refilled and granted as boosters. */
enum class BoosterType {
    HINT,
    UNDO,
    BOMB,
    SWAP,
    ADD_NUMBERS
}
