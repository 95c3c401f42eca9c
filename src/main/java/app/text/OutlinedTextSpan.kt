/*
 * Draws its text twice, as a stroke in its own color and then filled in the paint's color,
 * widening the span for the outline.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

internal class OutlinedTextSpan(
    @ColorInt val color: Int,
    @Dimension val strokeWidth: Float
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val prevFillColor = paint.color

        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // Stroke goes first so the fill covers its inner half; shifting by strokeWidth keeps the
        // outline inside the reserved width.
        canvas.drawText(text, start, end, x + strokeWidth, y.toFloat(), paint)

        paint.color = prevFillColor
        paint.style = Paint.Style.FILL
        canvas.drawText(text, start, end, x + strokeWidth, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        // Copies the paint's metrics so the span does not change the line's height.
        fontMetrics?.bottom = paint.fontMetricsInt.bottom
        fontMetrics?.top = paint.fontMetricsInt.top
        fontMetrics?.descent = paint.fontMetricsInt.descent
        fontMetrics?.ascent = paint.fontMetricsInt.ascent
        fontMetrics?.leading = paint.fontMetricsInt.leading

        val textSize = paint.measureText(text.toString().substring(start until end)).toInt()

        // Example: text 50 px wide with stroke 3.5 reserves 50 + 3 * 2 = 56, since the stroke is
        // truncated before doubling.
        return textSize + strokeWidth.toInt() * 2
    }
}
