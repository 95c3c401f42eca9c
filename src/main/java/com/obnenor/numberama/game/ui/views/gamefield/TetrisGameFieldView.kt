/*
 * Draws a field of number cells with a fixed number of rows, where row 0 sits at the bottom, and
 * maps touch positions to cell indices for the base FieldView. updateLayout sets the cell size:
 * the padded width divided by the column count, and the padded height divided by maxLinesAmount.
 * Positions used in hit testing and drawing depend on it. onDraw paints the grid, the top and
 * bottom bars, a cached backdrop bitmap and the bomb effects. It then draws each cell from the
 * field state and from the animator's store, and finally the wave effects. drawElement multiplies
 * the bomb, tutorial, swap and position animation values into one alpha and one scale for each
 * cell.
 */
package com.obnenor.numberama.game.ui.views.gamefield

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import app.animation2.AnimationController
import app.board.CellState
import app.board.SelectedElement
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelector
import diff.DefaultDiffCalculator
import gamefield.view.FieldView
import app.ui.gesture.StaticGestureHandler
import app.presents.GameFieldGridDrawer
import app.presents.PresentBackdropPainter
import kotlin.math.abs
import kotlin.math.roundToInt
import gamestate.FieldType
import gamestate.GameState
import app.numbers.BaseNumberDrawer
import app.numbers.DownwardNumberDrawer
import app.tetris.field.TetrisGameFieldState
import util.MathUtils
import app.util.ui.ViewAnimations
import app.wave.TetrisWaveHelper

class TetrisGameFieldView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    FieldView(context, attr, 0) {

    /**
     * Written only by setTutorialMode and read by isSwapSelectionActive.
     */
    private var tutorialMode = false
    /**
     * Number of rows always shown. It divides the height in updateLayout, so changing it needs a
     * fresh layout pass. Example: height 1000 and padding 20 give (1000 - 40) / 10 = 96 px per
     * row.
     */
    var maxLinesAmount = 10

    override var fieldState: GameState = TetrisGameFieldState(emptyList())
    override val fieldStateAnimator = AnimationController(DefaultDiffCalculator())
    override val fieldNumberDrawer = DownwardNumberDrawer(context)
    override val gameFieldGridDrawer = GameFieldGridDrawer(context, FieldType.TETRIS)
    private val borderDrawer = PresentBackdropPainter(context)

    /**
     * Each wave update asks this view to redraw.
     */
    override val waveCrossedDrawer: TetrisWaveHelper = TetrisWaveHelper(context) {
        ViewAnimations.requestRedraw(this)
    }

    override val maxVisibleLinesNumber: Int
        get() = maxLinesAmount

    /**
     * The visible range is fixed at rows 0 to maxLinesAmount - 1, so this field never scrolls.
     */
    override val firstVisibleLine: Int get() = 0
    override val lastVisibleLine: Int get() = maxLinesAmount - 1

    override val bombController = BombSelector(this, this, FieldType.TETRIS, null)
    override val gameFieldGestureDetector = StaticGestureHandler(context, this)

    override fun findElementAt(x: Float, y: Float): SelectedElement? {
        // Coordinates are clamped into the padded area, so any touch maps to some cell. Example:
        // with width 500, padding 20 and 5 columns, cells are 92 px wide and x = 120 gives column
        // 1.
        val saveX = MathUtils.clamp(x, fieldRenderPadding.toFloat(), width - fieldRenderPadding - 1f)
        val saveY = MathUtils.clamp(y, fieldRenderPadding.toFloat(), height - fieldRenderPadding - 1f)
        val column =
            ((saveX - fieldRenderPadding) / numberBlockWidthInPx).toInt().coerceAtMost(columnsNumber - 1)
                .coerceAtLeast(0)
        val line =
            ((height - saveY - fieldRenderPadding) / numberBlockHeightInPx).toInt()
                .coerceAtMost(maxLinesAmount - 1)
                .coerceAtLeast(0)
        val index = line * fieldState.columnsNumber + column
        return if (index < fieldState.elementCount() || line < maxLinesAmount) {
            SelectedElement(index)
        } else {
            null
        }
    }

    /**
     * Unlike findElementAt, this does no clamping: touches on the side padding return null. The
     * column is counted from the right edge, so x = 120 gives 5 - 1 - (360 / 92 = 3) = 1.
     */
    override fun hitTestElement(x: Float, y: Float, allowHintHit: Boolean): SelectedElement? {
        if (x <= fieldRenderPadding || x >= width - fieldRenderPadding) return null
        val column = fieldState.columnsNumber - 1 -
            ((width - x - fieldRenderPadding) / numberBlockWidthInPx).toInt()
        val line = ((height - y - fieldRenderPadding) / numberBlockHeightInPx).toInt()
        val index = line * fieldState.columnsNumber + column
        // An index past the existing elements is returned only for a hint hit inside the visible
        // rows.
        return if (index < fieldState.elementCount() || allowHintHit && line < maxLinesAmount) {
            SelectedElement(index)
        } else {
            null
        }
    }

