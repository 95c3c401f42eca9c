/*
 * Shows a limited-time offer badge. setOfferInfo stores the LtoInfo and loads its creative into
 * the animation view and the labels. It then either starts a one-second countdown or shows the
 * creative's label text. The Handler and the CountDownTimer hold the shared timing state: each
 * setup path clears what the other left, detaching cancels both, and reattaching rebuilds them
 * from the stored offer. A text label whose timerMillis is above zero switches itself to the
 * countdown through scheduleTimer once the remaining time falls to that amount.
 */
package com.obnenor.numberama.game.ui.views.badge

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.badge.AssetImageCallback
import app.badge.BadgeLabelStyle
import app.badge.hasActiveTimer
import app.badge.remainingMillis
import app.badge.timerMillis
import app.util.ui.parseColorOrNull
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.LtoBadgeViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.internal.BadgeCreative
import com.talvotix.sdk.model.internal.CreativeResourceType
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import sdk.data.TalvotixLog

@StabilityInferred(parameters = 0)
class LtoBadgeView : FrameLayout {
    /**
     * Null while no countdown runs; only setupTimer sets it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Handler() uses the looper of the thread that builds the view.
     */
    private val handler = Handler()
    /**
     * Null until setOfferInfo; while it is null, attaching does nothing.
     */
    private var currentOffer: LtoInfo? = null
    val binding: LtoBadgeViewBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        this.binding=LtoBadgeViewBinding.inflate(LayoutInflater.from(context), this, true)
        // With clipping off, children can draw past this frame's bounds.
        this.setClipChildren(false)
        this.setClipToPadding(false)
        this.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.lto_badge_animator))
    }

    val animationView: LottieAnimationView
        get() = this.binding.animationView

    /**
     * IMAGE loads through Glide, and LOTTIE or COMPRESSED_LOTTIE loads from the URL. Other types
     * leave the animation view as it was, but the label and colors below are still applied.
     */
    private fun setupBadge(badgeCreative: BadgeCreative) {
        var url: String?
        when (badgeCreative.resource.type) {
            CreativeResourceType.IMAGE -> {
                url = badgeCreative.resource.url
                val placeholder = badgeCreative.placeholder
                // Placeholders come from the app assets under gandalf/. A missing file is logged
                // only when TalvotixLog.enabled is set, and loading goes on without a placeholder.
                val uri = "gandalf/$placeholder"
                var drawable: Drawable? = null
                try {
                    this.getContext().getAssets().open(uri).use { stream -> drawable = Drawable.createFromStream(stream, null as String?) }
                } catch (exception: Exception) {
                    val message = "Can't find placeholder image file: $uri"
                    if (TalvotixLog.enabled) {
                        Log.e("[Talvotix]", message, exception)
                    }
                }
                val glideOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                val context = this.getContext()
                val glideRequests = Glide.with(context)
                val requests = glideRequests.asBitmap().load(url).placeholder(drawable)
                // Signing with the URL, or an empty key when it is null, keys Glide's cache
                // entries by URL.
                requests.signature(ObjectKey(url ?: "")).apply(glideOptions).into(this.binding.animationView)
            }

            CreativeResourceType.LOTTIE, CreativeResourceType.COMPRESSED_LOTTIE -> {
                url = badgeCreative.resource.url
                val imageName = badgeCreative.placeholder
                // Drops composition listeners left from an earlier offer before loading the new
                // one.
                this.binding.animationView.removeAllLottieOnCompositionLoadedListener()
                this.binding.animationView.setAnimationFromUrl(url)
                // The failure listener gets the placeholder name, or an empty string when there is
                // none.
                this.binding.animationView.setFailureListener(AssetImageCallback(this, imageName.orEmpty()))
            }

            else -> {}
        }
        // Turns a literal backslash-n in the title into a real line break, so "Big\nSale" shows on
        // two lines.
        binding.labelView.setText(badgeCreative.title.replace("\\n", "\n"))
        val labelStyle = badgeCreative.parsedAttributes(BadgeLabelStyle::class.java)
        // A missing or unparsable color gives null, and the current color stays.
        val backgroundColor: Int? = labelStyle?.backgroundColor?.let { it.parseColorOrNull() }
        val textColor: Int? = labelStyle?.textColor?.let { it.parseColorOrNull() }
        if (textColor != null) {
            this.binding.timerView.setTextColor(textColor)
        }
        if (backgroundColor != null) {
            // mutate() keeps the tint off other views that share this background drawable;
            // SRC_ATOP colors only the pixels the background already covers.
            binding.timerView.getBackground().mutate().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backgroundColor as Int, BlendModeCompat.SRC_ATOP))
        }
    }

    /**
     * Cancels any countdown and shows the label text. For example, with 2 h remaining and
     * timerMillis at 30 min, the switch is posted 90 min ahead; a negative delay runs it as soon
     * as possible.
     */
    private fun setupTextLabel(badge: LtoInfo) {
        this.countDownTimer?.cancel()
        binding.timerView.setText(badge.badgeCreative.labelText)
        val delayMillis = timerMillis(badge.badgeCreative)
        if (delayMillis > 0L) {
            // Keeps at most one pending switch on this handler.
            this.handler.removeCallbacksAndMessages(null)
            this.handler.postDelayed(
                // Once only the timer's minutes are left, the label turns into the countdown.
                Runnable { scheduleTimer(this, badge) }, badge.remainingMillis() - timerMillis(badge.badgeCreative)
            )
        }
    }

    /**
     * Takes the remaining milliseconds and clears the pending switch and any old timer, so only
     * one countdown ticks.
     */
    private fun setupTimer(ltoInfo: Long) {
        this.handler.removeCallbacksAndMessages(null)
        this.countDownTimer?.cancel()
        this.countDownTimer = BadgeCountDownTimer(ltoInfo, this).start()
    }

    /**
     * Detaching cancelled all timing, so the right mode is rebuilt from the offer's current
     * remaining time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val offer = this.currentOffer ?: return
        if (offer.hasActiveTimer()) {
            this.setupTimer(offer.remainingMillis())
        } else {
            this.setupTextLabel(offer)
        }
    }

    /**
     * Stops ticks and pending switches from reaching a view that is off screen.
     */
    override fun onDetachedFromWindow() {
        this.handler.removeCallbacksAndMessages(null)
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        super.onDetachedFromWindow()
    }

    fun setOfferInfo(badge: LtoInfo) {
        // Stored first so that a later attach can rebuild the timing for this offer.
        this.currentOffer = badge
        this.setupBadge(badge.badgeCreative)
        if (badge.hasActiveTimer()) {
            this.setupTimer(badge.remainingMillis())
        } else {
            this.setupTextLabel(badge)
        }
    }

    companion object {
        /**
         * Called by the posted runnable; it reads remainingMillis when it runs, so the countdown
         * starts from the time actually left.
         */
        @JvmStatic
        fun scheduleTimer(badge: LtoBadgeView, offer: LtoInfo) {
            badge.setupTimer(offer.remainingMillis())
        }
    }
}
