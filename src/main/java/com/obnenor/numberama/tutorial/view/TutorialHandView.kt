/*
 * Plays a Lottie hand gesture at a start point. When an end point is given, a view translation
 * slides the hand toward it and back. show resets any earlier run, picks the file from the
 * direction between the points and positions the view by margins. It then loads the file
 * asynchronously and plays it. running gates the translation listener, is cleared by reset and is
 * saved with both points, so a restored view calls show again.
 */
package com.obnenor.numberama.tutorial.view

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bindingcallbacks.BindingProviders
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.TutorialHandViewBinding
import com.airbnb.lottie.LottieCompositionFactory
import app.ui.tutorial.HandAnimParams
import app.ui.tutorial.HandAnimationFractions
import app.util.ui.dpToPxInt
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty

/**
 * Converts a dp count to whole pixels through dpToPxInt.
 */
private fun Int.dp() = dpToPxInt(this)

class TutorialHandView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private var running = false

    init {
        LayoutInflater.from(context).inflate(R.layout.tutorial_hand_view, this)
        layoutTransition = LayoutTransition()
    }

    private var startPosition = Point()
    // Null means no movement: show then picks the next-line file and adds no translation listener.
    private var endPosition: Point? = Point()

    private val binding: TutorialHandViewBinding by if (isInEditMode) {
        EagerViewBindingProperty<TutorialHandView, TutorialHandViewBinding>(TutorialHandViewBinding.bind(this))
    } else {
        LazyViewBindingProperty<TutorialHandView, TutorialHandViewBinding>(BindingProviders.emptyCallback) { view: TutorialHandView ->
            TutorialHandViewBinding.bind(view)
        }
    }

    // Clears running first, then stops the hand and drops its offsets and update listeners, so a
    // listener from an earlier show cannot move the next one.
    fun reset() {
        running = false
        binding.handLottie.visibility = View.INVISIBLE
        with(binding.handLottie) {
            cancelAnimation()
            clearAnimation()
            translationX = 0f
            translationY = 0f
            removeAllUpdateListeners()
        }
    }

    fun show(startPos: Point, endPos: Point?) {
        reset()
        startPosition = startPos
        endPosition = endPos
        val fractions = HandAnimationFractions()
        // Equal y picks the horizontal file and equal x the vertical one, both offset 14dp. E.g.
        // (100, 300) to (400, 300) is horizontal and (100, 300) to (100, 600) is vertical. A
        // diagonal or null end uses the next-line file with 24dp. Identical points match
        // horizontal first.
        val (fileName, fr, marginLeft) = when {
            endPos != null && startPos.y == endPos.y -> HandAnimParams("hand_horizontal_new.zip", fractions, marginLeft = 14.dp())
            endPos != null && startPos.x == endPos.x -> HandAnimParams("hand_vertical_new.zip", fractions, marginLeft = 14.dp())
            else -> HandAnimParams("hand_next_line_new.zip", fractions, marginLeft = 24.dp())
        }

        val params = binding.handLottie.layoutParams as MarginLayoutParams
        // Puts the hand's top-left marginLeft left of and 16dp above the start point; the
        // translations below are relative to this spot.
        params.setMargins(startPos.x - marginLeft, startPos.y - 16.dp(), 0, 0)
        binding.handLottie.layoutParams = params
        binding.handLottie.postInvalidate()

        running = true
        LottieCompositionFactory.fromAsset(context, fileName).addListener { composition ->
            with(binding.handLottie) {
                setComposition(composition)
                var dx = 0
                var dy = 0
                if (endPos != null) {
                    dx = endPos.x - startPos.x
                    dy = endPos.y - startPos.y
                }
                setMinFrame(10)
                playAnimation()
                visibility = View.VISIBLE
                if (endPos != null) {
                    // One shared factor scales both axes, so the hand travels the straight line to
                    // endPos. The factor is 0 before startFraction, rises to 1 by
                    // middleStartFraction, holds until middleEndFraction, then falls to 0 by
                    // endFraction. E.g. with startFraction 0.2, middleStartFraction 0.4 and dx
                    // 300, time 0.3 gives translationX 150.
                    addAnimatorUpdateListener { animation: ValueAnimator ->
                        if (running) {
                            with(fr) {
                                val time = animation.animatedFraction

                                val x = dx * (when {
                                    time < startFraction -> 0f
                                    time < middleStartFraction -> (time - startFraction) / (middleStartFraction - startFraction)
                                    time < middleEndFraction -> 1f
                                    time < endFraction -> (endFraction - time) / (endFraction - middleEndFraction)
                                    else -> 0f
                                })
                                val y = dy * (when {
                                    time < startFraction -> 0f
                                    time < middleStartFraction -> (time - startFraction) / (middleStartFraction - startFraction)
                                    time < middleEndFraction -> 1f
                                    time < endFraction -> (endFraction - time) / (endFraction - middleEndFraction)
                                    else -> 0f
                                })

                                binding.handLottie.translationX = x
                                binding.handLottie.translationY = y
                            }
                        }
                    }
                }
            }
        }
    }

    // A running saved state replays show from the beginning with the saved points; any other state
    // goes straight to the superclass.
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.getSuperState())
        if (ss.running) {
            show(ss.startPosition, ss.endPosition)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)

        ss.running = false
        ss.startPosition = Point()
        ss.endPosition = Point()

        // A null endPosition is kept, so the restored show repeats the no-movement case.
        ss.running = running
        ss.startPosition = startPosition
        ss.endPosition = endPosition
        return ss
    }

    class SavedState : View.BaseSavedState {

        var running = false
        lateinit var startPosition: Point
        var endPosition: Point? = null

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads the fields in the order writeToParcel writes them: running as one byte, then
         * start, then end. A missing start falls back to Point(0, 0).
         */
        constructor(parcel: Parcel) : super(parcel) {
            running = parcel.readByte().toInt() == 1
            startPosition = parcel.readParcelable(Point::class.java.classLoader) ?: Point()
            endPosition = parcel.readParcelable(Point::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte((if (running) 1 else 0).toByte())
            out.writeParcelable(startPosition, flags)
            out.writeParcelable(endPosition, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
