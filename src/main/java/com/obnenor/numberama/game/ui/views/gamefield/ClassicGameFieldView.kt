/*
 * Draws and hit-tests a vertically scrolling grid of square numbered cells, where an element index
 * maps to a row (from indexToRow) and a column (index modulo columnsNumber). onFieldSizeChanged
 * must run before cells are drawn: it derives the cell size from the width and column count, sets
 * the scroll bounds from the line count, and passes the size on to the wave, line-removal and
 * present drawers. The OverScrollController's pendingOffset is the shared scroll position: onDraw
 * shifts the canvas up by it, and the hit tests add it back to touch coordinates. A state change
 * that removes cells posts a staggered line-removal runnable for each affected row before the
 * change is forwarded.
 */
package com.obnenor.numberama.game.ui.views.gamefield

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import diff.DefaultDiffCalculator
import diff.AnimatedElementState
import diff.MoveState
import app.numbers.BaseNumberDrawer
import app.animation2.AnimationController
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelector
import app.elvenix.GameChange
import app.presents.GameFieldGridDrawer
import app.presents.PresentsAnimationController
import app.board.CellState
import app.board.GameFieldStateChange
import app.board.SelectedElement
import gamefield.view.FieldView
import gamefield.view.CallbackLambda
import gamefield.view.InvalidateViewLambda
import gamefield.view.LineRemovalRunnable
import gamefield.view.ScrollToColumnRunnable
import gamefield.view.OverScrollController
import gamestate.FieldType
import gamestate.GameState
import app.ui.gesture.ScrollGestureHandler
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.numbers.UpwardNumberDrawer
import app.animation.LineRemovalAnimator
import androidx.core.math.MathUtils.clamp
import app.util.ui.dpToPxInt
import ui.getDimenPixels
import app.wave.ClassicWaveHelper

