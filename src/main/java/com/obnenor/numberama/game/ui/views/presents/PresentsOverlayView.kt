/*
 * Shows a power-up present flying from its grid cell to the spot where its reward is displayed,
 * using a LottieAnimationView added to this overlay for each present. Lottie compositions load
 * from assets in the background when the view is created. Each present's view keeps its current
 * step in its tag. When a bounce composition finishes, OverlayAnimatorListener starts the flight.
 * Partway through the flight a posted callback swaps in the disappearance composition, and when
 * that finishes the listener removes the view and runs the present's end action.
 */
package com.obnenor.numberama.game.ui.views.presents

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import app.overlay.PresentAnimationStep
import app.game.present.PresentInfo
import app.powerups.PointsTier
import app.powerups.PowerUp
import app.presents.ResultListenerAdapter

internal class PresentsOverlayView(
    context: Context,
    attrs: AttributeSet?
): FrameLayout(context, attrs, 0) {

    /**
     * Length of the flight translation in milliseconds.
     */
    private val presentDuration = 1500L
    /**
     * The disappearance starts this long before the flight ends, which is 1500 - 700 = 800 ms
     * after the flight starts.
     */
    private val dispatchAnimationEndDelay = 700L

    val bombDrawable = ContextCompat.getDrawable(context, R.drawable.present_bomb)
    val hintDrawable = ContextCompat.getDrawable(context, R.drawable.present_hint)
    val undoDrawable = ContextCompat.getDrawable(context, R.drawable.present_undo)
    val points1kDrawable = ContextCompat.getDrawable(context, R.drawable.present_points1k)
    val points2kDrawable = ContextCompat.getDrawable(context, R.drawable.present_points2k)

    /**
     * These are assigned from the asset loads started in init. Reading one before its load
     * callback has run throws UninitializedPropertyAccessException, so presents must not be shown
     * until the loads have finished.
     */
    lateinit var bombBounceComposition: LottieComposition
    lateinit var bombDisappearanceComposition: LottieComposition
    lateinit var hintBounceComposition: LottieComposition
    lateinit var hintDisappearanceComposition: LottieComposition
    lateinit var undoBounceComposition: LottieComposition
    lateinit var undoDisappearanceComposition: LottieComposition
    lateinit var points1kBounceComposition: LottieComposition
    lateinit var points1kDisappearanceComposition: LottieComposition
    lateinit var points2kBounceComposition: LottieComposition
    lateinit var points2kDisappearanceComposition: LottieComposition

    /**
     * Flight targets in overlay coordinates, one per present type, which the flying view's centre
     * ends on. They stay at (0, 0) until the caller assigns them.
     */
    var bombEndPosition = Point(0, 0)
    var hintEndPosition = Point(0, 0)
    var undoEndPosition = Point(0, 0)
    var pointsEndPosition = Point(0, 0)

    /**
     * Posts to the main looper, so the delayed disappearance runs on the UI thread where the view
     * may be touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Each load runs in the background and ends at its own time; no order among the ten
        // assignments is fixed.
        loadOverlayComposition(
            "bomb_present_bounce.zip"
        ) {
            bombBounceComposition = it
        }

        loadOverlayComposition(
            "bomb_present_disappearance.zip"
        ) {
            bombDisappearanceComposition = it
        }

        loadOverlayComposition(
            "hint_present_bounce.zip"
        ) {
            hintBounceComposition = it
        }

        loadOverlayComposition(
            "hint_present_disappearance.zip"
        ) {
            hintDisappearanceComposition = it
        }

        loadOverlayComposition(
            "undo_present_bounce.zip"
        ) {
            undoBounceComposition = it
        }

        loadOverlayComposition(
            "undo_present_disappearance.zip"
        ) {
            undoDisappearanceComposition = it
        }

        loadOverlayComposition(
            "points_1k_present_bounce.json"
        ) {
            points1kBounceComposition = it
        }

        loadOverlayComposition(
            "points_1k_present_disappearance.json"
        ) {
            points1kDisappearanceComposition = it
        }

        loadOverlayComposition(
            "points_2k_present_bounce.json"
        ) {
            points2kBounceComposition = it
        }

        loadOverlayComposition(
            "points_2k_present_disappearance.json"
        ) {
            points2kDisappearanceComposition = it
        }
    }

    fun loadOverlayComposition(
        fileName: String,
        overlayCompositionFun: (composition: LottieComposition) -> Unit
    ) {
        // The callback is wrapped in ResultListenerAdapter and registered on the task that
        // fromAsset returns, so it runs once the composition arrives.
        LottieCompositionFactory.fromAsset(context, fileName).addListener(ResultListenerAdapter(overlayCompositionFun))
    }

    fun startPresentAnimation(
        overlayInfo: PresentsOverlayView.PresentAnimationInfo
    ) {
        val presentEndPosition = overlayInfo.presentEndPosition
        // The deltas move the top-left corner so that the centre lands on the end point. For
        // example, start (100, 400), end (300, 50) and viewSize 80 give viewWidth 40, toXDelta 300
        // - 40 - 100 = 160 and toYDelta (50 - 400) - 40 = -390. The top-left ends at (260, 10), so
        // the centre is at (300, 50).
        val presentWidth = presentEndPosition.y - overlayInfo.presentStartPosition.y
        val viewWidth = overlayInfo.viewSize / 2
        val viewMaxHeight = presentEndPosition.x - viewWidth - overlayInfo.presentStartPosition.x

        val translateAnimation = PresentTranslateAnimation().apply {
            fromXDelta = 0F
            toXDelta = viewMaxHeight.toFloat()
            fromYDelta = 0F
            toYDelta = (presentWidth - viewWidth).toFloat()
            duration = presentDuration
            // This keeps the view at the end point once the flight is over, since the view is
            // removed only when its disappearance composition finishes.
            fillAfter = true

            // A cubic curve that starts slowly and ends slowly.
            interpolator = PathInterpolatorCompat.create(0.645f, 0.045f, 0.355f, 1f)
        }

        val presentView = overlayInfo.view.apply {
            // After this tag change, the next Lottie end on this view, which is the disappearance,
            // is handled as the final step.
            tag = PresentAnimationStep.TRANSLATE_AND_SCALE
        }

        // Runs dispatchAnimationEndDelay ms before the translation finishes
        handler.postDelayed(
            { playDisappearance(overlayInfo) },
            presentDuration - dispatchAnimationEndDelay
        )

        // The flight is a view Animation rather than an Animator, so its end never reaches
        // OverlayAnimatorListener. Only Lottie compositions drive the step changes.
        presentView.startAnimation(translateAnimation)
    }

    /**
     * Adds a present's view over its cell (startPoint: the cell's top-left in this overlay, one
     * block in size) and starts it: a BOUNCE first step plays the present's bounce and then flies,
     * a TRANSLATE_AND_SCALE step flies at once to where the present's reward is shown.
     */
    fun buildAnimationView(blockWidth: Int, blockHeight: Int, presentInfo: PresentInfo, startPoint: Point) {
        val present = presentInfo.present
        val view = LottieAnimationView(context).apply {
            layoutParams = LayoutParams(blockWidth, blockHeight)
            x = startPoint.x.toFloat()
            y = startPoint.y.toFloat()
        }
        addView(view)
        // The when covers every PowerUp subtype, so each present type has a target.
        val endPosition = when (present) {
            is PowerUp.Bomb -> bombEndPosition
            is PowerUp.Undo -> undoEndPosition
            is PowerUp.Hint -> hintEndPosition
            is PowerUp.Points -> pointsEndPosition
        }
        // blockWidth becomes viewSize, and half of it is the centring offset on both axes in
        // startPresentAnimation.
        val info = PresentAnimationInfo(
            view, blockWidth, present, startPoint, endPosition,
            presentInfo.firstAnimationStep, presentInfo.animationEndAction
        )
        // The listener is attached before any composition plays, so the end of the bounce is
        // caught.
        view.addAnimatorListener(OverlayAnimatorListener(info))
        when (presentInfo.firstAnimationStep) {
            PresentAnimationStep.BOUNCE -> {
                view.tag = PresentAnimationStep.BOUNCE
                view.setComposition(
                    when (present) {
                        is PowerUp.Bomb -> bombBounceComposition
                        is PowerUp.Undo -> undoBounceComposition
                        is PowerUp.Hint -> hintBounceComposition
                        is PowerUp.Points -> when (present.count) {
                            // The normal and bonus tiers of the same amount share one composition.
                            PointsTier.POINTS_1000, PointsTier.BONUS_POINTS_1000 -> points1kBounceComposition
                            PointsTier.POINTS_2000, PointsTier.BONUS_POINTS_2000 -> points2kBounceComposition
                        }
                    }
                )
                view.playAnimation()
            }
            PresentAnimationStep.TRANSLATE_AND_SCALE -> startPresentAnimation(info)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending disappearance so it cannot run after the view is detached.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Plays the present's disappearance animation on its view; the composition is set before
     * playAnimation so the new animation plays, not the previous one.
     */
    private fun playDisappearance(info: PresentAnimationInfo) {
        val present = info.present
        // The present type and points tier are mapped in the same way as the bounce choice in
        // buildAnimationView.
        val composition = when (present) {
            is PowerUp.Bomb -> bombDisappearanceComposition
            is PowerUp.Undo -> undoDisappearanceComposition
            is PowerUp.Hint -> hintDisappearanceComposition
            is PowerUp.Points -> when (present.count) {
                PointsTier.POINTS_1000, PointsTier.BONUS_POINTS_1000 -> points1kDisappearanceComposition
                PointsTier.POINTS_2000, PointsTier.BONUS_POINTS_2000 -> points2kDisappearanceComposition
            }
        }
        info.view.setComposition(composition)
        info.view.playAnimation()
    }

    /**
     * Carries one present's view and its targets through all its steps. viewSize is one block's
     * width.
     */
    internal data class PresentAnimationInfo(
        val view: LottieAnimationView,
        val viewSize: Int,
        val present: PowerUp,
        val presentStartPosition: Point,
        val presentEndPosition: Point,
        val startAnimationStep: PresentAnimationStep,
        val endAction: (() -> Unit)?
    )

    /**
     * Moves a present's view through its steps when its Lottie composition ends, using the step
     * held in the view's tag.
     */
    inner class OverlayAnimatorListener(private val info: PresentAnimationInfo) :
        AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            // Both paths in this class set the tag before any composition plays, so the cast finds
            // a PresentAnimationStep.
            when (info.view.tag as PresentAnimationStep) {
                PresentAnimationStep.BOUNCE -> {
                    // The flight starts as soon as the bounce ends.
                    startPresentAnimation(info)
                }
                PresentAnimationStep.TRANSLATE_AND_SCALE -> {
                    // The view is removed first, so the end action runs after the present has left
                    // the overlay. A null end action is skipped.
                    removeView(info.view)
                    info.endAction?.invoke()
                }
            }
        }
    }

}
