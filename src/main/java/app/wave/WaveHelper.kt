/*
 * Base for drawing Lottie wave animations over the field view. Construction starts loading two
 * compositions. Their listeners store them and call updateScales, which turns view size into
 * per-direction scales once both are loaded and the view has a height. createDrawable builds a
 * playing drawable from those scales. draw walks elements and places each drawable through
 * drawWave, using a caller-supplied listener that writes the cell offset into the shared offset
 * point. Subclasses decide the wave info and the angle between two indices.
 */
package app.wave

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import app.board.NewGamePair
import app.util.ui.dpToPxInt
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import gamefield.view.FieldView

abstract class WaveHelper(
    context: Context,
    val onUpdate: () -> Unit
) {
    /**
     * Stays 0 until set from outside; updateScales does nothing while viewHeight is not positive.
     */
    var viewWidth = 0f
    var viewHeight = 0f
    /**
     * Reading either composition before its listener has run throws; check isFullWaveLoaded or
     * isHalfWaveLoaded first.
     */
    lateinit var fullWaveComposition: LottieComposition
    lateinit var halfWaveComposition: LottieComposition
    val isFullWaveLoaded: Boolean get() = ::fullWaveComposition.isInitialized
    val isHalfWaveLoaded: Boolean get() = ::halfWaveComposition.isInitialized
    /**
     * Drawn in order by draw; WaveRemoveListener takes entries out when their fade ends or is
     * cancelled.
     */
    val elements: ArrayList<WaveElement> = ArrayList()
    /**
     * Divisor for the subclasses' column test; at 1, every index pair counts as the same column.
     */
    var period = 1

    /**
     * These keep their initial 1 until updateScales succeeds.
     */
    var fullHorizontalScale = 1f
    var fullVerticalScale = 1f
    var fullScale = 1f

    var halfHorizontalScale = 1f
    var halfVerticalScale = 1f
    var halfScale = 1f

    val padding = dpToPxInt(4)

    /**
     * One point reused by every drawWave call; the listener fills it and drawWave reads it
     * straight after.
     */
    val offset = PointF()

    /**
     * Both loads finish later, in either order, and each listener calls updateScales, so the one
     * that arrives second sets the scales.
     */
    init {
        LottieCompositionFactory.fromAsset(context, "anim_wave_long.json")
            .addListener(FullWaveLoadListener(this))
        LottieCompositionFactory.fromAsset(context, "anim_wave_short.zip")
            .addListener(HalfWaveLoadListener(this))
    }

    fun updateScales() {
        // All three conditions are needed, because the divisions read both compositions and the
        // view size.
        if (viewHeight > 0 && ::fullWaveComposition.isInitialized && ::halfWaveComposition.isInitialized) {
            // Padding is removed on both sides. For example, with a view width of 200 and a
            // padding of 10 px, w is 180. A composition 90 wide then gives a horizontal scale of
            // 2.
            val w = viewWidth - padding * 2
            val fullHeight = viewHeight - padding * 2

            fullHorizontalScale = w / fullWaveComposition.bounds.width()
            fullVerticalScale = fullHeight / fullWaveComposition.bounds.width()
            fullScale = w / fullWaveComposition.bounds.width()

            halfHorizontalScale = w / halfWaveComposition.bounds.width()
            halfVerticalScale = fullHeight / halfWaveComposition.bounds.width()
            halfScale = w / halfWaveComposition.bounds.width()
        }
    }

    /**
     * Turns a move pair into the cell indices a wave element is drawn at.
     */
    abstract fun createWaveInfo(
        pair: NewGamePair
    ): CrossedWaveInfo

    /**
     * Maps a start and end index to the rotation target used by drawWave.
     */
    abstract fun computeAngle(from: Int, to: Int): WaveTarget

    /**
     * Elements are drawn in list order. Each drawable that is not null is placed separately, and
     * the listener supplies the cell offset for each.
     */
    fun draw(canvas: Canvas, listener: (Int, PointF) -> Unit) {
        for (element in elements) {
            val info = element.info
            element.firstDrawable?.let { drawable ->
                drawWave(
                    canvas,
                    this,
                    listener,
                    info.firstBeforePos,
                    drawable,
                    element.angle,
                    element.mirrored
                )
            }
            element.secondDrawable?.let { drawable ->
                drawWave(
                    canvas,
                    this,
                    listener,
                    info.firstBeforePos,
                    drawable,
                    element.angle,
                    element.mirrored
                )
            }
            // The third drawable is placed at the second pair's before cell.
            element.thirdDrawable?.let { drawable ->
                drawWave(
                    canvas,
                    this,
                    listener,
                    info.secondBeforePos,
                    drawable,
                    element.angle,
                    element.mirrored
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun createDrawable(
            waveHelper: WaveHelper,
            field: FieldView,
            half: Boolean,
            direction: WaveDirection,
            scale: Float
        ): LottieDrawable {
            val d = LottieDrawable()
            // Reads a lateinit composition, so the matching one must already be loaded.
            val composition = if (half) waveHelper.halfWaveComposition else waveHelper.fullWaveComposition
            d.setComposition(composition)
            // The field becomes the Drawable callback, so the drawable can request invalidation of
            // that view.
            d.callback = field

            // scale
            val st = when (direction) {
                // The direction's scale is multiplied by the caller's scale. For example,
                // fullVerticalScale 1.5 times 2 gives 3, and a composition 100 wide becomes bounds
                // 300 wide.
                WaveDirection.VERTICAL -> if (half) waveHelper.halfVerticalScale else waveHelper.fullVerticalScale
                WaveDirection.HORIZONTAL -> if (half) waveHelper.halfHorizontalScale else waveHelper.fullHorizontalScale
                else -> if (half) waveHelper.halfScale else waveHelper.fullScale
            } * scale
            // The scale goes into the bounds, which LottieDrawable draws its composition into.
            d.setBounds(0, 0, (composition.bounds.width() * st).toInt(), (composition.bounds.height() * st).toInt())

            // The animation plays at 1.4 times normal speed and starts at once.
            d.speed = 1.4f
            d.playAnimation()
            // Type 0 makes each animation frame call onUpdate, so the owner redraws while the wave
            // plays.
            d.addAnimatorUpdateListener(WaveAnimationListener(waveHelper, 0))

            return d
        }

        // Draws the drawable at the cell given by pON, placed and rotated for the angle
        @JvmStatic
        fun drawWave(
            canvas: Canvas,
            waveHelper: WaveHelper,
            listener: (Int, PointF) -> Unit,
            pON: Int,
            drawable: LottieDrawable,
            angle: WaveTarget,
            mirrored: Boolean
        ) {
            // Save and restore wrap the translate and rotate so that the next wave starts from an
            // untransformed canvas.
            canvas.save()

            // The intrinsic height is used as the wave's size on both axes.
            val hw = drawable.intrinsicHeight.toFloat()

            // Horizontal waves start at the left edge. Vertical ones are centred: with a width of
            // 200 and hw of 40, x is 80.
            val x = when(angle) {
                WaveTarget.NORMAL,
                WaveTarget.DEGREE_180 -> 0f
                WaveTarget.DEGREE_90,
                WaveTarget.DEGREE_MINUS_90 -> (waveHelper.viewWidth - hw) / 2
                else -> if (mirrored) {
                    // With a width of 200 and hw of 40, the mirrored 45-degree targets give 160/4
                    // = 40. Other mirrored diagonals give 160/1.3, about 123.
                    val divideVal = if (angle == WaveTarget.MIRRORED_DEGREE_MINUS_45 || angle == WaveTarget.MIRRORED_DEGREE_45) {
                        4f
                    } else {
                        1.3f
                    }
                    (waveHelper.viewWidth - hw) / divideVal
                } else {
                    (waveHelper.viewWidth - hw) / 2
                }
            }

            val y = when(angle) {
                WaveTarget.NORMAL,
                WaveTarget.DEGREE_180 -> (waveHelper.viewHeight - hw) / 2
                WaveTarget.DEGREE_90 -> 0f
                // The wave is placed at the bottom edge: with a height of 200 and hw of 40, y is
                // 160.
                WaveTarget.DEGREE_MINUS_90 -> waveHelper.viewHeight - hw
                else -> {
                    if (mirrored) {
                        when (angle) {
                            WaveTarget.DEGREE_45,
                            WaveTarget.MIRRORED_DEGREE_45 -> (waveHelper.viewHeight - hw) / 4.5f
                            WaveTarget.DEGREE_MINUS_45,
                            WaveTarget.MIRRORED_DEGREE_MINUS_45 -> (waveHelper.viewHeight - hw) / 1.5f
                            else -> (waveHelper.viewHeight - hw) / 2.5f
                        }
                    } else {
                        (waveHelper.viewHeight - hw) / 2
                    }
                }
            }

            // The listener gets the cell index and the shared point. Whatever it leaves in offset,
            // including a value from an earlier call, shifts the wave.
            listener.invoke(pON, waveHelper.offset)

            // translate
            val px = if (angle == WaveTarget.NORMAL || angle == WaveTarget.DEGREE_180) {
                // Horizontal waves pivot about the view's horizontal centre; all other targets
                // pivot about the wave's own centre.
                waveHelper.viewWidth / 2f
            } else {
                hw / 2
            }
            val py = hw / 2
            // Horizontal waves are nudged by the padding in their direction of travel; the others
            // are shifted down by it.
            val additionalX = when(angle) {
                WaveTarget.NORMAL -> waveHelper.padding.toFloat()
                WaveTarget.DEGREE_180 -> -waveHelper.padding.toFloat()
                else -> 0f
            }
            val additionalY = when(angle) {
                WaveTarget.NORMAL,
                WaveTarget.DEGREE_180 -> 0f
                else -> waveHelper.padding.toFloat()
            }

            // The canvas is translated before it is rotated, so the rotation turns about the pivot
            // at the translated position.
            canvas.translate(x + waveHelper.offset.x + additionalX, y + waveHelper.offset.y + additionalY)
            // Canvas.rotate takes degrees, so the target's rotation value is read as degrees.
            canvas.rotate(angle.rotation, px, py)

            drawable.draw(canvas)

            canvas.restore()
        }
    }
}