    override fun getLineTop(index: Int): Float {
        // The row's top lies one row above its bottom. Example: row 0 with height 1000, rows of 96
        // and padding 20 gives 1000 - 96 - 20 = 884.
        val gameLine = indexToRow(index) + 1
        return (height - numberBlockHeightInPx * gameLine) - fieldRenderPadding
    }

    override fun getLineBottom(index: Int): Float {
        // Returns the left x of the cell's column, and every caller here uses it as the x
        // coordinate. Example: index 7 with 5 columns gives column 2, so 2 * 92 + 20 = 204.
        val column = index % fieldState.columnsNumber
        return column * numberBlockWidthInPx + fieldRenderPadding
    }

    override fun updateLayout(w: Int, h: Int, fieldState: GameState) {
        val columnsNumber = fieldState.columnsNumber
        // With zero columns the width is left unchanged, which avoids dividing by zero.
        if (columnsNumber != 0) {
            numberBlockWidthInPx = (w - fieldRenderPadding * 2) / columnsNumber.toFloat()
        }
        numberBlockHeightInPx = (h - fieldRenderPadding * 2f) / maxLinesAmount
        // The wave helper gets the new cell size and then rescales, so its effects line up with
        // the cells.
        waveCrossedDrawer.viewWidth = numberBlockWidthInPx
        waveCrossedDrawer.viewHeight = numberBlockHeightInPx
        waveCrossedDrawer.updateScales()
    }

    /**
     * Centre of the cell, rounded to whole pixels.
     */
    override fun getElementPoint(index: Int): Point {
        return Point(
            (getLineBottom(index) + (numberBlockWidthInPx / 2f)).roundToInt(),
            (getLineTop(index) + (numberBlockHeightInPx / 2f)).roundToInt()
        )
    }

    /** The cell's number colour, which the pair explosion is tinted with. */
    override fun indexOfElement(element: CellState): Int {
        return numberColors.colorFor(element.number, indexToRow(element.index), null)
    }

    override fun onSwapAnimationsEnd() {}

    override fun onFieldEmpty() {}

    /**
     * Swap selection is active only while tutorial mode is on.
     */
    override fun isSwapSelectionActive(): Boolean {
        return tutorialMode
    }

    override fun setTutorialMode(isPlaying: Boolean) {
        tutorialMode = isPlaying
    }

    override fun animateToColumn(column: Int) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The shake is applied before anything else is drawn, so whatever it changes on the canvas
        // reaches every later draw.
        bombController.applyShake(canvas)

        val maxVisibleLinesNumber = maxLinesAmount

        // The grid covers the padded area for rows 0 to maxLinesAmount.
        gameFieldGridDrawer.draw(
            canvas,
            numberBlockHeightInPx,
            0,
            fieldRenderPadding,
            width - fieldRenderPadding * 2,
            height - fieldRenderPadding * 2,
            fieldState.columnsNumber,
            0,
            maxVisibleLinesNumber
        )

        // top and bottom bars plus the backdrop image scaled to the field width
        val left = fieldRenderPadding
        val right = width - fieldRenderPadding
        val viewHeight = height
        val borderWidth = right - left
        // The backdrop is decoded and scaled only while cachedBitmap is null. It is scaled to the
        // field width and keeps its aspect ratio: a 1000x400 source at width 460 becomes 460x184.
        if (borderDrawer.cachedBitmap == null && borderWidth > 0) {
            val source = BitmapFactory.decodeResource(borderDrawer.context.resources, 2131232278)
            borderDrawer.cachedBitmap = Bitmap.createScaledBitmap(
                source,
                borderWidth,
                (borderWidth.toFloat() * source.height / source.width).roundToInt(),
                true
            )
        }
        // Both bars are as tall as the painter's radius.
        val barHeight = borderDrawer.radius
        canvas.drawRect(left.toFloat(), 0f, right.toFloat(), barHeight.toFloat(), borderDrawer.fillPaint)
        canvas.drawRect(
            left.toFloat(),
            (viewHeight - barHeight).toFloat(),
            right.toFloat(),
            viewHeight.toFloat(),
            borderDrawer.fillPaint
        )
        val backdrop = borderDrawer.cachedBitmap
        if (backdrop != null) {
            // The scaled backdrop is anchored to the top of the field at its own height.
            canvas.drawBitmap(backdrop, null, Rect(left, 0, right, backdrop.height), null)
        }

