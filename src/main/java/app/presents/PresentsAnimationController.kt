/*
 * Loads the Lottie compositions for each present asynchronously and draws present tiles on a board
 * canvas. draw plays an appearance animation once per board position, keeps the running drawable
 * in runningAnimations, and moves the position to completedIds when the animation ends; later
 * draws use the static background drawable. Until a composition has loaded, its present falls back
 * to the static drawable. onFinished is the shared redraw hook, called on each animation frame, at
 * animation end, and again after delayMillis.
 */
package app.presents

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.board.CellState
import android.os.Handler
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import android.animation.AnimatorListenerAdapter
import game.logic.classic.ClassicFieldElement
import com.obnenor.numberama.R
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import app.powerups.PointsTier
import app.powerups.PowerUp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

@StabilityInferred(parameters = 0)
class PresentsAnimationController(val context: Context, val onFinished: () -> Unit) {

    companion object {
        // Records when the present was shown and requests a redraw once the delay has passed
        @JvmStatic
        fun markShown(controller: PresentsAnimationController, presentItem: ClassicFieldElement) {
            controller.lastShownTimes[presentItem.pos] = System.currentTimeMillis()
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread.
            Handler().postDelayed({ controller.onFinished() }, controller.delayMillis)
        }
    }

    /**
     * Both size fields start at zero, so tiles have no size until they are assigned.
     */
    var scale = 0f
    var spacing = 0f
    /**
     * Each composition stays null until its asset finishes loading from init.
     */
    var bombAppearance: LottieComposition? = null
    var hintAppearance: LottieComposition? = null
    var undoAppearance: LottieComposition? = null
    var points1kAppearance: LottieComposition? = null
    var points2kAppearance: LottieComposition? = null
    var bombBounce: LottieComposition? = null
    var hintBounce: LottieComposition? = null
    var undoBounce: LottieComposition? = null
    var points1kBounce: LottieComposition? = null
    var points2kBounce: LottieComposition? = null
    /**
     * Ten seconds pass between an animation's end and the follow-up onFinished call that markShown
     * posts.
     */
    val delayMillis = TimeUnit.SECONDS.toMillis(10)

