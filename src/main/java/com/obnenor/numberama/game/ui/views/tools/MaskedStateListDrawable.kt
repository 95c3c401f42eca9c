/*
 * A StateListDrawable that keeps its own copy of its bounds and, each time the bounds change to a
 * non-empty area, allocates an ARGB_8888 bitmap of that size with a canvas over it. Drawing goes
 * to StateListDrawable after the current child's bitmap is looked up.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable

internal class MaskedStateListDrawable : StateListDrawable() {
  private val srcInPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) }
  private val srcPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }

  private val bounds = Rect()

  override fun draw(canvas: Canvas) {
    (current as? BitmapDrawable)?.bitmap
    super.draw(canvas)
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)

    val innerWidth: Int = bounds.width()
    val innerHeight: Int = bounds.height()

    // Nothing to allocate for an empty area.
    if (innerWidth <= 0 || innerHeight <= 0) return

    val maskBitmap = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888)
    Canvas(maskBitmap)

    // Keep a copy of the new bounds in the cached rect.
    val left = bounds.left
    val right = bounds.right
    // An empty area returns early, so the cached rect keeps the last non-empty bounds; this. is
    // needed because the parameter shadows the field.
    this.bounds.left = left
    this.bounds.right = right
    this.bounds.bottom = bounds.bottom
    this.bounds.top = bounds.top
  }
}
