/*
 * An abstract Android View that draws the number field and sends touches to the right handler. The
 * current FieldState is the shared state: applyFieldStateChange swaps it in, starts the change
 * animation, calls the subclass hooks for waves, removed lines and a cleared field, then resizes
 * and redraws. Touches go first to the bomb selection and achievements, then by mode to the bomb
 * controller or the gesture detector. The gesture detector's callbacks are wrapped so that swap
 * mode can take over taps. Subclasses supply the drawers, controllers, layout maths and hooks, and
 * numberColors and soundEffectPlayer must be assigned before they are read.
 */
package com.obnenor.numberama.game.ui.views.gamefield

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import model.FieldItem
import model.FieldStateChange
import app.board.NewGamePair

import achievements.AchievementType

import achievements.AchievementClick
import achievements.AchievementsController

import animation.FieldStateAnimator

import changes.FieldChange

import wave.WaveCrossedDrawer

import bomb.BombController
import bomb.BombZoneSelection

import grid.GameFieldGridDrawer

import numbers.FieldNumberDrawer

import app.util.ui.dpToPx

import gestures.GameFieldContract
import gestures.GameFieldGestureDetector
import gestures.GestureCallbacks

import app.theme.NumberColors

import swap.SwapDrawer

import app.sound.SoundEffectPlayer
import sound.SoundEvent

import state.FieldState

import sp.o_2

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * View used to render the field
 */
abstract class GameFieldView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    GameFieldContract {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    abstract val gameFieldGridDrawer: GameFieldGridDrawer

    abstract val waveCrossedDrawer: WaveCrossedDrawer

    abstract val fieldNumberDrawer: FieldNumberDrawer

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var numberColors: NumberColors
    val fieldRenderPadding = dpToPx(2)

    /**
     * Cell size in pixels, zero until a subclass assigns it; elementWidthPx, elementHeightPx and
     * numberBlockWidth read these fields directly.
     */
    var numberBlockWidthInPx: Float = 0F
    var numberBlockHeightInPx: Float = 0F

    /**
     * Read when a swap-mode tap picks an item, so it must be set before swap selection is used.
     */
    lateinit var soundEffectPlayer: SoundEffectPlayer

    abstract val fieldStateAnimator: FieldStateAnimator

    /**
     * The current state to render
     */
    abstract var fieldState: FieldState

    /**
     * Built during construction with two lambdas. The first redraws through postInvalidate, which
     * may be called off the UI thread. The second maps selected indices to items through
     * getItemAt, drops indices with no item, and passes the list to whatever onSwapItemsChanged
     * holds at call time.
     */
    val swapDrawer: SwapDrawer =
        SwapDrawer(context, { postInvalidate() }, {
            onSwapItemsChanged(it.mapNotNull {
                getItemAt(it)
            })
        })

    /**
     * The listener when swap items were changed
     */
    var onSwapItemsChanged: (List<FieldItem>) -> Unit = {
        zs.a_2.g("no swap item changes set")
    }

    /**
     * The field render mode to switch the renderers
     */
    var gameFieldViewMode: GameFieldViewMode = GameFieldViewMode.REGULAR
        set(value) {
            // Leaving swap mode clears any swap selection, and the bomb controller's selection
            // mode is switched on only for BOMB_SELECTION; invalidate means the setter belongs on
            // the UI thread.
            field = value
            if (value != GameFieldViewMode.SWAP_SELECTION) {
                swapDrawer.clearSelection()
            }
            bombController.setSelectionModeEnabled(value == GameFieldViewMode.BOMB_SELECTION)
            invalidate()
        }

    override val elementWidthPx: Float
        get() = numberBlockWidthInPx

    override val elementHeightPx: Float
        get() = numberBlockHeightInPx

    override val columnsNumber: Int
        get() = fieldState.columnsNumber

    abstract override val firstVisibleLine: Int

    abstract override val lastVisibleLine: Int

    abstract override val maxVisibleLinesNumber: Int

    open fun onFieldReady() {
    }

    abstract fun updateFieldSize(width: Int, height: Int, fieldState: FieldState)

    abstract fun getCellPosition(index: Int): Point

    /**
     *  Helper function used to resolve column index based on the index
     */
    fun columnOf(index: Int): Int = index % fieldState.columnsNumber

    /**
     * Helper function used to resolve line number based on the index
     */
    fun lineOf(index: Int): Int = index / fieldState.columnsNumber

    override fun getLineIndex(index: Int): Int = lineOf(index)

    override val linesNumber: Int
        get() = fieldState.linesNumber

    override fun getItemAt(index: Int): FieldItem? =
        fieldState.getItemAt(index)

    /**
     * Rounded to the nearest pixel, so 37.6 becomes 38.
     */
    val numberBlockWidth: Int
        get() = numberBlockWidthInPx.roundToInt()

    override fun hasItems(): Boolean = fieldState.itemsNumber > 0

    /**
     * Helper function used to calculate the column index
     */
    override fun getColumnIndex(index: Int): Int = columnOf(index)

    /**
     * Check if the select mode is activated
     */
    fun isBombSelectionActive(): Boolean = bombController.selectionState().isActive()

    /**
     * Observable of the bomb selection state changes
     */
    fun getBombSelectionChanges(): o_2<Boolean> =
        bombController.selectionState().changes()

    /**
     * Bomb selection controller
     */
    abstract val bombController: BombController

    val bombZoneSelection: BombZoneSelection
        get() = bombController.zoneSelection()

    val achievementClick: o_2<AchievementClick>
        get() = achievementsController.clicks()

    abstract val gameFieldGestureDetector: GameFieldGestureDetector