        bombController.drawHighlight(canvas)

        // Cells are skipped until layout has produced a positive row height.
        if (numberBlockHeightInPx > 0) {
            // State cells are drawn with mutate true and the animator's cells with false.
            // drawElement repeats a stricter range check.
            fieldState.elements().forEach { item ->
                if (item.index < 0 || item.index > fieldState.columnsNumber * maxVisibleLinesNumber) {
                    return@forEach
                }
                drawElement(canvas, item, maxVisibleLinesNumber, true)
            }
            fieldStateAnimator.store.elements.forEach { item ->
                drawElement(canvas, item, maxVisibleLinesNumber, false)
            }
        }

        bombController.autoScroll(canvas)

        //draw wave effects
        waveCrossedDrawer.draw(canvas) { index, drawPointPlaceHolder ->
            drawPointPlaceHolder.set(getLineBottom(index), getLineTop(index))
        }
    }

    private fun drawElement(
        canvas: Canvas,
        item: CellState,
        maxVisibleLinesNumber: Int,
        mutate: Boolean
    ) {
        val lineIndex = item.index

        // Indices outside the visible rows are not drawn at all.
        if (lineIndex < 0 || lineIndex >= fieldState.columnsNumber * maxVisibleLinesNumber) {
            return
        }

        // The swap visual is drawn before the empty-number check, so empty cells still show it.
        swapDrawer.drawItem(
            canvas, item.index,
            getLineBottom(item.index),
            getLineTop(item.index),
            numberBlockWidthInPx, numberBlockHeightInPx
        )

        // The position animation state feeds both the vertical offset and the scale below.
        val itemPosition = fieldStateAnimator.getPositionState(item.index, mutate)
        val lightState = bombController.explosion.state

        val bombShowState = bombController.tutorial.state
        val number = item.number
        val number1 = item.value
        val left = getLineBottom(item.index)
        val top = getLineTop(item.index)

        if (number.isEmpty) return

        val selectedNumbers = lightState.animator
        // While an explosion animator exists, numbers outside its positions fade to
        // notSelectedNumberAlpha.
        val animatedLight =
            if (selectedNumbers != null && item.index !in selectedNumbers.positions) {
                lightState.notSelectedNumberAlpha
            } else {
                1f
            }

        // A near-zero fade skips the cell entirely.
        if (abs(animatedLight) < 0.001f) {
            return
        }

        // The vertical offset comes from the animated position and is added to the cell's top.
        val padding = fieldNumberDrawer
            .computeOffset(itemPosition, numberBlockWidthInPx, numberBlockHeightInPx).y

        val top1 = top + padding

        val tutorialSelection = bombShowState.selection
        // The tutorial selection dims unselected numbers the same way the explosion does.
        val animatedTutorial =
            if (tutorialSelection != null && item.index !in tutorialSelection.positions) {
                bombShowState.notSelectedNumbersAlpha
            } else {
                1f
            }

        val swapAlpha = swapDrawer.swapScales[item.index] ?: 1f

        val scale = BaseNumberDrawer.computeScale(itemPosition, number)

        // All fades are multiplied into one 0–255 alpha. Example: scale 1, light 0.5, tutorial 1
        // and swap 1 give 127.5, which rounds to 128.
        val alpha = (scale * animatedLight * animatedTutorial * swapAlpha * 255).roundToInt()

        if (number.hint) {
            fieldNumberDrawer.hintDrawer.drawHint(
                canvas, alpha,
                left,
                top1,
                numberBlockWidthInPx,
                numberBlockHeightInPx
            )
        }

        // draw clickable
        if (number.clicked || number.pending) {
            // The clicked flag lets the highlight drawer tell a clicked cell from a pending one.
            fieldNumberDrawer.highlightDrawer.drawHighlight(canvas, alpha, number.clicked, left, top1, numberBlockWidthInPx, numberBlockHeightInPx)
        }

        var selectedScale = 1f
        // Only numbers inside the explosion selection get the selected scale.
        if (selectedNumbers != null && item.index in selectedNumbers.positions) {
            selectedScale = lightState.selectedNumberScale
        }

        val swapAnimationScale = swapDrawer.getSwapScale(item.index)

        // The size change comes from the selection scale multiplied by the swap scale, and the
        // fades come through alpha.
        fieldNumberDrawer.drawNumber(
            canvas, alpha, number.value, number1, left, top1,
            numberBlockWidthInPx, numberBlockHeightInPx,
            selectedScale * swapAnimationScale
        )
    }
}
