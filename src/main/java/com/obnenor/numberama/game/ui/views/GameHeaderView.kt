/*
 * Header strip that flips between two children, child 0 when there are no limited-time offers and
 * child 1 when there are, and fills up to four campaign badge slots from the offer list.
 * setupHeaderViews matches each offer to a slot by its spot, hands each shown badge to the shared
 * BadgeAnimationController and turns spacers on or off by how many slots are filled. Separately,
 * onDraw can paint a snowfall beneath the child views, spawning, moving, fading and recycling
 * particles on every frame, and calls invalidate so drawing continues while snowFlakesEnabled is
 * true.
 */
package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ViewFlipper
import androidx.core.view.isVisible
import app.badge.AutoStartTask
import app.badge.BadgeAnimationController
import app.badge.BadgeAnimationEndListener
import app.campaign.CampaignEvent
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameHeaderViewBinding
import com.talvotix.sdk.model.LtoInfo
import snow.SnowParticleSystem
import app.util.ui.LottieAnimatorListener
import app.util.ui.dpToPx
import app.util.ui.dpToPxInt
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class GameHeaderView(context: Context?, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    /**
     * Holds the live particle list, the recycle pool, the paints, the interpolators, the random
     * source and the last frame time that onDraw reads and updates.
     */
    private val snowFlakes: SnowParticleSystem = SnowParticleSystem()
    private val binding: GameHeaderViewBinding = GameHeaderViewBinding.inflate(
        LayoutInflater.from(getContext()),
        this
    )

    /**
     * The position of each pair in this list is the key used in badgeHolder.badges, so the order
     * left, center, right, extra must match across calls to setupHeaderViews.
     */
    private val badges = listOf(
        CampaignEvent.SPOT_TOP_LEFT to binding.leftBadge,
        CampaignEvent.SPOT_TOP_CENTER to binding.centerBadge,
        CampaignEvent.SPOT_TOP_RIGHT to binding.rightBadge,
        CampaignEvent.SPOT_TOP_4 to binding.extraBadge
    )

    var onCreaturesClick: () -> Unit = {}
    var onLimitedOfferClick: (event: CampaignEvent) -> Unit = {}
    /**
     * When null, offers still show their badges, but no animation listeners are attached and
     * showNextBadge is skipped.
     */
    var badgeHolder: BadgeAnimationController? = null

    /** The badge controller the game screen hands over (the same holder as [badgeHolder]). */
    val badgeAnimationController: BadgeAnimationController? get() = badgeHolder

    fun setBadgeAnimationController(controller: BadgeAnimationController) {
        badgeHolder = controller
    }
    /**
     * Read only in onDraw, and setting it does not cause a redraw by itself. When it is false,
     * onDraw neither updates particles nor calls invalidate, so the snow loop stops until
     * something draws the view again.
     */
    var snowFlakesEnabled: Boolean = false

    init {
        setInAnimation(getContext(), R.anim.c_view_scroll_up_in)
        setOutAnimation(getContext(), R.anim.c_view_scroll_up_out)
        // A ViewGroup skips onDraw by default, and without this line the snow would never be
        // painted.
        setWillNotDraw(false)
        // Turning off clipping lets badges and their animations draw past this view's bounds and
        // padding.
        clipChildren = false
        clipToPadding = false

        binding.animationView.setOnClickListener {
            onCreaturesClick()
        }
    }

    override fun onDraw(canvas: Canvas) {

        if (snowFlakesEnabled) {
            val system = snowFlakes
            val particles = system.particles
            val particleCount = particles.size
            for (index in 0 until particleCount) {
                val particle = particles[index]
                // Type 0 is drawn as a single point, and any other type is drawn as a six-ray
                // flake built from line segments.
                if (particle.type == 0) {
                    system.pointPaint.alpha = (255 * particle.alpha).toInt()
                    canvas.drawPoint(particle.x, particle.y, system.pointPaint)
                } else {
                    // Six rays, each with two side branches
                    system.flakePaint.alpha = (255 * particle.alpha).toInt()
                    // Sizes grow with the particle's scale (0 to 1.2). For example, scale 0.5
                    // gives a ray length of dpToPx(2) × 2 × 0.5, which is 2 dp.
                    val rayLength = dpToPx(2.0f) * 2 * particle.scale
                    val branchWidth = dpToPx(-0.57f) * 2 * particle.scale
                    val branchLength = dpToPx(1.55f) * 2 * particle.scale
                    // Starts at minus a quarter turn so the first ray points straight up, since
                    // the screen y axis grows downward. Each following ray turns by
                    // system.angleStep.
                    var angle = -1.5707964f
                    for (ray in 0 until 6) {
                        val rayAngle = angle.toDouble()
                        val rayX = cos(rayAngle).toFloat() * rayLength
                        val rayY = sin(rayAngle).toFloat() * rayLength
                        // Side branches start two thirds of the way along the ray.
                        val branchStartX = rayX * 0.66f
                        val branchStartY = rayY * 0.66f
                        val paint = system.flakePaint
                        canvas.drawLine(particle.x, particle.y, rayX + particle.x, particle.y + rayY, paint)
                        val branchAngle = (rayAngle - 1.5707963267948966).toFloat().toDouble()
                        val width = branchWidth.toDouble()
                        val length = branchLength.toDouble()
                        // The end point is the particle position plus the offset (width, length)
                        // rotated by branchAngle. The second line below uses (−width, length),
                        // which mirrors this branch across the ray.
                        canvas.drawLine(
                            particle.x + branchStartX,
                            particle.y + branchStartY,
                            particle.x + (cos(branchAngle) * width - sin(branchAngle) * length).toFloat(),
                            particle.y + (cos(branchAngle) * length + sin(branchAngle) * width).toFloat(),
                            paint
                        )
                        canvas.drawLine(
                            particle.x + branchStartX,
                            particle.y + branchStartY,
                            particle.x + (-cos(branchAngle) * width - sin(branchAngle) * length).toFloat(),
                            particle.y + (cos(branchAngle) * length + -sin(branchAngle) * width).toFloat(),
                            paint
                        )
                        angle += system.angleStep
                    }
                }
            }

            val random = system.random
            val recycled = system.recycled
            // While fewer than 100 particles are alive, roughly 30 % of frames add one new
            // particle at a random x and at a y that stays 20 dp above the bottom edge.
            if (random.nextFloat() > 0.7f && particles.size < 100) {
                val startX = random.nextFloat() * measuredWidth
                val startY = random.nextFloat() * (measuredHeight - dpToPxInt(20)) + 0
                // Picks 70 to 109 degrees and converts it to radians, so the sine is positive and
                // flakes fall downward with a slight sideways drift either way.
                val direction = (random.nextInt(40) + 70) * 0.017453292519943295
                val dirX = cos(direction).toFloat()
                val dirY = sin(direction).toFloat()
                val particle: SnowParticleSystem.Particle
                // Reuses a pooled particle before allocating a new one. Every field is reset
                // below, so nothing from the particle's earlier life remains.
                if (recycled.isNotEmpty()) {
                    particle = recycled[0]
                    recycled.removeAt(0)
                } else {
                    particle = system.Particle()
                }
                particle.x = startX
                particle.y = startY
                particle.dirX = dirX
                particle.dirY = dirY
                particle.alpha = 0.0f
                particle.age = 0.0f
                particle.scale = random.nextFloat() * 1.2f
                particle.type = random.nextInt(2)
                // The lifetime is 2000 to 2099 ms, measured in the same milliseconds that are
                // added to age each frame.
                particle.lifetime = random.nextInt(100) + 2000.0f
                particle.speed = random.nextFloat() * 4.0f + 20.0f
                particles.add(particle)
            }

            val now = System.currentTimeMillis()
            // The frame delta is capped at 17 ms, so a long pause, or a large gap since the first
            // lastFrameTime, moves particles at most one frame's worth.
            val elapsed = min(17L, now - system.lastFrameTime)
            var count = particles.size
            var index = 0
            while (index < count) {
                val particle = particles[index]
                val age = particle.age
                val lifetime = particle.lifetime
                // Expired particles go back to the pool only while it holds fewer than 40. The
                // index is not advanced after removeAt, because the next particle has shifted into
                // this slot.
                if (age >= lifetime) {
                    if (recycled.size < 40) {
                        recycled.add(particle)
                    }
                    particles.removeAt(index)
                    count--
                    continue
                }
                // Fade in over the first 200 ms, then fade out until the end of the lifetime
                if (age < 200.0f) {
                    particle.alpha = system.fadeInInterpolator.getInterpolation(age / 200.0f)
                } else {
                    // The fade-out runs over the rest of the lifetime. For example, with a
                    // lifetime of 2000 ms and an age of 1100 ms, the interpolator gets (1100 −
                    // 200) / 1800, which is 0.5.
                    particle.alpha = 1.0f - system.fadeOutInterpolator.getInterpolation((age - 200.0f) / (lifetime - 200.0f))
                }
                val step = elapsed.toFloat()
                // The movement in pixels is direction × speed × ms / 500. For example, a speed of
                // 20 over 17 ms moves a particle 0.68 px along its direction.
                particle.x = particle.dirX * particle.speed * step / 500.0f + particle.x
                particle.y = particle.dirY * particle.speed * step / 500.0f + particle.y
                particle.age += step
                index++
            }
            system.lastFrameTime = now
            // Schedules the next frame, which keeps the animation running for as long as
            // snowFlakesEnabled stays true.
            invalidate()
        }

        // Children are drawn after onDraw, so the snow appears behind the header content.
        super.onDraw(canvas)
    }

    fun setupHeaderViews(offers: List<LtoInfo>) {
        val targetChild = if (offers.isEmpty()) 0 else 1

        // The child is set only on a real change, because setting the same child again would
        // replay the scroll-in animation.
        if (targetChild != displayedChild) {
            displayedChild = targetChild
        }

        var visibleBadgesCount = 0

        badges.forEachIndexed { index, (event, badge) ->
            val offer = offers.find { it.spot == event.spot }

            if (offer == null) {
                badge.isVisible = false

                // Detaches listeners from the old entry and removes this slot from the controller,
                // so a hidden badge is not animated later.
                this.badgeHolder?.let {
                    it.badges[index]?.animationView?.removeAllAnimatorListeners()
                    it.badges.remove(index)
                }

                badge.isVisible = false
            } else {
                visibleBadgesCount += 1
                badge.isVisible = true
                badge.setOfferInfo(offer)
                badgeHolder?.let { holder ->
                    holder.badges[index]?.animationView?.removeAllAnimatorListeners()

                    holder.badges.remove(index)
                    holder.badges.put(index, badge)

                    // Clears this badge's own listeners before adding new ones, so calling
                    // setupHeaderViews again does not stack duplicate callbacks.
                    badge.animationView.removeAllAnimatorListeners()
                    badge.animationView.addAnimatorListener(
                        LottieAnimatorListener(
                            badge.animationView,
                            null,
                            false,
                            null,
                            null,
                            BadgeAnimationEndListener(holder, index, badge)::invoke
                        )
                    )

                    badge.animationView.addLottieOnCompositionLoadedListener(
                        AutoStartTask(holder)
                    )
                }
                badge.setOnClickListener {
                    onLimitedOfferClick(event)
                }
            }
        }

        // Runs once after every slot is registered, so the controller sees the final set of
        // badges.
        badgeHolder?.showNextBadge(false)

        // The spacers apply only when exactly two badges show. For example, with left and right
        // visible, only spaceLeftCenter turns on, because center and extra are hidden.
        binding.widthLimit.isVisible = visibleBadgesCount == 3 || visibleBadgesCount == 4
        binding.spaceLeftCenter.isVisible = visibleBadgesCount == 2 && binding.leftBadge.isVisible
        binding.spaceCenterRight.isVisible =
            visibleBadgesCount == 2 && binding.centerBadge.isVisible && binding.rightBadge.isVisible
        binding.spaceRightExtra.isVisible =
            visibleBadgesCount == 2 && binding.rightBadge.isVisible && binding.extraBadge.isVisible
    }

}