    abstract val achievementsController: AchievementsController

    /**
     * Helper function processing swap item selection
     */
    fun setGameFieldGestureCallbacks(callbacks: GestureCallbacks) {
        // The caller's callbacks are wrapped, not stored directly. In swap mode a tap selects the
        // cell and plays NumberPick only if an item exists there and is neither crossed nor empty.
        // Moves and gesture ends are swallowed in swap mode. In every other mode all three events
        // are forwarded unchanged.
        gameFieldGestureDetector.setCallbacks(object : GestureCallbacks {
            override fun onGesture(index: Int, method: GestureCallbacks.Method) {
                val item = fieldState.getItemAt(index)
                if (gameFieldViewMode == GameFieldViewMode.SWAP_SELECTION) {
                    if (item != null && !item.isCrossed() && !item.isEmpty()) {
                        soundEffectPlayer.play(SoundEvent.NumberPick)
                        swapDrawer.selectItem(index)
                    }
                } else {
                    callbacks.onGesture(index, method)
                }
            }

            override fun onGestureMove(from: Int, to: Int) {
                if (gameFieldViewMode == GameFieldViewMode.SWAP_SELECTION) {
                } else {
                    callbacks.onGestureMove(from, to)
                }
            }

            override fun onGestureEnd() {
                if (gameFieldViewMode == GameFieldViewMode.SWAP_SELECTION) {
                } else {
                    callbacks.onGestureEnd()
                }
            }
        })
    }

    val selectionMovedObs: o_2<Unit>
        get() = bombController.selectionMovedObs()

    val hasBombSelectionObs: o_2<Boolean>
        get() = bombController.hasSelectionObs()

    /**
     * Show the default bomb selection on the field
     */
    fun showDefaultBombSelection(show: Boolean = true) {
        bombController.showDefaultSelection(show)
    }

    /**
     * Both controllers are released when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bombController.release()
        achievementsController.release()
    }

    /**
     * Check for click on the achievements, send further if needed
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While a bomb selection is active every touch is consumed and dropped, including taps on
        // achievements.
        if (bombController.selectionState().isActive()) {
            return true
        }

        // Achievements are checked before the mode dispatch, so in any mode a touch they handle
        // never reaches the bomb controller or the gesture detector.
        if (achievementsController.onTouchEvent(event)) {
            return true
        }

        return when (gameFieldViewMode) {
            GameFieldViewMode.BOMB_SELECTION -> bombController.onTouchEvent(event)
            else -> gameFieldGestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Pass the end listener to the bomb controller, only in the bomb selection mode
     */
    fun runAfterBombSelection(endListener: () -> Unit) {
        // Outside bomb mode the listener is dropped and never run.
        if (gameFieldViewMode != GameFieldViewMode.BOMB_SELECTION) {
            return
        }

        bombController.runAfterSelection(endListener)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // updateFieldSize reads fieldState here, so the subclass must have a state ready before
        // the first layout.
        if (oldw != w || oldh != h) {
            updateFieldSize(w, h, fieldState)
            invalidate()
        }
    }

    fun resetGestures() {
        gameFieldGestureDetector.reset()
    }

    /**
     * Define which achievements to show
     */
    fun showAchievements(achievements: List<AchievementType>) {
        achievementsController.setAchievements(achievements)
    }

    /**
     * Start the wave crossed drawing for the new game pair
     */
    fun applyNewGame(newGamePair: NewGamePair) {
        waveCrossedDrawer.start(newGamePair, this)
    }

    /**
     * Animate the field change and redraw on every animator callback
     */
    fun animateStateChange(change: FieldChange, forceInstant: Boolean) {
        // The animator's callback can run for each step, and postInvalidate lets it request a
        // redraw from any thread.
        fieldStateAnimator.animate(
            fieldChange = change,
            forceInstantApply = forceInstant,
            fieldState = fieldState
        ) {
            zs.a_2.a("callback called render")
            postInvalidate()
        }
    }

    open fun applyFieldStateChange(fieldStateChange: FieldStateChange) {
        // The new state is stored first, so the animator below and the size update both work on
        // it.
        fieldState = fieldStateChange.state()

        fieldStateChange.change()?.let { change ->
            this.animateStateChange(change, fieldStateChange.isInstant())

            if (change is FieldChange.Items && !fieldStateChange.isInstant()) {
                if (change.items().isNotEmpty()) {
                    onWaveCrossed(
                        min(
                            change.items()[0].lineIndex(),
                            change.items()[change.items().size - 1].lineIndex()
                        )
                    )
                }
            }

            // Moved lines trigger the same hook as removed ones.
            if (change.hasRemovedLines() || change.hasMovedLines()) {
                onLinesRemoved()
            }
        }

        // The cleared check runs only when no changes are pending. Because all() is true on an
        // empty list, a field with no items also counts as cleared. The check runs on every state
        // change, so onFieldCleared can fire more than once.
        if (fieldState.pendingChanges().isEmpty()) {
            if (fieldState.items().all { it.isCrossed() || it.isEmpty() }) {
                onFieldCleared()
            }
        }

        // Uses the current view size, which is 0 by 0 before the first layout.
        updateFieldSize(width, height, fieldState)
        // Keeps the wave drawer's column count in line with the new state.
        waveCrossedDrawer.updateColumns(fieldState.columnsNumber)
        invalidate()
    }

    abstract fun indexOfItem(item: FieldItem): Int

    fun clearWaveCrossed() {
        waveCrossedDrawer.clear()
    }

    abstract fun onLinesRemoved()

    abstract fun onFieldCleared()

    abstract fun onWaveCrossed(line: Int)

}
