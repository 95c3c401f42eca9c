package com.obnenor.numberama.game.vm

import app.board.GameFieldController
import app.elvenix.GameChange
import com.obnenor.numberama.base.vm.SingleLiveEvent

/** The hover (drag over the field) state: when the last hover was taken, and the event that cancels the field's long press. */
class HoverViewModelDelegate {
    @Volatile
    var lastHoverTime = 0L
    val cancelLongPressEvent = SingleLiveEvent<Unit>()
}

/**
 * One hover, run off the main thread: the cell under the finger is shown hovered and selected as a
 * tap would select it; the change goes to onResult.
 */
class HoverTask(
    private val appLogic: GameFieldController,
    private val position: Int,
    private val index: Int,
    private val delegate: HoverViewModelDelegate,
    private val onResult: (GameChange?) -> Unit,
) : Runnable {
    override fun run() {
        delegate.lastHoverTime = System.currentTimeMillis()
        appLogic.setHovered(index)
        onResult(appLogic.selectItem(position))
    }
}
