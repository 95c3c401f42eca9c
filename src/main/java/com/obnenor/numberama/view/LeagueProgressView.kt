/*
 * Draws a league progress dial: a bitmap at its natural pixel size, overlaid with a
 * gradient-shaded pie wedge that grows with progress. showLeagueStatus turns a status into a
 * fraction, and the progress setter clamps it and redraws only on a noticeable change.
 */
package com.obnenor.numberama.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.league.LeagueStatus
import kotlin.math.abs
import app.league.getMaxPoints
import app.league.isLeague1

class LeagueProgressView(
    context: Context,
    attributes: AttributeSet?
) : View(context, attributes, 0) {

    private val paint: Paint
    private val bounds: RectF
    private val bitmap: Bitmap

    var progress: Float = 0.0f
        set(value) {
            val clamped = value.coerceIn(0.0f, 1.0f)
            // The value is clamped to 0..1, and changes of 0.001 or less are ignored, so 0.5
            // followed by 0.5005 stays 0.5 with no redraw.
            if (abs(field - clamped) > 0.001f) {
                field = clamped
                invalidate()
            }
        }

    init {
        paint = Paint()
        bounds = RectF()
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.progress_bitmap_shader)

        paint.shader = BitmapShader(
            BitmapFactory.decodeResource(resources, R.drawable.progress_gradient), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
        )
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
    }

    fun showLeagueStatus(status: LeagueStatus) {
        progress = when {
            // League 1 always shows a full dial; otherwise it is points over max points, so 30 of
            // 120 gives 0.25.
            status.league.isLeague1() -> 1.0
            else -> status.points.toDouble() / status.league.getMaxPoints()
        }.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bounds.set(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawBitmap(bitmap, null, bounds, null)

        // The sweep goes from 45 degrees at progress 0 to 360 at progress 1, starting at -135, so
        // progress 0.5 sweeps 202.5 degrees.
        val angle = 45.0f + 315.0f * progress
        // The oval is three times the bitmap's size and centred on it, so the wedge's curved edge
        // lies outside the bitmap area.
        canvas.drawArc(
            /*left*/ bounds.left - bounds.width(),
            /*top*/ bounds.top - bounds.height(),
            /*right*/ bounds.right + bounds.width(),
            /*bottom*/ bounds.bottom + bounds.height(),
            -135f, angle,
            true, paint
        )
    }
}
