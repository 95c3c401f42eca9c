package com.obnenor.numberama.game.ui

/** Where GameDescriptionPopup opens: near the top of the field, or above the tool buttons. */
enum class TutorialGravity {
    TOP,
    BOTTOM,
}
