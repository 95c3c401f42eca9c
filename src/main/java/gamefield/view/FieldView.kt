/*
 * Base Android view for a numbers game field that turns game state changes into timed animations,
 * sends touches either to a bomb-placement mode or to a regular cell-selection mode, and drives
 * swap selection and wave overlays. A new state arrives through onFieldStateChanged. It stores the
 * state in fieldState, starts the removal and insertion animators on fieldStateAnimator, then
 * calls updateLayout and sets the wave helper's period before redrawing. Touch handling reads
 * gameFieldViewMode to choose a path, and the callbacks installed by setGameFieldGestureCallbacks
 * filter gestures while swap selection is on. Subclasses supply the drawers, controllers and
 * layout math through the abstract members, and soundEffectPlayer must be assigned before the
 * first swap tap.
 */
package gamefield.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import app.animation2.AddOnEndListener
import app.animation2.AnimationController
import app.animation2.BackwardUpdateListener
import app.animation2.DelayedInterpolator
import app.animation2.ForwardUpdateListener
import app.animation2.RemoveOnEndListener
import app.board.CellState
import app.board.GameFieldStateChange
import app.board.NewGamePair
import app.board.areAdjacentDiagonal
import app.elvenix.GameChange
import com.airbnb.lottie.LottieDrawable
import logging.Logger
import app.numbers.BaseNumberDrawer
import app.presents.GameFieldGridDrawer
import app.sound.SoundEffect
import app.sound.SoundManager
import gamestate.GameState
import app.theme.NumberColors
import app.ui.gesture.BaseGestureHandler
import app.ui.gesture.ElementsHandler
import app.ui.gesture.GestureCallbacks
import app.ui.swap.ItemFadeUpdateListener
import app.ui.swap.ItemRemovedListener
import app.ui.swap.ItemStartListener
import app.ui.swap.SwapAnimationController
import app.ui.swap.SwapAnimationController.SwapState
import app.util.ui.dpToPx
import app.util.ui.dpToPxInt
import app.wave.WaveDirection
import app.wave.WaveElement
import app.wave.WaveFadeOutListener
import app.wave.WaveHelper
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombDeferredAction
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombMoveListener
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelector
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSize
import com.obnenor.numberama.game.ui.views.gamefield.bomb.ClearOnCancelListener
import com.obnenor.numberama.game.ui.views.gamefield.bomb.ClearOnEndListener
import game.logic.classic.ClassicFieldElement
import gamefield.FieldSelectionMode
import gamefield.TouchAction
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Implements ElementsHandler by mapping indices and line counts onto fieldState, so all index
 * arithmetic here divides by fieldState.columnsNumber and needs it to be non-zero.
 */
abstract class FieldView : View, ElementsHandler {

    /**
     * Size of one cell in pixels, exposed as elementWidthPx and elementHeightPx and used when
     * snapping the bomb; nothing in this class assigns them, so they stay 0 until a subclass does.
     */
    var numberBlockWidthInPx = 0f
    var numberBlockHeightInPx = 0f
    abstract var fieldState: GameState
    abstract val fieldStateAnimator: AnimationController
    abstract val fieldNumberDrawer: BaseNumberDrawer
    abstract val gameFieldGridDrawer: GameFieldGridDrawer
    abstract val bombController: BombSelector
    abstract val waveCrossedDrawer: WaveHelper
    abstract val gameFieldGestureDetector: BaseGestureHandler

    /**
     * Swap controller built during construction. Its first callback redraws through
     * postInvalidate, so it may be called from any thread. The second turns the selected indices
     * into cells, dropping indices with no element, and passes them to onSwapItemsChanged. The
     * lambda reads that property on each call, so assigning onSwapItemsChanged later still takes
     * effect.
     */
    val swapDrawer = SwapAnimationController(context,
        { postInvalidate() },
        { selectedItems ->
            onSwapItemsChanged(
                selectedItems.mapNotNull { elementIdx ->
                    getElement(elementIdx)
                }
            )
        }
    )
    /**
     * Receives the current swap selection; the default only logs, so a host that never assigns it
     * gets no updates.
     */
    var onSwapItemsChanged: (List<CellState>) -> Unit = {
        Logger.logger.info("no swap item changes set")
    }
    val fieldRenderPadding: Int = dpToPxInt(2)
    abstract override val firstVisibleLine: Int
    abstract override val lastVisibleLine: Int
    abstract override val maxVisibleLinesNumber: Int
    /**
     * Cell a tutorial wants tapped; while isSwapSelectionActive returns true, swap taps on any
     * other index are ignored.
     */
    var currentTutorialElement: CellState? = null

