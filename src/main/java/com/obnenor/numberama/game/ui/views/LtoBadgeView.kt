/*
 * Renders a badge for an LtoInfo offer. setOfferInfo stores the offer and takes image, title and
 * colors from the badge creative when it has an image, or otherwise from its LtoType. It then
 * either starts a one-second CountDownTimer showing HH:MM:SS or sets a fixed label, which a
 * delayed Handler post may later swap for the countdown. Attaching to a window rebuilds the label
 * or countdown from the stored offer, and detaching cancels both the timer and pending posts.
 */
package com.obnenor.numberama.game.ui.views

import android.animation.AnimatorInflater
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import b2.ImageLoader
import c6.LtoAttributes
import c6.LtoUtils
import com.obnenor.gandalf.model.LtoInfo
import com.obnenor.gandalf.model.internal.BadgeCreative
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.R as AppR
import com.obnenor.numberama.base.views.OutlinedTextView
import k9.LocaleHelper
import m4.ColorParser

class LtoBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Cancelled before each new countdown, when switching to the fixed label and on detach, so at
     * most one countdown drives the label.
     */
    private var timer: CountDownTimer? = null
    /**
     * Holds the delayed switch from fixed label to countdown; removeCallbacksAndMessages(null)
     * clears every pending post at once.
     */
    private val handler: Handler = Handler()
    /**
     * Lets onAttachedToWindow rebuild the badge; stays null until setOfferInfo is called, and then
     * attaching does nothing.
     */
    private var offerInfo: LtoInfo? = null

    fun setOfferInfo(offer: LtoInfo) {
        offerInfo = offer
        val labelInfo = offer.badgeCreative

        // An image in the creative wins over the type; when neither applies, image, title and
        // colors keep whatever they showed before.
        if (labelInfo.image != null) {
            setupWithCreative(labelInfo)
        } else if (LtoUtils.getLtoType(labelInfo) != null) {
            setupWithLtoType(LtoUtils.getLtoType(labelInfo)!!)
        }

        // Checked separately from the artwork, so either artwork source can pair with either a
        // countdown or a fixed label.
        if (LtoUtils.isTimed(offer)) {
            setupTimer(LtoUtils.getRemainingMillis(offer))
        } else {
            setupTextLabel(offer)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.lto_badge_view, this)
        clipChildren = false
        clipToPadding = false
        // Attaches the state-list animator from R.animator.lto_badge_scale_animator, so changes in
        // view state drive its animation.
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lto_badge_scale_animator)
    }

    /**
     * A null argument leaves that color unchanged. mutate() keeps the color filter from spreading
     * to other views that share the label's background drawable state.
     */
    fun applyColors(@ColorInt backgroundColor: Int?, @ColorInt textColor: Int?) {
        textColor?.let {
            findViewById<TextView>(AppR.id.label).setTextColor(it)
        }
        backgroundColor?.let {
            findViewById<TextView>(AppR.id.label).background.mutate()
                .colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(it, BlendModeCompat.SRC_ATOP)
        }
    }

    private fun setupWithLtoType(type: LtoType) {
        findViewById<ImageView>(AppR.id.imageView).setImageResource(LtoUtils.getTypeImageRes(type))
        findViewById<OutlinedTextView>(AppR.id.title).text =
            context.getString(LtoUtils.getTypeTitleRes(type))
        val backgroundColor = ContextCompat.getColor(context, LtoUtils.getTypeBackgroundColorRes(type))
        val textColor = ContextCompat.getColor(context, LtoUtils.getTypeTextColorRes(type))
        applyColors(backgroundColor, textColor)
    }

    private fun setupWithCreative(info: BadgeCreative) {
        ImageLoader.load(context, findViewById<ImageView>(AppR.id.imageView), info.image, info.placeholder)

        // Turns literal backslash-n pairs in the creative title into real line breaks.
        findViewById<OutlinedTextView>(AppR.id.title).text = info.title.replace("\\n", "\n")

        val attrs = info.parsedAttributes(LtoAttributes::class.java)
        // If the attributes are missing or a color is absent, null is passed and applyColors
        // leaves that color as it was.
        val backgroundColor = attrs?.backgroundColor?.let(ColorParser::parseColor)
        val textColor = attrs?.textColor?.let(ColorParser::parseColor)
        applyColors(backgroundColor, textColor)
    }

    private fun setupTextLabel(info: LtoInfo) {
        timer?.cancel()
        findViewById<TextView>(AppR.id.label).text = info.badgeCreative.labelText
        // A positive badge delay means the fixed label shows first and is replaced by the
        // countdown later.
        val delay = LtoUtils.getBadgeDelay(info.badgeCreative) > 0
        if (delay) {
            scheduleTimer(info)
        }
    }

    private fun setupTimer(millis: Long) {
        timer?.cancel()
        // Drops any pending scheduled switch so it cannot restart the countdown afterwards.
        handler.removeCallbacksAndMessages(null)
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,725,000 ms left gives 3725 s, shown as 01:02:05 (3725 / 3600 = 1, 125
                // / 60 = 2, 3725 % 60 = 5).
                val seconds = millisUntilFinished / 1000
                findViewById<TextView>(AppR.id.label)?.apply {
                    text = String.format(
                        LocaleHelper.getLocale(), "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60,
                        seconds % 60
                    )
                }
            }

            // The label keeps its last ticked text when the countdown ends.
            override fun onFinish() {}
        }
        timer?.start()
    }

    fun scheduleTimer(info: LtoInfo) {
        handler.removeCallbacksAndMessages(null)
        // Fires once the remaining time has shrunk to the badge delay: with 10,000 ms remaining
        // and a 4,000 ms delay, the post runs after 6,000 ms and counts down from the remaining
        // time read at that moment.
        handler.postDelayed(
            { setupTimer(LtoUtils.getRemainingMillis(info)) },
            LtoUtils.getRemainingMillis(info) - LtoUtils.getBadgeDelay(info.badgeCreative)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        offerInfo?.let {
            // Restarts from freshly read remaining time, because the timer and pending post were
            // cancelled on detach.
            if (LtoUtils.isTimed(it)) setupTimer(LtoUtils.getRemainingMillis(it)) else setupTextLabel(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops ticks and the delayed switch from reaching a view that is no longer attached.
        timer?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