    val bombDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.presents_bomb_bg)
    val hintDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.presents_hint_bg)
    val undoDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.presents_undo_bg)
    val pointsDrawable1k: Drawable? = ContextCompat.getDrawable(context, R.drawable.presents_1k_bg)
    val pointsDrawable2k: Drawable? = ContextCompat.getDrawable(context, R.drawable.presents_2k_bg)
    val pendingAnimations = LinkedHashMap<Int, ClassicFieldElement>()
    /**
     * Keyed by cell position; it holds the drawable while its animation plays, so draw does not
     * start a second one.
     */
    val runningAnimations = LinkedHashMap<Int, LottieDrawable>()
    /**
     * Positions whose appearance has finished; draw does not restart these until clearCaches.
     */
    val completedIds = LinkedHashSet<Int>()
    val lastShownTimes = LinkedHashMap<Int, Long>()

    /**
     * These ten loads start here and complete later, each assigning one property through its
     * callback.
     */
    init {
        loadPresentAnimation("bomb_present_appearance.zip") { bombAppearance = it }
        loadPresentAnimation("hint_present_appearance.zip") { hintAppearance = it }
        loadPresentAnimation("undo_present_appearance.zip") { undoAppearance = it }
        loadPresentAnimation("points_1k_present_appearance.json") { points1kAppearance = it }
        loadPresentAnimation("points_2k_present_appearance.json") { points2kAppearance = it }
        loadPresentAnimation("bomb_present_bounce.zip") { bombBounce = it }
        loadPresentAnimation("hint_present_bounce.zip") { hintBounce = it }
        loadPresentAnimation("undo_present_bounce.zip") { undoBounce = it }
        loadPresentAnimation("points_1k_present_bounce.json") { points1kBounce = it }
        loadPresentAnimation("points_2k_present_bounce.json") { points2kBounce = it }
    }

    fun startPresentAnimation(
        item: ClassicFieldElement,
        animation: LottieComposition,
        callback: View,
    ): LottieDrawable {
        val drawable = LottieDrawable()
        drawable.setComposition(animation)
        drawable.callback = callback
        // Assigns the ratio of scale to the composition width; a scale of 120 over a width of 240
        // gives 0.5.
        // This Lottie has no drawable scale: the same ratio sizes the drawable's bounds instead.
        val ratio = scale / animation.bounds.width()
        // The width comes out equal to scale and the height keeps the composition's aspect: a 240
        // by 180 composition with scale 120 gets 120 by 90 bounds.
        drawable.setBounds(0, 0, (animation.bounds.width() * ratio).toInt(), (animation.bounds.height() * ratio).toInt())
        drawable.apply {
            // Every frame calls onFinished so the host can redraw with the new frame.
            addAnimatorUpdateListener { onFinished.invoke() }
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Adding the position to completedIds makes draw fall back to the static
                    // drawable here, and removing it from runningAnimations lets that branch be
                    // reached.
                    completedIds += item.pos
                    runningAnimations.remove(item.pos)
                    markShown(this@PresentsAnimationController, item)
                    onFinished.invoke()
                }
            })
        }
        drawable.playAnimation()
        return drawable
    }

    /**
     * Chooses the static background: both 1000 tiers share the 1k drawable, and both 2000 tiers
     * share the 2k one.
     */
    fun mapToDrawable(powerUp: PowerUp): Drawable? = when (powerUp) {
        is PowerUp.Bomb -> bombDrawable
        is PowerUp.Hint -> hintDrawable
        is PowerUp.Undo -> undoDrawable
        is PowerUp.Points -> when (powerUp.count) {
            PointsTier.POINTS_1000, PointsTier.BONUS_POINTS_1000 -> pointsDrawable1k
            PointsTier.POINTS_2000, PointsTier.BONUS_POINTS_2000 -> pointsDrawable2k
        }
    }

    /**
     * Draws a cell's present tile at (x, y), scale wide and spacing tall: its appearance animation
     * the first time the present shows, afterwards the present's background drawable. The view is
     * the animation's callback, so it redraws while the animation runs.
     */
    fun draw(canvas: Canvas, x: Float, y: Float, cell: CellState, present: PowerUp, view: View) {
        val item = cell as? ClassicFieldElement ?: return
        // A running animation is reused; otherwise one starts only for a position not yet
        // completed, and only if its appearance composition has loaded.
        val running = runningAnimations[item.pos] ?: if (item.pos !in completedIds) {
            appearanceFor(present)?.let { composition ->
                startPresentAnimation(item, composition, view).also { runningAnimations[item.pos] = it }
            }
        } else {
            null
        }
        // Save, translate and restore confine the offset to this tile, so later drawing on the
        // canvas is unaffected.
        canvas.save()
        canvas.translate(x, y)
        if (running != null) {
            running.draw(canvas)
        } else {
            mapToDrawable(present)?.apply {
                // The bounds are reset on each draw because one drawable instance serves every
                // tile of that present type.
                setBounds(0, 0, scale.toInt(), spacing.toInt())
                draw(canvas)
            }
        }
        canvas.restore()
    }

    /**
     * A tier whose points value is 2000 gets the 2k appearance, while 1999 or less gets the 1k
     * one.
     */
    private fun appearanceFor(present: PowerUp): LottieComposition? = when (present) {
        is PowerUp.Bomb -> bombAppearance
        is PowerUp.Hint -> hintAppearance
        is PowerUp.Undo -> undoAppearance
        is PowerUp.Points -> if (present.count.points >= 2000) points2kAppearance else points1kAppearance
    }

    /** Drops the running animations, the completed positions and the shown times, for a new field. */
    fun clearCaches() {
        runningAnimations.clear()
        completedIds.clear()
        lastShownTimes.clear()
    }

    fun loadPresentAnimation(fileName: String, callback: (LottieComposition) -> Unit) {
        // Only a successful load invokes the callback; until then the property stays null.
        LottieCompositionFactory.fromAsset(context, fileName).addListener(ResultListenerAdapter(callback))
    }
}
