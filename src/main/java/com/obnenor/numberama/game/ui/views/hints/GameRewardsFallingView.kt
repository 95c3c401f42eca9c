/*
 * Draws falling reward icons over the image content. Callers push per-frame lists of positions for
 * five reward kinds; each update replaces the stored list and schedules a redraw, and onDraw
 * paints every position with the matching preloaded bitmap. The icons are decoded once at
 * construction and scaled to a 60 dp square, and each position gives an icon's centre, opacity and
 * size factor. cancelAllAnimations empties all five lists, so the next draw shows only the
 * underlying image.
 */
package com.obnenor.numberama.game.ui.views.hints

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.withTranslation
import com.obnenor.numberama.R
import app.util.ui.ViewAnimations
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class GameRewardsFallingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Shared by every drawReward call; its alpha is set before each bitmap, so opacity never
     * carries over between icons.
     */
    private var bitmapPaint = Paint()
    private val rewardBmpSize = ViewAnimations.dpToPxInt(60)
    /**
     * Source rectangle covering the whole pre-scaled bitmap, also the destination at full size.
     */
    private val rewardBmpRect = Rect(0, 0, rewardBmpSize, rewardBmpSize)
    /**
     * Reused destination for shrunken icons, so no rectangle is allocated per icon per frame.
     */
    private val rewardScaledRect = Rect(0, 0, rewardBmpSize, rewardBmpSize)

    private val hintBitmap: Bitmap = Bitmap.createScaledBitmap(
        BitmapFactory.decodeResource(context.resources, R.drawable.hint_black),
        rewardBmpSize,
        rewardBmpSize,
        true
    )
    private val undoBitmap: Bitmap = Bitmap.createScaledBitmap(
        BitmapFactory.decodeResource(context.resources, R.drawable.undo_black),
        rewardBmpSize,
        rewardBmpSize,
        true
    )
    private val bombBitmap: Bitmap = Bitmap.createScaledBitmap(
        BitmapFactory.decodeResource(context.resources, R.drawable.bomb_black),
        rewardBmpSize,
        rewardBmpSize,
        true
    )
    private val swapBitmap: Bitmap = Bitmap.createScaledBitmap(
        BitmapFactory.decodeResource(context.resources, R.drawable.swap_black),
        rewardBmpSize,
        rewardBmpSize,
        true
    )
    private val addNumbersBitmap: Bitmap = Bitmap.createScaledBitmap(
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_personalization_light),
        rewardBmpSize,
        rewardBmpSize,
        true
    )

    /**
     * Replaced whole by the update methods rather than mutated, so onDraw iterates whichever list
     * was assigned last.
     */
    private var hintsFalling: List<RewardFallingPosition> = emptyList()
    private var undosFalling: List<RewardFallingPosition> = emptyList()
    private var bombsFalling: List<RewardFallingPosition> = emptyList()
    private var swapsFalling: List<RewardFallingPosition> = emptyList()
    private var addNumbersFalling: List<RewardFallingPosition> = emptyList()

    /**
     * Maps alpha 0..1 to 0..255 and centres the scaled square on the position: with a 180 px icon,
     * scale 0.5 and centre (300, 400), scaledSize is 90, the top-left becomes (255, 355), and
     * alpha 0.5 rounds to 128.
     */
    private fun drawReward(canvas: Canvas?, position: RewardFallingPosition, bitmap: Bitmap) {
        val bitmapAlpha = (position.alpha * 255).roundToInt()
        bitmapPaint.alpha = bitmapAlpha

        val scaledSize = (rewardBmpSize * position.scale).roundToInt()
        val scaledHalf = scaledSize / 2

        val x = position.x - scaledHalf
        val y = position.y - scaledHalf
        // Scales of 0.98 or more draw at full size, so values above 1 never enlarge the icon;
        // smaller ones shrink into rewardScaledRect from its top-left corner.
        val dst = if (position.scale >= 0.98f) rewardBmpRect else {
            rewardScaledRect.set(0, 0, scaledSize, scaledSize)
            rewardScaledRect
        }
        canvas?.withTranslation(x, y) {
            drawBitmap(bitmap, rewardBmpRect, dst, bitmapPaint)
        }
    }

    fun updateHintPositions(hintFallingPositions: List<RewardFallingPosition>) {
        hintsFalling = hintFallingPositions
        // postInvalidate lets updates arrive from non-UI threads; the redraw runs later on the UI
        // thread.
        postInvalidate()
    }

    fun updateUndosPositions(undosFallings: List<RewardFallingPosition>) {
        undosFalling = undosFallings
        postInvalidate()
    }

    fun updateBombsPositions(bombsFalling: List<RewardFallingPosition>) {
        this.bombsFalling = bombsFalling
        postInvalidate()
    }

    fun updateSwapsPositions(swapsFalling: List<RewardFallingPosition>) {
        this.swapsFalling = swapsFalling
        postInvalidate()
    }

    fun updateAddNumbersPositions(falling: List<RewardFallingPosition>) {
        addNumbersFalling = falling
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Kinds are painted in a fixed order, so add-numbers icons land on top where icons
        // overlap.
        hintsFalling.forEach { hint ->
            drawReward(canvas, hint, hintBitmap)
        }
        undosFalling.forEach { undo ->
            drawReward(canvas, undo, undoBitmap)
        }
        bombsFalling.forEach { bomb ->
            drawReward(canvas, bomb, bombBitmap)
        }
        swapsFalling.forEach { swap ->
            drawReward(canvas, swap, swapBitmap)
        }
        addNumbersFalling.forEach { addNumber ->
            drawReward(canvas, addNumber, addNumbersBitmap)
        }
    }

    fun cancelAllAnimations() {
        updateBombsPositions(emptyList())
        updateHintPositions(emptyList())
        updateUndosPositions(emptyList())
        updateSwapsPositions(emptyList())
        updateAddNumbersPositions(emptyList())
    }
}
