/*
 * Draws translucent grid lines over a range of field rows, using only the geometry arguments;
 * drawGrid is a second name for draw.
 */
package app.presents

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.util.ui.dpToPxInt
import gamestate.FieldType

/** Draws the field's grid lines: a line under every visible row and between the columns. */
class GameFieldGridDrawer(context: Context, private val fieldType: FieldType) {

    /**
     * White at alpha 40 of 255, about 16% opaque, one dp wide.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(40, 255, 255, 255)
        strokeWidth = dpToPxInt(1).toFloat()
        style = Paint.Style.STROKE
    }

    /** The grid of rows firstLine..lastLine, cellHeight tall, columns wide, inside left..left+width from top. */
    fun draw(canvas: Canvas, cellHeight: Float, top: Int, left: Int, width: Int, bottom: Int, columns: Int, firstLine: Int, lastLine: Int) {
        // Zero columns or an empty row range draws nothing, which also keeps the division by
        // columns below from seeing zero.
        if (columns <= 0 || lastLine < firstLine) return
        val right = (left + width).toFloat()
        val fromY = top + firstLine.coerceAtLeast(0) * cellHeight
        // For example, with top 0, cellHeight 50, rows 2..4 and bottom 200: fromY is 100, toY is
        // min(250, 200) = 200, and horizontal lines fall at 100, 150 and 200.
        val toY = minOf(top + (lastLine + 1) * cellHeight, bottom.toFloat())
        var line = firstLine.coerceAtLeast(0)
        while (top + line * cellHeight <= toY) {
            val y = top + line * cellHeight
            canvas.drawLine(left.toFloat(), y, right, y, paint)
            line++
        }
        val cellWidth = width / columns.toFloat()
        // This draws columns + 1 lines so both outer edges appear; 3 columns over width 300 put
        // lines at left+0, 100, 200 and 300.
        for (column in 0..columns) {
            val x = left + column * cellWidth
            canvas.drawLine(x, fromY, x, toY, paint)
        }
    }

    fun drawGrid(canvas: Canvas, cellHeight: Float, top: Int, left: Int, width: Int, bottom: Int, columns: Int, firstLine: Int, lastLine: Int) =
        draw(canvas, cellHeight, top, left, width, bottom, columns, firstLine, lastLine)
}