@StabilityInferred(parameters = 0)
class ClassicGameFieldView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    withLifesBar: Boolean = false,
) : FieldView(context, attributeSet, 0) {

    /** A field that scrolls only when [scrollable] (the mode fragments build it this way). */
    constructor(context: Context, scrollable: Boolean) : this(context, null, false) {
        // Property initializers of the primary constructor have already run here, so scrollState
        // exists when this body sets it.
        scrollState.isEnabled = scrollable
    }

    /**
     * Holds the scroll offset (pendingOffset), its bounds and the Scroller that computeScroll
     * steps; the same instance is handed to the bomb selector and the gesture handler.
     */
    val scrollState = OverScrollController(context)

    /** The name the line runnables read the scroll state by. */
    val overScrollController: OverScrollController get() = scrollState

    override val fieldStateAnimator = AnimationController(DefaultDiffCalculator())
    override val fieldNumberDrawer = UpwardNumberDrawer(context)

    override var fieldState: GameState = ClassicGameFieldState(emptyList())

    override val gameFieldGridDrawer = GameFieldGridDrawer(context, FieldType.CLASSIC)
    internal val lineRemovalAnimator = LineRemovalAnimator(context, InvalidateViewLambda(this))
    override val waveCrossedDrawer: ClassicWaveHelper = ClassicWaveHelper(context, CallbackLambda(this, CallbackLambda.TYPE_INVALIDATE))
    private val specialTileDrawer: PresentsAnimationController =
        PresentsAnimationController(
            context,
            CallbackLambda(this, CallbackLambda.TYPE_INVALIDATE)
        )

    override val bombController: BombSelector =
        BombSelector(this, this, FieldType.CLASSIC, scrollState)
    /**
     * Extra space above row 0, present only with a lives bar; every row's y includes it.
     */
    val topPadding: Int = if (withLifesBar) getDimenPixels(2131166721, context) else 0
    private val bottomPadding: Int = getDimenPixels(2131165293, context)
    /**
     * Both paddings plus 10 dp, taken off the visible height for the scroll range and the maximum
     * scroll.
     */
    val scrollLimitPadding = topPadding + bottomPadding + dpToPxInt(10)

    var onShiftYChanged: (Int) -> Unit = { }

    var shouldDrawHiddenPresents: () -> Boolean = { false }

    override val gameFieldGestureDetector = ScrollGestureHandler(this, scrollState, this)

    private var tutorialMode: Boolean = false

    /** A scroll offset in pixels (the saved scroll_pos), applied once the field can scroll. */
    var pendingScrollLine: Int? = null

    /**
     * Open interval in field coordinates. With offset 200, height 1000 and scrollLimitPadding 150,
     * it accepts y from just above 200 up to just below 1050.
     */
    fun isInsideScrollRange(y: Float): Boolean {
        return y > scrollState.pendingOffset && y < scrollState.pendingOffset + height - scrollLimitPadding
    }

    override fun findElementAt(x: Float, y: Float): SelectedElement? = getCellAt(x, y)

    fun getCellAt(x: Float, y: Float): SelectedElement? {
        //Находим индекс клика по ячейке по формуле:
        //element's index = number of line * columns number + column position
        //For example, if we have 6 columns and press 4 row have third column, element's index:
        // 6 * 4 + 3 = 27
        val safeX = clamp(
            x,
            fieldRenderPadding.toFloat(),
            (width - fieldRenderPadding - 1).toFloat()
        )
        // Clamped only from below; rows past the bottom are limited by lastLineAfterShift instead.
        val safeY = clamp(y, fieldRenderPadding.toFloat(), Float.MAX_VALUE)
        // With cell height 100, topPadding 0, offset 250 and height 1000: first = floor(3.5) = 3
        // and last = floor(11.5) = 10, so any touch row is forced into 3..10. A touch at y 50
        // therefore picks row 3.
        val firstLineAfterShift =
            floor((scrollState.pendingOffset - topPadding) / numberBlockHeightInPx + 1).toInt()
        val lastLineAfterShift =
            floor(((scrollState.pendingOffset + (height - topPadding)) / numberBlockHeightInPx - 1)).toInt()
        val xIndex = max(
            0, min(
                columnsNumber - 1, ((safeX - fieldRenderPadding) / numberBlockWidthInPx).toInt()
            )
        )

        val normalizedLine = max(
            firstLineAfterShift,
            min(
                lastLineAfterShift,
                ((safeY - fieldRenderPadding - topPadding) / numberBlockHeightInPx).toInt()
            )
        )

        // An element is always returned, even one past elementsCount; unlike findCellAt, this
        // method never yields null.
        val selected = normalizedLine * fieldState.columnsNumber + xIndex
        val isEmpty = selected >= fieldState.elementsCount
        return SelectedElement(selected)
    }

    /**
     * On each frame the scroller is advanced, its currY is copied into the offset, and another
     * frame is requested until the scroll finishes.
     */
    override fun computeScroll() {
        super.computeScroll()
        scrollState.scroller.run {
            if (computeScrollOffset()) {
                scrollState.updateOffset(currY.toFloat())
                if (!isFinished) {
                    ViewCompat.postInvalidateOnAnimation(this@ClassicGameFieldView)
                }
            }
        }
    }


    override fun hitTestElement(x: Float, y: Float, allowHintHit: Boolean): SelectedElement? = findCellAt(x, y, allowHintHit)

    /**
     * Touches on the side padding return null. The view-relative y has the offset added to it.
     * With offset 300, y 150, padding 20, topPadding 0, cell 100 and 6 columns, positionFromTop is
     * 430, giving row 4; x 250 gives column 2, so the element is 26. A slightly negative position
     * truncates toward zero and lands in row 0.
     */
    fun findCellAt(
        x: Float,
        y: Float,
        addNew: Boolean
    ): SelectedElement? {
        if (x <= fieldRenderPadding || x >= width - fieldRenderPadding) {
            return null
        }

        val xIndex = ((x - fieldRenderPadding) / numberBlockWidthInPx).toInt()
        val positionFromTop = (scrollState.pendingOffset + y - fieldRenderPadding - topPadding)
        val selected =
            (positionFromTop / numberBlockHeightInPx).toInt() * fieldState.columnsNumber + xIndex

        // Indexes past the last element pass only when addNew is set.
        return if (selected < fieldState.elementsCount || addNew) {
            SelectedElement(selected)
        } else {
            null
        }
    }

    override fun getLineTop(index: Int): Float = getCellY(index)

    /** The left edge (x) of the cell, as [app.ui.gesture.ElementsHandler.getLineBottom] is read. */
    override fun getLineBottom(index: Int): Float = getCellX(index)

    /**
     * This is field (unscrolled) coordinates; the translate in onDraw turns it into a screen
     * position.
     */
    fun getCellY(position: Int): Float {
        return indexToRow(position) * numberBlockHeightInPx + fieldRenderPadding + topPadding
    }

    /**
     * Requires a nonzero columnsNumber, because Int remainder by zero throws. With 6 columns,
     * position 27 is column 3, so x = 3 × width + padding.
     */
    fun getCellX(position: Int): Float {
        return (position % fieldState.columnsNumber) * numberBlockWidthInPx + fieldRenderPadding
    }

    fun getCurrScrollShift(): Float = scrollState.pendingOffset

    /** The current scroll shift as a property (the game screen's form of [getCurrScrollShift]). */
    @get:JvmName("currScrollShiftValue")
    val currScrollShift: Float get() = getCurrScrollShift()

    /**
     * This rounds where getCellAt floors. With offset 250 and cell 100 it gives 3, not 2.
     */
    override val firstVisibleLine: Int get() =
        ((scrollState.pendingOffset - topPadding) / numberBlockHeightInPx).roundToInt()

    override val lastVisibleLine: Int get() =
        ((scrollState.pendingOffset + (height - topPadding)) / numberBlockHeightInPx).roundToInt()

    override val maxVisibleLinesNumber: Int get() = (fieldState.linesNumber + 1).toInt()

    override val visibleBottom: Float
        get() = height.toFloat() - bottomPadding

    override val visibleTop: Float
        get() = topPadding.toFloat()

    override fun updateLayout(w: Int, h: Int, fieldState: GameState) = onFieldSizeChanged(w, h, fieldState)

    fun onFieldSizeChanged(w: Int, h: Int, fieldState: GameState) {
        //Затем находим размеры ячеек из размеров border
        fieldState.columnsNumber.takeIf { it != 0 }?.let {
            numberBlockWidthInPx = (w - fieldRenderPadding * 2) / it.toFloat()
        }
        // Cells are kept square.
        numberBlockHeightInPx = numberBlockWidthInPx

        //Опеределяем максимально возможный скроллинг таким образом, чтобы последняя линия была у самого низа поля
        val maxScroll: Float = max(
            numberBlockHeightInPx * this.fieldState.linesNumber.toFloat() + fieldRenderPadding + scrollLimitPadding - height,
            0f
        )

        val oldMaxScroll = scrollState.upperBound
        scrollState.apply {
            // When the field shrinks, the larger earlier limit is kept in lowerBound.
            if (maxScroll < oldMaxScroll) {
                lowerBound = max(oldMaxScroll, lowerBound)
            }
            upperBound = maxScroll
            // A saved offset is applied only once scrolling is possible, then cleared so later
            // layouts keep the user's position. startScroll with zero delta parks the scroller at
            // scrollY, so the following computeScroll frames keep the offset there.
            if (upperBound > 0) {
                pendingScrollLine?.let {
                    val scrollY = (it.toFloat()).roundToInt()
                    updateOffset(scrollY.toFloat())
                    scroller.startScroll(0, scrollY, 0, 0, 10)
                    postInvalidate()
                    pendingScrollLine = null
                }
            }
        }

        // The overlay drawers scale to the new cell size, so they must be updated every time the
        // size changes.
        waveCrossedDrawer.apply {
            viewWidth = numberBlockWidthInPx
            viewHeight = numberBlockHeightInPx
            updateScales()
        }

        lineRemovalAnimator.apply {
            this.lineTop = w.toFloat()
            this.lineHeight = numberBlockHeightInPx
            updateScale()
        }

        specialTileDrawer.apply {
            scale = numberBlockWidthInPx
            spacing = numberBlockHeightInPx
        }
    }

    override fun getElementPoint(elementIdx: Int): Point = getCellCenter(elementIdx)

    /**
     * Unlike getCellX and getCellY, this subtracts the scroll offset, which gives view
     * coordinates. For the cell at field y 520 with cell 100 and offset 300, the center y is 270.
     */
    fun getCellCenter(position: Int): Point =
        Point(
            (getCellX(position) + numberBlockWidthInPx / 2).roundToInt(),
            (getCellY(position) + numberBlockHeightInPx / 2 - scrollState.pendingOffset).roundToInt()
        )

    fun onFieldStateChange(fieldStateChange: GameFieldStateChange) {
        // Only forward (non-reversed) changes that remove something animate line removal.
        if (fieldStateChange.diff?.hasRemoved() == true && !fieldStateChange.isReversed) {
            // With no else branch, this when must name every GameChange subtype, so a new subtype
            // needs a branch here. Subtypes mapped to null post nothing.
            val removed = when (fieldStateChange.diff) {
                is GameChange.AddedChange -> null
                is GameChange.AfterClickChange -> fieldStateChange.diff.changed.map { it.pos }
                is GameChange.BombChange -> fieldStateChange.diff.removed.map { it.index }
                is GameChange.RemoveMostPopularChange -> null
                is GameChange.ReshuffleChange -> null
                is GameChange.SwapChange -> null
                is GameChange.PresentGrantChange -> null
                is GameChange.RemovePresentsForPremiumChange -> null
            }
            val removedElements = removed ?: emptyList()
            // Removed indexes become distinct rows, each started 150 ms after the one before it.
            // Rows [4, 7] start at 0 ms and 150 ms.
            removedElements.map { indexToRow(it) }.distinct()
                .forEachIndexed { index, line ->
                    postDelayed(LineRemovalRunnable(this, line), index * 150L)
                }
        }
        // Runs for every change, whether or not removals were animated.
        onFieldStateChanged(fieldStateChange)
    }

    override fun indexOfElement(currentElement: CellState): Int = getNumberColor(currentElement)

    /**
     * Color depends on the value, the cell's row and the state's addNumberCount.
     */
    fun getNumberColor(cellState: CellState): Int = numberColors.colorFor(
        element = cellState.number,
        index = indexToRow(cellState.index),
        cycleIndex = fieldState.addNumberCount,
    )

    fun isTutorialMode(): Boolean {
        return tutorialMode
    }

    override fun animateToColumn(index: Int) = onLineChanged(index)

    override fun onSwapAnimationsEnd() {}

    override fun onFieldEmpty() {}

    /**
     * Swap selection is reported active exactly while tutorial mode is on.
     */
    override fun isSwapSelectionActive(): Boolean = tutorialMode

    fun onLineChanged(line: Int) {
        // Scrolling to the row is deferred by 100 ms through a posted runnable.
        postDelayed(ScrollToColumnRunnable(this, line), 100)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Shake is applied before the scroll translate, so it moves the whole field.
        bombController.applyShake(canvas)

        //Сдвигаем канвас для всех визуальных элементов
        canvas.translate(0.0f, -getCurrScrollShift())

        val firstLine = ((getCurrScrollShift() - topPadding) / numberBlockHeightInPx).roundToInt()
        // Ceil keeps a partly visible bottom row in the drawn range.
        val lastLine =
            ceil(((getCurrScrollShift() + (height - topPadding)) / numberBlockHeightInPx).toDouble()).roundToInt()

        gameFieldGridDrawer.drawGrid(
            canvas, numberBlockHeightInPx, topPadding, fieldRenderPadding,
            width - fieldRenderPadding * 2, height - fieldRenderPadding,
            fieldState.columnsNumber, firstLine, lastLine
        )

        bombController.drawHighlight(canvas)

        drawNumbers(canvas, firstLine, lastLine)

        bombController.autoScroll(canvas)

        // Wave positions are given in field coordinates, matching the translated canvas.
        waveCrossedDrawer.draw(canvas) { i, point ->
            point.set(getCellX(i), getCellY(i))
        }

        lineRemovalAnimator.run {
            elements.forEach { item ->
                val bmp = item.drawable
                canvas.save()
                // Each removal drawable is lifted by a tenth of a line height above its row top.
                canvas.translate(0f, item.lineTopPx - lineHeight / 10)
                bmp.draw(canvas)
                canvas.restore()
            }
        }

        // A return to offset 0 is not reported from here, because only nonzero rounded offsets are
        // passed on.
        if (scrollState.pendingOffset.roundToInt() != 0) {
            onShiftYChanged(scrollState.pendingOffset.roundToInt())
        }
    }

    private fun drawNumbers(
        canvas: Canvas,
        firstVisibleRow: Int,
        lastVisibleRow: Int,
    ) {
        //Получаем номера из игрового поля
        val gameFieldState = fieldState
        //Если ширина клеток установлена, выводим номера на экран
        if (numberBlockHeightInPx > 0) {
            // Current-state cells are drawn first with deleteClicked true, then the animator
            // store's cells are drawn over them with false.
            for (cellState in gameFieldState.elements) {
                drawCell(
                    canvas,
                    cellState,
                    firstVisibleRow,
                    lastVisibleRow,
                    true
                )
            }

            for (cellState in fieldStateAnimator.store.elements) {
                drawCell(
                    canvas,
                    cellState,
                    firstVisibleRow,
                    lastVisibleRow,
                    false
                )
            }
        }
    }

    fun drawCell(
        canvas: Canvas,
        cellState: CellState,
        firstVisibleRow: Int,
        lastVisibleRow: Int,
        deleteClicked: Boolean
    ) {
        // While a cell slides, diff is the number of rows it still has to travel: linesMoved 3 at
        // progress 0.25 rounds 2.25 to 2.
        val animationState = fieldStateAnimator.getPositionState(cellState.index, deleteClicked)
        val positionAnimation = animationState.shift as? MoveState.PositionMove
        val diff = if (positionAnimation != null) {
            (positionAnimation.linesMoved * (1 - positionAnimation.progress)).roundToInt()
        } else {
            0
        }
        // The index window widens by diff rows so that sliding cells stay drawn. With rows 5..12,
        // 6 columns and diff 2, indexes 18 through 66 pass.
        val isInVisibleRange =
            !(cellState.index < (firstVisibleRow - diff) * fieldState.columnsNumber || cellState.index > (lastVisibleRow - diff + 1) * fieldState.columnsNumber)
        if (isInVisibleRange) {
            swapDrawer.drawItem(
                canvas,
                cellState.index,
                getCellX(cellState.index),
                getCellY(cellState.index),
                numberBlockWidthInPx,
                numberBlockHeightInPx
            )

            drawNumberOf(canvas, cellState, animationState)
            (cellState as? ClassicFieldElement)?.present
                ?.takeIf { cellState.isClicked && deleteClicked || shouldDrawHiddenPresents() }
                ?.let { present ->
                    val x = getCellX(cellState.index) //ячейка
                    val y = getCellY(cellState.index)

                    // Presents are offset the same way as the number, so they move with it during
                    // animation.
                    val shift = fieldNumberDrawer.computeOffset(
                        animationState, numberBlockWidthInPx, numberBlockHeightInPx
                    )
                    specialTileDrawer.draw(
                        canvas,
                        x - shift.x,
                        y + shift.y,
                        cellState,
                        present,
                        this
                    )
                }
        }
    }

    /**
     * The number of one cell with its fades (bomb explosion, bomb tutorial, swap, crossing out) and
     * its hint or click background, as the tetris field draws it.
     */
    private fun drawNumberOf(canvas: Canvas, cellState: CellState, animationState: AnimatedElementState) {
        val number = cellState.number
        // Empty cells draw nothing, not even a hint or highlight.
        if (number.isEmpty) return
        val explosion = bombController.explosion.state
        val selectedNumbers = explosion.animator
        // Each alpha factor falls back to 1 when its effect is inactive.
        val explosionAlpha =
            if (selectedNumbers != null && cellState.index !in selectedNumbers.positions) explosion.notSelectedNumberAlpha else 1f
        val tutorialSelection = bombController.tutorial.state.selection
        val tutorialAlpha =
            if (tutorialSelection != null && cellState.index !in tutorialSelection.positions) bombController.tutorial.state.notSelectedNumbersAlpha else 1f
        val swapAlpha = swapDrawer.swapScales[cellState.index] ?: 1f
        // Factors multiply: scale 1, explosion 0.3 and the others 1 give round(76.5) = 77.
        val alpha = (BaseNumberDrawer.computeScale(animationState, number) * explosionAlpha * tutorialAlpha * swapAlpha * 255).roundToInt()
        val shift = fieldNumberDrawer.computeOffset(animationState, numberBlockWidthInPx, numberBlockHeightInPx)
        val left = getCellX(cellState.index) - shift.x
        val top = getCellY(cellState.index) + shift.y
        // Backgrounds go under the number and share its alpha and offset.
        if (number.hint) {
            fieldNumberDrawer.hintDrawer.drawHint(canvas, alpha, left, top, numberBlockWidthInPx, numberBlockHeightInPx)
        }
        if (number.clicked || number.pending) {
            fieldNumberDrawer.highlightDrawer.drawHighlight(canvas, alpha, number.clicked, left, top, numberBlockWidthInPx, numberBlockHeightInPx)
        }
        fieldNumberDrawer.drawNumber(
            canvas, alpha, number.value, getNumberColor(cellState), left, top,
            numberBlockWidthInPx, numberBlockHeightInPx, swapDrawer.getSwapScale(cellState.index)
        )
    }

    fun startWaveAnimation() {
        // The posted action was an R8-merged runnable (runnables.ViewRunnable, kind 1) that no file
        // declares; the waves animate through their own drawables, so the view only redraws.
        postDelayed({ postInvalidate() }, 200)
    }

    /**
     * Zeroes both bounds and the offset, so the next onFieldSizeChanged recomputes upperBound from
     * scratch. Clearing lowerBound drops any limit kept from an earlier, larger field.
     */
    fun resetScroll() {
        scrollState.apply {
            upperBound = 0f
            pendingOffset = 0f
            position = -1f
            lastPosition = -1f
            start = 0L
            lowerBound = 0f
        }
        invalidate()
    }

    /**
     * Only the present drawer's caches are cleared here.
     */
    fun clearDrawableCaches() {
        specialTileDrawer.clearCaches()
    }

    /**
     * Tutorial mode turns scrolling off and makes isSwapSelectionActive return true; turning it
     * off turns scrolling back on.
     */
    override fun setTutorialMode(tutorialOn: Boolean) {
        tutorialMode = tutorialOn
        scrollState.isEnabled = !tutorialOn
    }

    companion object {
        /** Whether a field y lies inside the visible scroll range of [view]. */
        @JvmStatic
        fun isInsideScrollRange(y: Float, view: ClassicGameFieldView): Boolean = view.isInsideScrollRange(y)
    }
}
