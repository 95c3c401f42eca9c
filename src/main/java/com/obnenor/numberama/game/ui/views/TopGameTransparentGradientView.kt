/*
 * Gradient view whose picture is cut from a full-screen bitmap. screenBitmap must be set before
 * the first draw; each read scales it to the grandparent FrameLayout's size and then copies out
 * the rectangle at this view's left, top, width and height.
 */
package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout

class TopGameTransparentGradientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TopTransparentGradientView(context, attrs) {

    lateinit var screenBitmap: Bitmap

    override val bitmapToDraw: Bitmap
        get() {
            val left = left
            val top = top
            val width = right - left
            val height = bottom - top
            val root = parent.parent as FrameLayout
            return (Bitmap.createBitmap(
                Bitmap.createScaledBitmap(screenBitmap, root.width, root.height, false),
                left, top, width, height
            ))
        }
}
