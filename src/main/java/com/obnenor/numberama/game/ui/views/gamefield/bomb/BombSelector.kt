/*
 * Lets the player aim a bomb on the game field by touch and draws the selection. Touches go
 * through gestureDetector to selectElement, which lays out drawState's tmpRect and targetRect for
 * the hit cell and starts the appear animation. drawHighlight, autoScroll and applyShake then
 * paint from that shared renderer state, and autoScroll scrolls the field while a dragged bomb
 * sits past the visible edge. The explosion holder's progress switches drawing into the wave ring
 * and canvas shake, and getSelectedElements turns the bomb's final position into the cell
 * positions it covers. drawHighlight and autoScroll draw nothing until enabled is true and an
 * element is selected.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.graphics.ColorUtils
import app.board.SelectedElement
import app.ui.gesture.ElementsHandler
import android.view.GestureDetector.SimpleOnGestureListener
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import gamestate.FieldType
import gamefield.view.OverScrollController
import app.util.ui.dpToPx
import util.requestRedraw
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

/**
 * scrollHandler may be null; then autoScroll never scrolls and getSelectedElements hit-tests with
 * no pending offset.
 */
class BombSelector(
        val elementsHandler: ElementsHandler,
        val view: View,
        fieldType: FieldType,
        val scrollHandler: OverScrollController?
) {
    companion object {
        private const val NO_SHIFT = 0.0f
        /**
         * A dy at or below this size counts as no scroll, so float residue triggers no scroll
         * update or redraw.
         */
        private const val NOT_MOVE_THRESHOLD = 0.001f
    }

    // State
    var selectedElement: SelectedElement? = null
    /**
     * Gates autoScroll and drawHighlight; applyShake ignores it.
     */
    var enabled = false
    /**
     * Set by onScroll and never set back to false in this class; autoScroll only edge-scrolls
     * while it is true.
     */
    var scrolling = false

    /**
     * The most distance one autoScroll call moves the field.
     */
    val scrollMargin = dpToPx(5f)

    // Rendering
    val drawState = BombFieldRenderer(
            elementHandler = elementsHandler,
            view = view,
            layoutMode = fieldType)

    /**
     * Its state's isAnimating, wave progress and selection scale and alpha switch drawHighlight
     * and applyShake into explosion mode.
     */
    val explosion = BombExplosionHolder(
            elementHandler = elementsHandler,
            view = view)

    /**
     * Holds the shake translation and the half-step index it was picked for; only applyShake
     * touches it here.
     */
    val shake = BombFieldMetrics()
    /**
     * autoScroll draws the arrows only while this animator's state has a selection and is not
     * hiding.
     */
    val tutorial = BombTutorialAnimator(view)

    /** The selector's running state as the game screen reads it: the explosion holder. */
    val state: BombExplosionHolder get() = explosion
    /**
     * Starts false; each selectElement call that changes the position emits true, and nothing here
     * emits false.
     */
    val selectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Emits once per accepted selection, before the renderer changes; selecting the same position
     * again emits nothing.
     */
    val selectionEvents = PublishSubject.create<Unit>()

    /**
     * Picks one cell or the 3x3 block in getSelectedElements; the drawn rect follows
     * drawState.bombSize instead.
     */
    var sizeMode = BombSize.LARGE

    /**
     * The owner must pass touch events to this detector; every down or drag point that hits an
     * element selects it.
     */
    val gestureDetector = GestureDetector(
            view.context, object : SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            val elementInfo = elementsHandler.hitTestElement(e.x, e.y, true)
            elementInfo?.let {
                selectElement(it.position)
                view.requestRedraw()
            }
            // Returning true claims the gesture, so scroll events follow even when the down point
            // missed every element.
            return true
        }

        override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
        ): Boolean {
            // The fling is consumed with no action, so the bomb stays on the last cell onScroll
            // hit.
            return true
        }

        override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
        ): Boolean {
            // Hit-tests e2, the finger's current point, not the gesture start.
            val elementInfo = elementsHandler.hitTestElement(e2.x, e2.y, true)
            elementInfo?.let {
                selectElement(it.position)
                scrolling = true
                view.requestRedraw()
            }
            return true
        }
    })

    init {
        // With long press on, a held finger would put the detector in long-press mode, which stops
        // onScroll callbacks.
        gestureDetector.setIsLongpressEnabled(false)
    }

    /**
     * Draws the tutorial arrows around the bomb area, then scrolls the field one step when a
     * dragged bomb crosses the visible top or bottom. tmpRect is the bomb area laid out by
     * selectElement and passed to computeClampedRect in drawHighlight.
     */
    fun autoScroll(canvas: Canvas) {
        if (!enabled) {
            return
        }

        if (selectedElement != null) {
            val state = drawState
            val explosionState = explosion.state
            val tutorialState = tutorial.state
            val tmpRect = state.tmpRect

            // Arrows show only outside the explosion and while the tutorial is showing a
            // selection.
            if (!explosionState.isAnimating && tutorialState.selection != null && !tutorialState.isHiding) {
                // Tutorial arrows below, above, left and right of the bomb area
                val paint = state.arrowPaint
                paint.alpha = (255 * tutorialState.arrowAlpha).toInt()
                val scale = tutorialState.arrowsScale

                // Centres the arrow under the area: left 100, width 300, bitmap width 60 and scale
                // 0.5 give (300 - 30) / 2 + 100 = 235.
                val bottomX = (tmpRect.width() - state.bottomArrow.width * scale) / 2 + tmpRect.left
                val bottomY = tmpRect.bottom
                canvas.drawBitmap(state.bottomArrow, null,
                        RectF(bottomX, bottomY,
                                state.bottomArrow.width * scale + bottomX,
                                state.bottomArrow.height * scale + bottomY), paint)

                val topX = (tmpRect.width() - state.topArrow.width * scale) / 2 + tmpRect.left
                val topY = tmpRect.top - state.topArrow.height * scale
                canvas.drawBitmap(state.topArrow, null,
                        RectF(topX, topY,
                                state.topArrow.width * scale + topX,
                                state.topArrow.height * scale + topY), paint)

                val leftX = tmpRect.left - state.leftArrow.width * scale
                val leftY = (tmpRect.height() - state.leftArrow.height * scale) / 2 + tmpRect.top
                canvas.drawBitmap(state.leftArrow, null,
                        RectF(leftX, leftY,
                                state.leftArrow.width * scale + leftX,
                                state.leftArrow.height * scale + leftY), paint)

                val rightX = tmpRect.right
                val rightY = (tmpRect.height() - state.rightArrow.height * scale) / 2 + tmpRect.top
                canvas.drawBitmap(state.rightArrow, null,
                        RectF(rightX, rightY,
                                state.rightArrow.width * scale + rightX,
                                state.rightArrow.height * scale + rightY), paint)
            }

            // dy is zero unless scrolling is true and scrollHandler exists.
            val dy = scrollHandler.takeIf { scrolling }?.run {
                val top = elementsHandler.visibleTop
                val bot = elementsHandler.visibleBottom

                // The bomb edge plus offsetY, less pendingOffset, is tested against the handler's
                // visible bounds.
                if (tmpRect.top + state.offsetY - pendingOffset < top) {
                    // An upward step is capped by scrollMargin and by pendingOffset: margin 15 and
                    // pendingOffset 6 give max(-15, -6) = -6.
                    max(-scrollMargin, -pendingOffset)
                } else if (tmpRect.bottom + state.offsetY - pendingOffset > bot) {
                    // A downward step is capped by scrollMargin and the room left to upperBound:
                    // margin 15, upperBound 100 and pendingOffset 95 give 5.
                    min(scrollMargin, upperBound - pendingOffset)
                } else {
                    NO_SHIFT
                }
            } ?: NO_SHIFT

            if (abs(dy) > NOT_MOVE_THRESHOLD) {
                // The field position and offsetY move by the same dy.
                scrollHandler?.run {
                    if (enabled) {
                        position += dy
                        updateOffset(position)
                    }
                }

                state.offsetX += NO_SHIFT
                state.offsetY += dy

                // The view draws again, so any draw that calls autoScroll repeats the edge test
                // while the bomb stays outside.
                view.requestRedraw()
            }
        }
    }

    /**
     * Draws the darkened bomb area or, during the explosion, the wave ring, then the rounded
     * highlight on the target cell.
     */
    fun drawHighlight(canvas: Canvas) {
        if (!enabled) {
            return
        }

        if (selectedElement != null) {
            val explosionState = explosion.state
            val state = drawState

            val tmpRect = state.tmpRect
            val srcRect = state.srcRect
            // The bomb area uses scaleX, which ScaleUpdateListener animates; srcRect is the rect
            // drawn next.
            drawState.computeClampedRect(tmpRect, srcRect, state.scaleX, needDisposition = true)

            // shadowPaint's alpha is faded in by the appear animation through
            // ColorIconUpdateListener.
            if (!explosionState.isAnimating) {
                // Simple mode (no explosions): draw darken rect only
                canvas.drawRect(srcRect, state.shadowPaint)
            } else {
                // Explosion mode: draw the expanding wave ring, visible in the second half of each step
                val endX = explosionState.explosionWaveProgress
                val stepX = explosionState.explosionWaveStepProgress

                // The ring shows in the second half of each step: progress 2.7 with step 1 leaves
                // 0.7, which is at least 0.5, so it draws.
                if (!(endX % stepX < stepX / 2)) {
                    val elem = elementsHandler
                    val w = elem.elementWidthPx
                    val h = elem.elementHeightPx

                    val wave = state.waveRect
                    // For non-negative values this is the whole steps done: 2.7 / 1 + 1 = 3.7
                    // truncates to 3, less 1 gives ring 2.
                    val ex = (endX / stepX + 1).toInt() - 1
                    // The ring is four one-cell-thick strips ex cells out from srcRect: top and
                    // bottom rows across the full width.
                    wave.left = srcRect.left - ex * w
                    wave.right = srcRect.right + ex * w
                    wave.top = srcRect.top - ex * h
                    wave.bottom = wave.top + h
                    canvas.drawRect(wave, state.shadowPaint)
                    wave.left = srcRect.left - ex * w
                    wave.right = srcRect.right + ex * w
                    wave.bottom = srcRect.bottom + ex * h
                    wave.top = wave.bottom - h
                    canvas.drawRect(wave, state.shadowPaint)
                    // The side columns start and end one cell inside the ring, so they don't
                    // overdraw the corners the rows drew.
                    wave.left = srcRect.left - ex * w
                    wave.right = wave.left + w
                    wave.top = srcRect.top - ex * h + h
                    wave.bottom = srcRect.bottom + ex * h - h
                    canvas.drawRect(wave, state.shadowPaint)
                    wave.right = srcRect.right + ex * w
                    wave.left = wave.right - w
                    wave.top = srcRect.top - ex * h + h
                    wave.bottom = srcRect.bottom + ex * h - h
                    canvas.drawRect(wave, state.shadowPaint)
                }
            }

            // The highlight scales by scaleY, which ProgressUpdateListener animates.
            var scale = state.scaleY
            val target = state.targetRect
            var paint: Paint? = null

            // During the explosion the highlight is scaled by bombSelectionScale. Its alpha is
            // multiplied by bombSelectionAlpha and the result is applied to a copy of highlightPaint.
            if (explosionState.isAnimating) {
                scale *= explosionState.bombSelectionScale

                // The copy keeps this fade out of highlightPaint, which ColorCupUpdateListener
                // writes during the appear animation.
                paint = Paint(state.highlightPaint)
                val prevColor = paint.color
                // Alpha 200 with bombSelectionAlpha 0.5 gives 100.
                paint.color = ColorUtils.setAlphaComponent(prevColor,
                        (Color.alpha(prevColor) * explosionState.bombSelectionAlpha).toInt()
                )
            }

            // Draw scaled rect
            state.computeClampedRect(target, srcRect, scale, needDisposition = false)
            // srcRect is passed again with targetRect, after the shadow and wave that used the
            // first call's result.
            canvas.drawRoundRect(srcRect, state.cornerRadius, state.cornerRadius,
                    paint ?: state.highlightPaint)
        }
    }

    /**
     * Shakes the canvas while the explosion runs, picking a new random shift once per half wave
     * step.
     */
    fun applyShake(canvas: Canvas) {
        val explosionState = explosion.state
        val metrics = shake

        if (explosionState.isAnimating) {
            // Counts half steps: progress 2.7 with step 1 gives 2.7 / 0.5 = 5.4, index 5.
            val el = (explosionState.explosionWaveProgress / (explosionState.explosionWaveStepProgress / 2)).toInt()

            if (metrics.lineIndex != el) {
                metrics.lineIndex = el

                val spacing = metrics.spacingPx

                // Offsets fall in -spacing up to spacing - 1; nextInt throws unless spacingPx is
                // positive.
                metrics.progress = Random.nextInt(-spacing, spacing)
                metrics.scale = Random.nextInt(-spacing, spacing)
            }

            // The translation stays on the canvas for everything drawn after this call.
            canvas.translate(metrics.progress.toFloat(), metrics.scale.toFloat())
        }
    }

    /**
     * Returns the cell positions under the bomb's current centre, or null with no selection or no
     * hit.
     */
    fun getSelectedElements(): BombSelection? {
        if (selectedElement == null) {
            return null
        }

        val renderer = drawState
        // The centre is targetRect's centre plus the drag and scroll offsets, written into the
        // renderer's shared point.
        val point = renderer.center
        val srcRect = renderer.targetRect
        point.set(
                srcRect.centerX() + renderer.offsetX,
                srcRect.centerY() + renderer.offsetY
        )

        // pendingOffset is taken off y so the test matches the field's scroll.
        val hit = elementsHandler.hitTestElement(point.x, point.y - (scrollHandler?.pendingOffset ?: NO_SHIFT), true)
        hit?.let { elem ->
            val selection = when (sizeMode) {
                // The single hit cell is both the only position and the centre.
                BombSize.SMALL -> {
                    val singleList = LinkedList<Int>()
                    singleList.add(elem.position)
                    BombSelection(
                            positions = singleList,
                            center = elem.position
                    )
                }

                // The 3x3 block around the hit cell, clipped at field edges; positions are
                // row-major, so cols is one row.
                BombSize.LARGE -> {
                    val cols = elementsHandler.columnsNumber
                    val rows = elementsHandler.linesNumber
                    // Column comes from getLineEndIndex and row from getLineStartIndex.
                    val col = elementsHandler.getLineEndIndex(elem.position)
                    val row = elementsHandler.getLineStartIndex(elem.position)

                    val hasTop = row > 0
                    val hasBottom = row < rows - 1
                    val hasLeft = col > 0
                    val hasRight = col < cols - 1

                    // Order is top row, middle row, bottom row, each left to right.
                    val selectedElementsList = LinkedList<Int>()

                    // With cols 9, position 0 at column 0 and row 0 gives [0, 1, 9, 10]; position
                    // 13 at column 4 and row 1 gives [3, 4, 5, 12, 13, 14, 21, 22, 23].
                    if (hasTop) {
                        if (hasLeft) {
                            // Add top-left element
                            selectedElementsList.add(elem.position - cols - 1)
                        }

                        // Add top element
                        selectedElementsList.add(elem.position - cols)

                        if (hasRight) {
                            // Add top-right element
                            selectedElementsList.add(elem.position - cols + 1)
                        }
                    }

                    if (hasLeft) {
                        // Add left element
                        selectedElementsList.add(elem.position - 1)
                    }

                    // Add center element
                    selectedElementsList.add(elem.position)

                    if (hasRight) {
                        // Add right element
                        selectedElementsList.add(elem.position + 1)
                    }

                    if (hasBottom) {
                        if (hasLeft) {
                            // Add bottom-left element
                            selectedElementsList.add(elem.position + cols - 1)
                        }

                        // Add bottom element
                        selectedElementsList.add(elem.position + cols)

                        if (hasRight) {
                            // Add bottom-right element.
                            selectedElementsList.add(elem.position + cols + 1)
                        }
                    }

                    BombSelection(
                            positions = selectedElementsList,
                            center = elem.position
                    )
                }
            }

            return selection
        }

        return null
    }

    // Returns the first line from fromLine towards toLine holding an element that is neither clicked nor empty, else fromLine
    fun findNonEmptyIndex(fromLine: Int, toLine: Int, cols: Int): Int {
        // Scans in either direction: fromLine 5 and toLine 2 visit 5, 4, 3, 2.
        val lines = if (fromLine <= toLine) fromLine..toLine else fromLine downTo toLine

        for (line in lines) for (i in 0 until cols) {
            // Row-major index; null elements count as empty.
            val element = elementsHandler.getElement(line * cols + i)

            if (element != null && !element.isClicked && !element.isEmpty) {
                return line
            }
        }

        // A match on fromLine itself returns the same value.
        return fromLine
    }

    /**
     * Moves the bomb to the element at position, laying out its rects and starting the appear
     * animation unless the move stays inside the old area.
     */
    fun selectElement(position: Int) {
        // Selecting the current position again changes nothing and emits nothing.
        if (selectedElement != null && position == selectedElement?.position) {
            return
        }

        // Fires before any renderer state changes.
        selectionEvents.onNext(Unit)

        val prev = selectedElement
        val s = drawState

        // Sets tmpRect, the bomb area, and targetRect, the centre cell with a small margin.
        fun initSelectedBomb(positionX: Float, positionY: Float) {
            val size = s.bombSize

            val width = elementsHandler.elementWidthPx
            val height = elementsHandler.elementHeightPx

            val from = s.tmpRect
            // The area spans 2 * cells - 1 cells per axis: cells 2, width 40 and positionX 100
            // give left 60 and right 180, three cells.
            val deltaX = (size.cells - 1) * width
            val deltaY = (size.cells - 1) * height
            from.left = positionX - deltaX
            from.top = positionY - deltaY
            from.right = positionX + size.cells * width
            from.bottom = positionY + size.cells * height

            // Target rect
            val targetMarginX = elementsHandler.elementWidthPx * 0.054054055f
            val targetMarginY = elementsHandler.elementHeightPx * 0.054054055f

            val to = s.targetRect
            to.left = positionX - targetMarginX
            to.right = positionX + elementsHandler.elementWidthPx + targetMarginX
            to.top = positionY - targetMarginY
            to.bottom = positionY + elementsHandler.elementHeightPx + targetMarginY
        }

        run {
            if (prev != null && position == prev.position) {
                return@run
            }

            // Scales go to 1 and offsets to 0 so the rect starts at the new cell at full size if
            // no animation runs.
            s.scaleX = 1.0f
            s.scaleY = 1.0f
            s.offsetX = 0.0f
            s.offsetY = 0.0f

            // X comes from getLineBottom and Y from getLineTop.
            initSelectedBomb(elementsHandler.getLineBottom(position), elementsHandler.getLineTop(position))

            if (prev != null) {
                val left = elementsHandler.getLineEndIndex(position)
                val top = elementsHandler.getLineStartIndex(position)
                val x = elementsHandler.getLineEndIndex(prev.position)
                val y = elementsHandler.getLineStartIndex(prev.position)
                // With cells 2 this is 1, so a move to any of the eight neighbours skips the
                // animation.
                val cells = s.bombSize.cells - 1

                // Still within the previous bomb area: redraw without the appear animation
                if (left >= x - cells && left <= x + cells && top >= y - cells && top <= y + cells) {
                    // Skipping cancels nothing, so an appear animation already running keeps
                    // going.
                    s.view.requestRedraw()
                    return@run
                }
            }

            // The running appear animation and pending animator stop so they can't overwrite the
            // new one's values.
            s.selectionAnimator?.cancel()
            s.pendingAnimator?.cancel()
            s.pendingAnimator = null

            // Fades shadowPaint in over 500 ms through ColorIconUpdateListener mode 0.
            val shadowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            shadowAnimator.setInterpolator(LinearInterpolator())
            shadowAnimator.setDuration(500L)
            shadowAnimator.addUpdateListener(ColorIconUpdateListener(s, 0))

            // Fades highlightPaint in over 400 ms through ColorCupUpdateListener mode 0.
            val highlightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            highlightAnimator.setInterpolator(LinearInterpolator())
            highlightAnimator.setDuration(400L)
            highlightAnimator.addUpdateListener(ColorCupUpdateListener(s, 0))

            // OvershootInterpolator carries scaleX past 1 before it settles, so the area briefly
            // grows.
            val scaleXAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            scaleXAnimator.setInterpolator(OvershootInterpolator())
            scaleXAnimator.setDuration(500L)
            scaleXAnimator.addUpdateListener(ScaleUpdateListener(s))

            // Same overshoot for scaleY, over 400 ms.
            val scaleYAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            scaleYAnimator.setInterpolator(OvershootInterpolator())
            scaleYAnimator.setDuration(400L)
            scaleYAnimator.addUpdateListener(ProgressUpdateListener(s))

            val set = AnimatorSet()
            set.playTogether(shadowAnimator, highlightAnimator, scaleXAnimator, scaleYAnimator)
            set.addListener(SelectionAnimatorListener(s))
            set.addListener(SelectionAnimatorStateListener(s))
            // Kept so the next selection can cancel it.
            s.selectionAnimator = set
            set.start()
        }

        // Both branches reach here, since return@run only leaves the run block.
        selectedElement = SelectedElement(position)
        selectedSubject.onNext(true)
    }
}
