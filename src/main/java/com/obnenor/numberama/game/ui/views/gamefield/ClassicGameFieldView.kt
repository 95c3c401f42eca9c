package com.obnenor.numberama.game.ui.views.gamefield

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import animation.DiffFactory
import animation.PositionAnimation
import animator.FieldStateAnimator
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelector
import app.elvenix.GameChange
import drawers.GameFieldGridDrawer
import app.presents.PresentsAnimationController
import app.board.CellState
import app.board.GameFieldStateChange
import app.board.SelectedElement
import fieldview.DelayedLineHighlight
import fieldview.DelayedLineScroll
import gamefield.view.FieldView
import fieldview.LineRemovalCallback
import fieldview.PresentCallback
import fieldview.ScrollState
import fieldview.WaveCallback
import gamestate.FieldType
import gamestate.GameState
import app.ui.gesture.ScrollGestureHandler
import if_.A_2
import kotlin.jvm.internal.U_2
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.numbers.UpwardNumberDrawer
import points.PointsDrawer
import runnables.ViewRunnable
import utils.clamp
import app.util.ui.dpToPxInt
import ui.getDimenPixels
import wave.WaveCrossedDrawer

@StabilityInferred(parameters = 0)
class ClassicGameFieldView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    withLifesBar: Boolean = false,
) : FieldView(context, attributeSet, 0) {

    private val scrollState = ScrollState(context)

    private val animationController = FieldStateAnimator(DiffFactory())
    private val fieldNumberDrawer = UpwardNumberDrawer(context)

    override var fieldState: GameState = ClassicGameFieldState(
        visibleElements = emptyList(),
        isGameOver = false,
    )

    private val gameFieldGridDrawer = GameFieldGridDrawer(context, FieldType.CLASSIC)
    private val pointsDrawer: PointsDrawer = PointsDrawer(context, LineRemovalCallback(this))
    private val waveCrossedDrawer: WaveCrossedDrawer = WaveCrossedDrawer(context, WaveCallback(this, 0))
    private val specialTileDrawer: PresentsAnimationController =
        PresentsAnimationController(
            context,
            PresentCallback(this, 0)
        )

    private val bombController: BombSelector =
        BombSelector(this, this, FieldType.CLASSIC, scrollState)
    private val topPadding: Int = if (withLifesBar) getDimenPixels(2131166721, context) else 0
    private val bottomPadding: Int = getDimenPixels(2131165293, context)
    private val scrollLimitPadding = topPadding + bottomPadding + 10.dpToPxInt()

    var onShiftYChanged: (Int) -> Unit = { }

    var shouldDrawHiddenPresents: () -> Boolean = { false }

    private val gameFieldGestureDetector = ScrollGestureHandler(this, scrollState, this)

    private var tutorialMode: Boolean = false

    var pendingScrollLine: Int? = null

    /**
     * The range is exclusive at both ends, and the bottom excludes the padding and the 10 dp
     * margin.
     */
    fun isInsideScrollRange(y: Float): Boolean {
        return y > scrollState.currScrollShift && y < scrollState.currScrollShift + height - scrollLimitPadding
    }

    override fun getCellAt(x: Float, y: Float): SelectedElement? {
        //Находим индекс клика по ячейке по формуле:
        //element's index = number of line * columns number + column position
        //For example, if we have 6 columns and press 4 row have third column, element's index:
        // 6 * 4 + 3 = 27
        val safeX = clamp(
            x,
            getFieldRenderPadding().toFloat(),
            (width - getFieldRenderPadding() - 1).toFloat()
        )
        // Only the lower bound is clamped. Rows past the visible range are bounded by the line
        // clamp below.
        val safeY = clamp(y, getFieldRenderPadding().toFloat(), Float.MAX_VALUE)
        val firstLineAfterShift =
            floor((scrollState.currScrollShift - topPadding) / getNumberBlockHeightInPx() + 1).toInt()
        val lastLineAfterShift =
            floor(((scrollState.currScrollShift + (height - topPadding)) / getNumberBlockHeightInPx() - 1)).toInt()
        val xIndex = max(
            0, min(
                getColumnsNumber() - 1, ((safeX - getFieldRenderPadding()) / getNumberBlockWidthInPx()).toInt()
            )
        )

        val normalizedLine = max(
            firstLineAfterShift,
            min(
                lastLineAfterShift,
                ((safeY - getFieldRenderPadding() - topPadding) / getNumberBlockHeightInPx()).toInt()
            )
        )

        // The row is held between the first line starting one below the scroll shift and the line
        // one above the visible bottom, so a touch at an edge selects a row inside the view. With
        // 100 px rows, no top padding, a 250 px shift and a 1000 px height, rows run from 3 to 11.
        val selected = normalizedLine * fieldState.columnsNumber + xIndex
        val isEmpty = selected >= fieldState.elementsCount
        return SelectedElement(selected)
    }

    override fun computeScroll() {
        super.computeScroll()
        scrollState.scroller.run {
            // Invalidation is posted again only while the scroller is still running, so frames
            // continue until it finishes.
            if (computeScrollOffset() && !isFinished) {
                scrollState.scrollTo(currY)
                ViewCompat.postInvalidateOnAnimation(this@ClassicGameFieldView)
            }
        }
    }


    override fun findCellAt(
        x: Float,
        y: Float,
        addNew: Boolean
    ): SelectedElement? {
        // Touches on the side padding or edge give null here, where getCellAt clamps them into the
        // first or last column.
        if (x <= getFieldRenderPadding() || x >= width - getFieldRenderPadding()) {
            return null
        }

        val xIndex = U_2.a((x - getFieldRenderPadding()) / getNumberBlockWidthInPx())
        // Touch y is in view coordinates, so the scroll shift is added to measure from the top of
        // the content.
        val positionFromTop = (scrollState.currScrollShift + y - getFieldRenderPadding() - topPadding)
        val selected =
            U_2.a(positionFromTop / getNumberBlockHeightInPx()) * fieldState.columnsNumber + xIndex

        // With addNew an index past the last element is returned, so a cell can be addressed where
        // none exists yet.
        return if (selected < fieldState.elementsCount || addNew) {
            SelectedElement(selected)
        } else {
            null
        }
    }

    override fun getCellY(position: Int): Float {
        // This is in content coordinates. The scroll shift is applied by the canvas translation in
        // onDraw.
        return getRowOf(position) * getNumberBlockHeightInPx() + getFieldRenderPadding() + topPadding
    }

    override fun getCellX(position: Int): Float {
        return (position % fieldState.columnsNumber) * getNumberBlockWidthInPx() + getFieldRenderPadding()
    }

    override fun getBombController(): BombSelector = bombController

    fun getCurrScrollShift(): Float = scrollState.currScrollShift

    override fun getFieldStateAnimator(): FieldStateAnimator = animationController

    override fun getFirstVisibleLine(): Int =
        U_2.a((scrollState.currScrollShift - topPadding) / getNumberBlockHeightInPx())

    override fun getGameFieldGridDrawer(): GameFieldGridDrawer = gameFieldGridDrawer

    override fun getLastVisibleLine(): Int =
        U_2.a((scrollState.currScrollShift + (height - topPadding)) / getNumberBlockHeightInPx())

    /**
     * One line more than the field holds.
     */
    override fun getMaxVisibleLinesNumber(): Int = (fieldState.linesNumber + 1).toInt()

    override fun getVisibleBottom(): Float {
        return height.toFloat() - bottomPadding
    }

    override fun getVisibleTop(): Float {
        return topPadding.toFloat()
    }

    override fun onFieldSizeChanged(w: Int, h: Int, fieldState: GameState) {
        //Затем находим размеры ячеек из размеров border
        fieldState.columnsNumber.takeIf { it != 0 }?.let {
            setNumberBlockWidthInPx((w - getFieldRenderPadding() * 2) / it.toFloat())
        }
        // Cells are square.
        setNumberBlockHeightInPx(getNumberBlockWidthInPx())

        //Опеределяем максимально возможный скроллинг таким образом, чтобы последняя линия была у самого низа поля
        val maxScroll: Float = max(
            getNumberBlockHeightInPx() * this.fieldState.linesNumber.toFloat() + getFieldRenderPadding() + scrollLimitPadding - height,
            0f
        )

        val oldMaxScroll = scrollState.maxScrollShift
        scrollState.apply {
            // When the field shrinks, the larger earlier limit is kept in maxImpactScrollShift.
            if (maxScroll < oldMaxScroll) {
                maxImpactScrollShift = max(oldMaxScroll, maxImpactScrollShift)
            }
            maxScrollShift = maxScroll
            // A pending line is only applied once scrolling is possible. Otherwise it stays set
            // for a later size change.
            if (maxScrollShift > 0) {
                pendingScrollLine?.let {
                    val scrollY = U_2.a(it.toFloat())
                    scrollTo(scrollY)
                    // A zero-distance scroll starts the scroller at scrollY, so computeScroll
                    // continues from the new shift.
                    scroller.startScroll(0, scrollY, 0, 0, 10)
                    postInvalidate()
                    pendingScrollLine = null
                }
            }
        }

        // The drawers take the cell sizes computed above, so they must run after them.
        waveCrossedDrawer.apply {
            cellWidthInPx = getNumberBlockWidthInPx()
            cellHeightInPx = getNumberBlockHeightInPx()
            calculateDrawBounds()
        }

        pointsDrawer.apply {
            this.w = w
            this.h = getNumberBlockHeightInPx()
            calculateDrawBounds()
        }

        specialTileDrawer.apply {
            cw = getNumberBlockWidthInPx()
            ch = getNumberBlockHeightInPx()
        }
    }

    /**
     * getCellX and getCellY are content coordinates, so the shift is subtracted to give a point in
     * the view.
     */
    override fun getCellCenter(position: Int): Point =
        Point(
            (getCellX(position) + getNumberBlockWidthInPx() / 2).roundToInt(),
            (getCellY(position) + getNumberBlockHeightInPx() / 2 - scrollState.currScrollShift).roundToInt()
        )

    override fun onFieldStateChange(fieldStateChange: GameFieldStateChange) {
        // Only forward changes that remove cells highlight lines. Reversed changes skip this.
        if (fieldStateChange.diff?.hasRemoved() == true && !fieldStateChange.isReversed) {
            val removed = when (fieldStateChange.diff) {
                is GameChange.AddedChange -> null
                is GameChange.AfterClickChange -> fieldStateChange.diff.changed
                is GameChange.BombChange -> fieldStateChange.diff.removed
                is GameChange.RemoveMostPopularChange -> null
                is GameChange.ReshuffleChange -> null
                is GameChange.SwapChange -> null
                is GameChange.PresentGrantChange -> null
                is GameChange.RemovePresentsForPremiumChange -> null
            }
            val removedElements = removed ?: emptyList()
            // Each highlighted line starts 150 ms after the one before it: 0, 150, 300 ms and so
            // on.
            A_2.H(removedElements.map { getRowOf(it.index) })
                .forEachIndexed { index, line ->
                    postDelayed(DelayedLineHighlight(this, line), index * 150L)
                }
        }
        // The superclass handles the change after the highlights are posted.
        super.onFieldStateChange(fieldStateChange)
    }

    override fun getNumberColor(cellState: CellState): Int = numberColors.getColor(
        element = cellState.number,
        line = getRowOf(cellState.index),
        addNumberCount = fieldState.addNumberCount,
    )

    override fun isTutorialMode(): Boolean {
        return tutorialMode
    }

    override fun onLineChanged(line: Int) {
        postDelayed(DelayedLineScroll(this, line), 100)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shake is applied before the scroll translation.
        bombController.applyShake(canvas)

        //Сдвигаем канвас для всех визуальных элементов
        canvas.translate(0.0f, -getCurrScrollShift())

        val firstLine = U_2.a((getCurrScrollShift() - topPadding) / getNumberBlockHeightInPx())
        // ceil includes a partly visible bottom row.
        val lastLine =
            ceil(((getCurrScrollShift() + (height - topPadding)) / getNumberBlockHeightInPx()).toDouble()).roundToInt()

        gameFieldGridDrawer.drawGrid(
            canvas, getNumberBlockHeightInPx(), topPadding, getFieldRenderPadding(),
            width - getFieldRenderPadding() * 2, height - getFieldRenderPadding(),
            fieldState.columnsNumber, firstLine, lastLine
        )

        bombController.drawHighlight(canvas)

        drawNumbers(canvas, firstLine, lastLine)

        bombController.autoScroll(canvas)

        waveCrossedDrawer.draw(canvas) { i, point ->
            point.set(getCellX(i), getCellY(i))
        }

        pointsDrawer.run {
            items.forEach { item ->
                val bmp = item.drawable
                canvas.save()
                canvas.translate(0f, item.y - h / 10)
                bmp.draw(canvas)
                canvas.restore()
            }
        }

        // Only a nonzero rounded shift is reported from here.
        if (scrollState.currScrollShift.roundToInt() != 0) {
            onShiftYChanged(scrollState.currScrollShift.roundToInt())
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
        if (getNumberBlockHeightInPx() > 0) {
            for (cellState in gameFieldState.elements) {
                drawCell(
                    canvas,
                    cellState,
                    firstVisibleRow,
                    lastVisibleRow,
                    true
                )
            }

            // Disappearing cells are drawn after the current ones, so they appear on top, with
            // deleteClicked false.
            for (cellState in getFieldStateAnimator().currentDiff.disappearingElements) {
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
        val animationState = getFieldStateAnimator().animationStateOf(cellState.index, deleteClicked)
        val positionAnimation = animationState.position as? PositionAnimation.PositionMove
        // This is how many rows a moving cell still lies from its final row. With linesMoved 4 and
        // progress 0.25 it is 3.
        val diff = if (positionAnimation != null) {
            (positionAnimation.linesMoved * (1 - positionAnimation.progress)).roundToInt()
        } else {
            0
        }
        // The visible range is shifted by the rows still to move, so a cell animating in from a
        // visible row is drawn. One extra row is allowed at the bottom.
        val isInVisibleRange =
            !(cellState.index < (firstVisibleRow - diff) * fieldState.columnsNumber || cellState.index > (lastVisibleRow - diff + 1) * fieldState.columnsNumber)
        if (isInVisibleRange) {
            swapDrawer.drawBackground(
                canvas,
                cellState.index,
                getCellX(cellState.index),
                getCellY(cellState.index),
                getNumberBlockWidthInPx(),
                getNumberBlockHeightInPx()
            )

            fieldNumberDrawer.drawNumber(
                canvas = canvas,
                positionInField = cellState.index,
                columns = fieldState.columnsNumber,
                classicNumbersBitmaps = numberColors,
                x = getCellX(cellState.index),
                y = getCellY(cellState.index),
                boxWidth = getNumberBlockWidthInPx(),
                boxHeight = getNumberBlockHeightInPx(),
                explosionState = bombController.explosion.state,
                tutorialState = bombController.tutorial.state,
                swapDrawer = swapDrawer,
                addNumberCount = fieldState.addNumberCount,
                element = cellState,
                deleteClicked = deleteClicked,
                animation = animationState,
            )
            (cellState as? ClassicFieldElement)?.present
                ?.takeIf { cellState.isClicked() && deleteClicked || shouldDrawHiddenPresents() }
                ?.let { present ->
                    val x = getCellX(cellState.index) //ячейка
                    val y = getCellY(cellState.index)

                    // The present is moved by the same animation shift as its number.
                    val shift = fieldNumberDrawer.getShift(
                        animationState, getNumberBlockWidthInPx(), getNumberBlockHeightInPx()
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

    override fun startWaveAnimation() {
        postDelayed(ViewRunnable(this, 1), 200)
    }

    override fun resetScroll() {
        scrollState.apply {
            // All scroll state returns to its starting values, and the redraw shows the top of the
            // field.
            maxScrollShift = 0f
            currScrollShift = 0f
            startMomentumScroll = -1f
            startScroll = -1f
            timeOfScrollAnimatorStart = 0L
            maxImpactScrollShift = 0f
        }
        invalidate()
    }

    override fun getGameFieldGestureDetector(): ScrollGestureHandler {
        return gameFieldGestureDetector
    }

    override fun getWaveCrossedDrawer(): WaveCrossedDrawer = waveCrossedDrawer

    override fun getFieldNumberDrawer(): UpwardNumberDrawer = fieldNumberDrawer

    override fun clearDrawableCaches() {
        specialTileDrawer.clearCaches()
    }

    override fun setTutorialMode(tutorialOn: Boolean) {
        tutorialMode = tutorialOn
        // Scrolling is disabled for as long as tutorial mode is on.
        scrollState.isScrollEnabled = !tutorialOn
    }
}