    lateinit var numberColors: NumberColors
    lateinit var soundEffectPlayer: SoundManager

    /**
     * Pushes the size into the bomb controller and its draw state only when the controller's
     * sizeMode differs, so setting the same value again does nothing beyond storing it.
     */
    var bomSize: BombSize = BombSize.LARGE
        set(value) {
            field = value
            with(bombController) {
                if (sizeMode != value) {
                    sizeMode = value
                    drawState.bombSize = value
                }
            }
        }

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)


    fun getBombZoneSelection(): BombSelection? = bombController.getSelectedElements()

    /**
     * Stores the new state first because the animation positions, the layout and the empty check
     * below all read fieldState. A null diff skips every animation and only relays out and
     * redraws.
     */
    open fun onFieldStateChanged(fieldStateChange: GameFieldStateChange) {
        fieldState = fieldStateChange.gameFieldState
        val diff = fieldStateChange.diff
        if (diff != null) {
            val postInvalidateAction = PostInvalidateLambda(this)
            val hasRemoved = diff.hasRemoved()
            val isReversed = fieldStateChange.isReversed

            // Only removals, additions, special changes or a reshuffle need movement animation.
            // Both running animators are cancelled first so their listeners stop updating the
            // store before new ones start.
            if (hasRemoved || diff.hasAddedElements() || diff.hasSpecialChange() || diff is GameChange.ReshuffleChange) {
                val forwardAnimator = fieldStateAnimator.forwardAnimator
                forwardAnimator?.cancel()
                val backwardAnimator = fieldStateAnimator.backwardAnimator
                backwardAnimator?.cancel()

                val fieldAnimatorState = fieldStateAnimator.config.computeRealPositions(
                    state = fieldState,
                    diff = diff,
                    backward = isReversed
                )

                // Removed elements go into the animator's store so they can still be drawn after
                // they have left fieldState.
                fieldStateAnimator.store.elements.addAll(fieldAnimatorState.removedFromFieldElements)

                val removedElementsSize = fieldAnimatorState.removedFromFieldElements.size
                val classicElements = fieldAnimatorState.removedFromFieldElements.filterIsInstance<ClassicFieldElement>()
                val hasPresents = classicElements.any { it.present != null }

                val delayAfterBombExplosion = 160L

                // Extra delay before elements move in, longer when more elements were removed
                val duration = when {
                    (diff is GameChange.AfterClickChange) || diff is GameChange.BombChange -> {
                        // The first matching rule wins. A BombChange gets 0, and two or fewer
                        // removed elements get 160 ms even when one holds a present. For example,
                        // an AfterClickChange removing 15 plain elements gets 160 + 440 = 600 ms.
                        // Every other diff type gets 160 ms.
                        when {
                            diff is GameChange.BombChange -> 0L
                            removedElementsSize <= 2 -> delayAfterBombExplosion
                            hasPresents -> delayAfterBombExplosion + 1_340L
                            removedElementsSize < 11 -> delayAfterBombExplosion + 290
                            removedElementsSize < 21 -> delayAfterBombExplosion + 440
                            else -> delayAfterBombExplosion + 590
                        }
                    }
                    else -> delayAfterBombExplosion
                }

                // Every animation lasts at least 330 ms: the 15-element example runs 930 ms, and a
                // bomb change runs 330 ms.
                val minDelay = 330L
                val updatedDuration = minDelay + duration

                // The first animator runs BackwardUpdateListener over the whole duration with
                // acceleration. It is stored in the controller so the next state change can cancel
                // it.
                ValueAnimator.ofFloat(0f, 1f).apply {
                    val updateListener = BackwardUpdateListener(
                        doOnUpdate = postInvalidateAction,
                        realPositions = fieldAnimatorState,
                        controller = fieldStateAnimator
                    )
                    val animListener = RemoveOnEndListener(
                        onEnd = postInvalidateAction,
                        positions = fieldAnimatorState,
                        controller = fieldStateAnimator
                    )
                    addUpdateListener(updateListener)
                    addListener(animListener)
                    this.duration = updatedDuration
                    interpolator = AccelerateInterpolator()
                    start()
                    fieldStateAnimator.forwardAnimator = this
                }

                // The second animator has the same total length, so both end together;
                // AddOnEndListener runs when it finishes.
                ValueAnimator.ofFloat(0f,  1f).apply {
                    addUpdateListener(
                        ForwardUpdateListener(
                            postInvalidateAction,
                            fieldAnimatorState,
                            fieldStateAnimator)
                    )
                    addListener(
                        AddOnEndListener(
                            postInvalidateAction,
                            fieldAnimatorState,
                            fieldStateAnimator
                        )
                    )
                    this.duration = updatedDuration
                    // The threshold is the delay as a fraction of the total: 600 / 930 ≈ 0.65 in
                    // the 15-element example, and 0 for a bomb change.
                    interpolator = DelayedInterpolator(
                        threshold = (duration.toFloat() / updatedDuration),
                        delegate = AccelerateInterpolator()
                    )
                    start()
                    fieldStateAnimator.backwardAnimator = this
                }
            }
            // After elements are added in forward play, the view scrolls to the lower of the first
            // and last added indices. For example, added indices 40 to 44 give 40.
            if (diff is GameChange.AddedChange && !isReversed) {
                diff.added.getOrNull(0)?.let { first ->
                    val start = min(first.index, diff.added.last().index)
                    animateToColumn(start)
                }
            }
            // Subclasses are told to end swap animations whenever cells were added or removed.
            if (diff.hasAddedElements() || diff.hasRemoved()) {
                onSwapAnimationsEnd()
            }
        }
        // onFieldEmpty fires only when the state reports no empty cells and no cell is clicked,
        // revealed, crossed, empty or a hint. This check runs even when diff is null.
        if (fieldState.getEmptyCells().isEmpty() && fieldState.cells
                .none { it.isClicked || it.isRevealed || it.isCrossed || it.isEmpty || it.isHint }
        ) {
            onFieldEmpty()
        }
        // Layout is redone with the current view size, so a state with a different line count is
        // laid out without waiting for onSizeChanged. The wave period then follows the new column
        // count, which animateWaveCross reads.
        updateLayout(width, height, fieldState)
        waveCrossedDrawer.period = fieldState.columnsNumber
        invalidate()
    }

    abstract fun onSwapAnimationsEnd()

    abstract fun onFieldEmpty()

    abstract fun animateToColumn(index: Int)

    open fun onReset() {

    }

    final override fun getElement(elementIdx: Int): CellState? {
        return fieldState.getElement(elementIdx)
    }

    override val columnsNumber: Int
        get() = fieldState.columnsNumber

    final override fun getLineStartIndex(lineIdx: Int): Int {
        return indexToRow(lineIdx)
    }

    final override fun getLineEndIndex(lineIdx: Int): Int {
        return lineIdx % fieldState.columnsNumber
    }

    /**
     * Row of an element index; with 9 columns, index 20 is in row 2.
     */
    fun indexToRow(elementIdx: Int): Int {
        return elementIdx / fieldState.columnsNumber
    }

    abstract fun indexOfElement(currentElement: CellState): Int

    abstract fun getElementPoint(elementIdx: Int): Point

    override val linesNumber: Int
        get() = fieldState.linesNumber

    override val elementHeightPx: Float
        get() = numberBlockHeightInPx

    override val elementWidthPx: Float
        get() = numberBlockWidthInPx

    val numberBlockWidth: Int
        get() = numberBlockWidthInPx.roundToInt()

    override val visibleBottom: Float
        get() = 0f

    override val visibleTop: Float
        get() = 0f


    /**
     * Starts a crossing wave for a matched pair. Both Lottie compositions must be loaded;
     * otherwise the method only logs an error and no wave is added.
     */
    fun animateWaveCross(newGamePair: NewGamePair) {
        val gameField = waveCrossedDrawer
        val waveInfo = gameField.createWaveInfo(
            pair = newGamePair
        )
        val fullImage = gameField.isFullWaveLoaded
        val corneredImage = gameField.isHalfWaveLoaded
        if (fullImage && corneredImage) {
            val firstBeforePos = waveInfo.firstBeforePos
            val secondBeforePos = waveInfo.secondBeforePos
            val numberOfColumns = gameField.period
            // Classifies the pair using period as the column count. With 9 columns, 10 and 11
            // differ by 1 within row 1, so vertical is true. 10 and 19 differ by 9, so horizontal
            // is true. 8 and 9 differ by 1 but sit in rows 0 and 1, so vertical is false.
            val vertical = Math.abs(firstBeforePos - secondBeforePos) == 1 &&
                    firstBeforePos / numberOfColumns == secondBeforePos / numberOfColumns
            val horizontal = Math.abs(firstBeforePos - secondBeforePos) == numberOfColumns
            val diagonal = areAdjacentDiagonal(
                firstBeforePos, secondBeforePos, numberOfColumns
            )

            // Same-row neighbours get HORIZONTAL and diagonal neighbours get DIAGONAL. Every other
            // pair, including those where horizontal is true, gets VERTICAL.
            val direction = when {
                vertical -> WaveDirection.HORIZONTAL
                diagonal -> WaveDirection.DIAGONAL
                else -> WaveDirection.VERTICAL
            }
            val angle = gameField.computeAngle(firstBeforePos, secondBeforePos)

            // Pairs that are not direct neighbours, such as 10 and 30 with 9 columns, use two
            // cornered drawables with factor 1f instead of one full drawable with 2f.
            val needCorners = !vertical && !horizontal && !diagonal
            val fullDrawable: LottieDrawable?
            val firstCorneredDrawable: LottieDrawable?
            val secondCorneredDrawable: LottieDrawable?
            if (needCorners) {
                fullDrawable = null
                firstCorneredDrawable = WaveHelper.createDrawable(gameField, this,
                    true, direction, 1f)
                secondCorneredDrawable = WaveHelper.createDrawable(gameField, this,
                    true,  direction, 1f)
            } else {
                fullDrawable = WaveHelper.createDrawable(gameField, this,
                    false, direction, 2f)
                firstCorneredDrawable = null
                secondCorneredDrawable = null
            }

            val waveElement =
                WaveElement(waveInfo, fullDrawable, firstCorneredDrawable, secondCorneredDrawable,
                    angle, needCorners)
            // Each created drawable gets a fade-out listener bound to the same wave element; the
            // safe calls skip the null drawables.
            fullDrawable?.addAnimatorListener(
                WaveFadeOutListener(waveElement, gameField)
            )
            firstCorneredDrawable?.addAnimatorListener(
                WaveFadeOutListener(waveElement, gameField)
            )
            secondCorneredDrawable?.addAnimatorListener(
                WaveFadeOutListener(waveElement, gameField)
            )
            // Adding to the helper's element list is what puts the wave on screen; this method
            // does not trigger a redraw itself.
            gameField.elements.add(waveElement)
        } else {
            Logger.logger.error("wave composition not initialized")
        }
    }

    /**
     * On detach, the bomb selection, pending and tutorial animators are cancelled and cleared, and
     * the explosion state is reset, so they stop touching the draw state. The explosion animator
     * is ended rather than cancelled. The tutorial steps match the ones run when entering bomb
     * mode.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val bombController = bombController
        with(bombController) {
            drawState.selectionAnimator?.cancel()
            drawState.selectionAnimator = null
            drawState.pendingAnimator?.cancel()
            drawState.pendingAnimator = null
            explosion.animator?.end()
            explosion.animator = null
            explosion.state.reset()
            // Stop the tutorial animations and clear its selection
            tutorial.activeAnimator?.cancel()
            tutorial.activeAnimator = null
            tutorial.shakeAnimator?.cancel()
            tutorial.shakeAnimator = null
            tutorial.state.selection = null
            tutorial.state.arrowAlpha = 0f
            tutorial.state.isPlaying = false
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Layout and redraw happen only when the size actually changed.
        if (oldw != w || oldh != h) {
            updateLayout(w, h, fieldState)
            invalidate()
        }
    }

    abstract fun updateLayout(w: Int, h: Int, fieldState: GameState)

    /**
     * Always returns true, so the view consumes every touch sequence it receives. While an
     * explosion is active, events are swallowed without any handling.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bombController.explosion.state.isActive()) {
            return true
        }
        when (gameFieldViewMode) {
            FieldSelectionMode.BOMB_SELECTION -> {
                bombController.apply {
                    tutorial.hideTutorial()
                    gestureDetector.onTouchEvent(event)
                    when (event.action ){
                        // On release, the point at the target rect's centre plus the current drag
                        // offset is looked up; elementAbove and elementBelow hold its x and y.
                        MotionEvent.ACTION_UP -> {
                            // Snap the bomb selection to the center of the element under it
                            val state = drawState
                            val oldOffsetX = state.offsetX
                            val oldOffsetY = state.offsetY
                            val cellRect = state.targetRect
                            val elementAbove = cellRect.centerX() + oldOffsetX
                            val elementBelow = cellRect.centerY() + oldOffsetY
                            val cellState = state.elementHandler.findElementAt(
                                elementAbove, elementBelow
                            )
                            if (cellState != null) {
                                val newIdx = cellState.position
                                val left = state.elementHandler.getLineLeft(newIdx)
                                val top = state.elementHandler.getLineTop(newIdx)
                                val newCenterX = left + state.elementHandler.elementWidthPx / 2
                                val newCenterY = top + state.elementHandler.elementHeightPx / 2
                                // The new offsets are the distance from that point to the found
                                // cell's centre, and BombMoveListener moves between the old and
                                // new offsets over 200 ms.
                                val newOffsetX = newCenterX - elementAbove
                                val newOffsetY = newCenterY - elementBelow
                                // A snap still running is cancelled first, and the new animator is
                                // kept in pendingAnimator so a later release or detach can cancel
                                // it.
                                state.pendingAnimator?.cancel()
                                ValueAnimator.ofFloat(0f, 1f).apply {
                                    interpolator = LinearInterpolator()
                                    duration = 200
                                    addUpdateListener(
                                        BombMoveListener(
                                            state,
                                            oldOffsetX,
                                            newOffsetX,
                                            oldOffsetY,
                                            newOffsetY
                                        )
                                    )
                                    addListener(ClearOnEndListener(state))
                                    addListener(ClearOnCancelListener(state))
                                    state.pendingAnimator = this
                                    start()
                                }

                            }
                            // Scrolling stops and the scroll handler springs back even when no
                            // cell was found under the selection.
                            scrolling = false
                            scrollHandler?.springBack(400)
                        }
                    }
                    event.y
                }
            }
            else -> {
                val gestureHandler = gameFieldGestureDetector
                val action = event.action
                val elementsHandler = gestureHandler.elementsHandler
                when (action) {
                    // Down records y and the touched cell. Selection starts only if a cell was
                    // hit, and downTime is set only in that case.
                    MotionEvent.ACTION_DOWN -> {
                        gestureHandler.downY = event.y
                        val touchedElement = elementsHandler.findTouchedElement(event.x, event.y, false)
                        if (touchedElement != null) {
                            gestureHandler.downTime = System.currentTimeMillis()
                        }
                        gestureHandler.downElement = touchedElement
                        gestureHandler.isSelecting = touchedElement != null
                        gestureHandler.isTracking = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val elapsed = System.currentTimeMillis() - gestureHandler.downTime
                        // A quick vertical move is a scroll, not a selection
                        if (abs(gestureHandler.downY - event.y) > gestureHandler.scrollThreshold() &&
                            elapsed < gestureHandler.selectionDelay()
                        ) {
                            gestureHandler.isSelecting = false
                            gestureHandler.isTracking = false
                            gestureHandler.callbacks.onSelectionEnd()
                        }
                        // Selection updates only while both flags hold. The quick-scroll rule
                        // above clears both, so one fast vertical move ends selection for the rest
                        // of the gesture.
                        if (gestureHandler.isSelecting && gestureHandler.isTracking) {
                            val touchedElement = elementsHandler.findTouchedElement(event.x, event.y, false)
                            if (touchedElement != null) {
                                val position = touchedElement.position
                                val element = elementsHandler.getElement(position)
                                if (element != null) {
                                    val downElement = gestureHandler.downElement
                                    // A range is reported once the finger reaches another cell, or
                                    // after it stays on the down cell longer than selectionDelay.
                                    // For example, if selectionDelay were 300 ms, holding the
                                    // first cell 400 ms reports a range from that cell to itself.
                                    // Revealed, clicked or empty targets are skipped.
                                    val moved = downElement != touchedElement ||
                                            elapsed > gestureHandler.selectionDelay()
                                    if (!element.isRevealed && !element.isClicked && !element.isEmpty &&
                                        downElement != null && moved
                                    ) {
                                        gestureHandler.callbacks.onRangeChanged(downElement.position, position)
                                    }
                                }
                            }
                        }
                    }
                    // Up and cancel end selection the same way. lastSelectionEndTime is stamped
                    // only when a selection was in progress, and downTime returns to 0.
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        gestureHandler.stopTracking()
                        gestureHandler.callbacks.onSelectionEnd()
                        gestureHandler.downTime = 0L
                        if (gestureHandler.isSelecting) {
                            gestureHandler.lastSelectionEndTime = System.currentTimeMillis()
                        }
                        gestureHandler.isSelecting = false
                    }
                }
                // The gesture detector receives every event after the manual state above has been
                // updated for it.
                gestureHandler.gestureDetector.onTouchEvent(event)
            }
        }
        return true
    }

    /**
     * Wraps the host callbacks. In swap mode, taps are handled here and range, selection-end and
     * empty-tap events are dropped; in every other mode each event passes through unchanged.
     */
    fun setGameFieldGestureCallbacks(callbacks: GestureCallbacks) {
        val overrideCallbacks = object : GestureCallbacks {
            override fun onElementClick(pos: Int) {
                val action = TouchAction.CLICK
                val clickedElement = fieldState.getElement(pos)
                if (gameFieldViewMode == FieldSelectionMode.SWAP_SELECTION) {
                    // Swap taps ignore missing, clicked or empty cells. While
                    // isSwapSelectionActive is true, only the tutorial cell's index is accepted.
                    if (clickedElement == null || clickedElement.isClicked || clickedElement.isEmpty) {
                        return
                    }
                    if (isSwapSelectionActive()) {
                        if (currentTutorialElement == null || pos != currentTutorialElement?.index) {
                            return
                        }
                    }
                    soundEffectPlayer.play(SoundEffect.NumberPick)
                    val swapState = swapDrawer.swapState
                    // Picks are taken only while swapState.priority is below 2 and no swap is
                    // animating; otherwise the pick sound still plays but nothing changes.
                    if (swapState.priority < 2 && !swapDrawer.isSwapping) {
                        val scale = swapDrawer.animatedScales[pos]
                        if (scale != null && scale > 0f) {
                            // Tapping a selected item deselects it
                            swapDrawer.animateItemOut(pos, flushAfter = true)
                        } else {
                            // A removal animation still running on this index is cancelled before
                            // the pick animation starts on it.
                            swapDrawer.removingAnimators[pos]?.cancel()
                            // One item picked is SwappingState, the second makes it SelectedState.
                            swapDrawer.setSwapState(
                                if (swapDrawer.swapState == SwapState.SwappingState) {
                                    SwapState.SelectedState
                                } else {
                                    SwapState.SwappingState
                                }
                            )
                            // The pick scales from 0 up to 1.2 and back to 1 over 300 ms, a short
                            // overshoot, with start, update and end listeners keyed to this index.
                            ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                                duration = 300L
                                interpolator = AccelerateDecelerateInterpolator()
                                addListener(ItemStartListener(swapDrawer, pos))
                                addUpdateListener(ItemFadeUpdateListener(swapDrawer, pos))
                                addListener(ItemRemovedListener(swapDrawer, pos))
                                start()
                            }
                        }
                    }
                } else {
                    callbacks.onElementClick(
                        pos = pos
                    )
                }
            }

            override fun onSelectionEnd() {
                if (gameFieldViewMode == FieldSelectionMode.SWAP_SELECTION) {
                    return
                }
                callbacks.onSelectionEnd()
            }

            override fun onRangeChanged(oldPos: Int, newPos: Int) {
                if (gameFieldViewMode == FieldSelectionMode.SWAP_SELECTION) {
                    return
                }
                callbacks.onRangeChanged(
                    oldPos = oldPos,
                    newPos = newPos
                )
            }

            override fun onEmptyTap() {
                if (gameFieldViewMode == FieldSelectionMode.SWAP_SELECTION) {
                    return
                }
                callbacks.onEmptyTap()
            }

        }
        gameFieldGestureDetector.callbacks = overrideCallbacks
    }

    abstract fun isSwapSelectionActive(): Boolean

    /**
     * Switching mode cleans up the other modes. Leaving swap selection animates out every selected
     * item when no swap is running, and the bomb controller is enabled only in BOMB_SELECTION.
     */
    var gameFieldViewMode: FieldSelectionMode = FieldSelectionMode.REGULAR
        set(value) {
            field = value
            if (value != FieldSelectionMode.SWAP_SELECTION) {
                val swapState = swapDrawer.swapState
                if (swapState.priority < 2 && !swapDrawer.isSwapping) {
                    swapDrawer.animatedScales.keys.forEach { key ->
                        swapDrawer.animateItemOut(key, flushAfter = true)
                    }
                }
            }
            with(bombController) {
                val newValue = value == FieldSelectionMode.BOMB_SELECTION
                // Work happens only when the enabled flag flips, and selectedElement is cleared
                // each time. Entering bomb mode resets the tutorial and publishes false on
                // selectedSubject; leaving it calls hideTutorial.
                if (enabled != newValue) {
                    enabled = newValue
                    selectedElement = null
                    if (newValue) {
                        // Stop the tutorial animations and clear its selection
                        tutorial.activeAnimator?.cancel()
                        tutorial.activeAnimator = null
                        tutorial.shakeAnimator?.cancel()
                        tutorial.shakeAnimator = null
                        tutorial.state.selection = null
                        tutorial.state.arrowAlpha = 0f
                        tutorial.state.isPlaying = false
                        selectedSubject.onNext(false)
                    } else {
                        tutorial.hideTutorial()
                    }
                }
            }

            invalidate()
        }

    /**
     * Each read builds a new stream from selectedSubject that skips repeated values, so two false
     * emissions in a row reach subscribers once.
     */
    val hasBombSelectionObs
        get() = bombController.selectedSubject.distinctUntilChanged()

    val selectionMovedObs
        get() = bombController.selectionEvents

    abstract fun setTutorialMode(isPlaying: Boolean)

    companion object {
        // Places the bomb near the vertical middle of the visible lines and shows the tutorial on
        // it. It does nothing while the tutorial already has a selection.
        fun selectBombAtCenter(fieldView: FieldView) {
            val bombController = fieldView.bombController
            val tutorial = bombController.tutorial
            if (tutorial.state.selection == null) {
                val elementsHandler = bombController.elementsHandler
                val firstVisibleLine = elementsHandler.firstVisibleLine
                val lastVisibleLine = elementsHandler.lastVisibleLine
                val columnsNumber = elementsHandler.columnsNumber
                // findNonEmptyIndex is called in both directions across the visible lines. Its
                // results are treated as line numbers, since midIdx multiplies them by
                // columnsNumber.
                val minIdx = bombController.findNonEmptyIndex(firstVisibleLine, lastVisibleLine, columnsNumber)
                val maxIdx = bombController.findNonEmptyIndex(lastVisibleLine, firstVisibleLine, columnsNumber)
                val midIdx = (abs(maxIdx - minIdx) / 2f + minIdx).roundToInt() * columnsNumber
                val lowerBound = firstVisibleLine * columnsNumber + columnsNumber / 2
                val upperBound = lastVisibleLine * columnsNumber + columnsNumber / 2
                val index = midIdx + columnsNumber / 2
                bombController.selectElement(max(lowerBound, min(upperBound, index)))
                bombController.getSelectedElements()?.let { selectedElements ->
                    val initElements = { bombController.view.invalidate() }
                    val tutorialState = tutorial.state
                    // The tutorial takes the bomb selection only if its own selection is still
                    // null after selectElement; the fade is started through a BombDeferredAction
                    // that redraws the view.
                    if (tutorialState.selection == null) {
                        tutorialState.arrowAlpha = 0f
                        tutorialState.isPlaying = false
                        tutorialState.selection = selectedElements
                        tutorial.animateFade(BombDeferredAction(0, tutorial, initElements))
                    }
                }
                bombController.view.invalidate()
            }
        }
    }
}
