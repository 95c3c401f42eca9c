/*
 * Shows a granted achievement as an animated gift box. After the first layout, the box slides in
 * with dim, sparks and lights while floating booster views fly into it and wobble. A tap, or the
 * double-claim flow, then plays a closing animation and tells the view model it is ready to exit.
 * Content comes from the GrantAchievementData in the arguments, and premium users get neither
 * floating boosters nor the double-claim button. A state field moving Initial, Enter, Idle, Exit
 * gates the tap, and tracked animators let onStop cancel everything that is running.
 */
package com.obnenor.numberama.game.dialogs.achievment

import app.achievements.Achievement
import app.achievements.AchievementItemFactory
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.refill.RefillCallback
import animation.createBoxSparksAnimator
import animation.createBoxAnimator
import animation.createBoxSlideAnimator
import animation.createDimFadeAnimator
import animation.fadeInLights
import animation.createRotationAnimator
import animation.createBoxTopAnimator
import animation.createSparksAnimator
import app.wordle.bonus.createCollectAnimatorSet
import app.wordle.bonus.createFadeOutAnimator
import app.wordle.bonus.createFlyIntoRectAnimator
import app.wordle.bonus.createWobbleAnimator
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseDialogVMFragment
import com.obnenor.numberama.databinding.DialogAchievementGrantedBinding
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.wordle.win.view.FallingBonusView
import app.support.SpanStyler
import app.di4.MainComponent
import app.sound.SoundEffect
import app.util.ui.cancelAndClear
import app.util.ui.getScreenRect
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.LinkedList
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Full-screen when animated, a dimmed dialog otherwise; close results go to whichever parent
 * fragment or activity implements CallbackProvider.
 */
class AchievementGrantedDialog : BaseDialogVMFragment<AchievementGrantedViewModel>() {

    interface CallbackProvider {
        fun achievementGrantedCallback(): Callback
    }

    interface Callback : BaseDialogFragment.DialogCallback {
        fun onDialogClosed(source: AchievementGrantedSource, achievement: Achievement?)
        val reward: RefillCallback?
    }

    companion object {
        const val TAG = "AchievementGrantedDialog"

        const val EXTRA_ACHIEVEMENT_DATA = "EXTRA_ACHIEVEMENT_DATA"
        private const val EXTRA_HAS_ANIMATION = "EXTRA_HAS_ANIMATION"

        /**
         * Caps the falling views made per bonus, so a bonus of 40 gets 15 views, each still told
         * the full count of 40.
         */
        private const val MAX_FAIL_ANIMATION_COUNT = 15
    }

    override val isDialogCancelable: Boolean = false
    override val customAnimationStyle: Int = 0
    override var isDimEnabled: Boolean = false
    override var shownAsDialog: Boolean = false

    override val layoutId: Int = R.layout.dialog_achievement_granted

    override val viewModelClass: KClass<AchievementGrantedViewModel>
        get() = AchievementGrantedViewModel::class

    /**
     * Animators started through addToAnimators; each removes itself on end, so the list holds only
     * running ones.
     */
    private val animators = LinkedList<Animator>()
    /**
     * Wobble animators are kept apart because they are nested inside a tracked set and are
     * cancelled first in stopAnimators.
     */
    private val bounceAnimators = LinkedList<Animator>()
    /**
     * Falling views per booster type, filled by setupFloatingBoosters and left empty for premium
     * users.
     */
    private val floatingBoosterViewMap = mutableMapOf<BoosterType, List<FallingBonusView>>()

    @Inject
    lateinit var achievementData: GrantAchievementData
    /**
     * Bundle.getBoolean yields false when the extra is absent, which means the plain dialog
     * presentation.
     */
    private val hasAnimation by lazy {
        requireArguments().getBoolean(EXTRA_HAS_ANIMATION)
    }

    @Inject
    lateinit var achievementMapper: AchievementItemFactory
    /**
     * Only Idle lets the tap-to-open button act.
     */
    private var state: AnimationState = AnimationState.Initial
    /**
     * Holds the delayed close posted after a successful double claim; cleared in onDestroyView.
     */
    private val doubleStateHandler = Handler(Looper.getMainLooper())

    /**
     * Fades out every box view, then plays the collect animations of all bonus types together. The
     * !! requires a map entry for each bonus type, which setupFloatingBoosters creates for up to
     * three types and only for non-premium users.
     */
    private fun getCloseAnimation(globalSet: AnimatorSet) {
        val fallSet = AnimatorSet()
        // This local list shadows the animators field and is never tracked there.
        val animators = getBonuses().map { data: AchievementBonus ->
            val views = floatingBoosterViewMap[data.boosterType]!!
            val point = data.position
            val callback = this.callback
            return@map createCollectAnimatorSet(views, point, callback?.reward, data.boosterType)
        }
        fallSet.playTogether(animators)

        globalSet.playSequentially(
            createFadeOutAnimator(
                listOf(
                    binding.dim,
                    binding.box,
                    binding.icon,
                    binding.boxTop,
                    binding.sparks,
                    binding.light,
                    binding.lightInBox,
                    binding.title,
                    binding.subtitle,
                    binding.tapToOpen,
                    binding.btnClaimX2
                )
            ),
            fallSet
        )
    }

    /**
     * Maps the stored ordinal back to the enum, so 1 gives values()[1], an out-of-range number
     * gives null, and a missing extra reads as 0.
     */
    private val source
        get() = requireArguments().getInt("AchievementGrantedSource")
            .let { AchievementGrantedSource.values().getOrNull(it) }

    override fun injectDependencies(activityComponent: MainComponent) {
        // The activity component fills the base dialog fields and the view model factory.
        activityComponent.injectAchievementGranted(this)
        // Runs after injection so the argument data and a fresh factory replace whatever the
        // component set; the !! throws if the extra is missing.
        achievementData = requireArguments().getParcelable(EXTRA_ACHIEVEMENT_DATA)!!
        achievementMapper = AchievementItemFactory()
    }

    private val binding by viewBinding(
        { fragment: Fragment -> DialogAchievementGrantedBinding.bind(fragment.requireView()) },
        {}
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so anything the base class reads there already reflects
        // the argument.
        isDimEnabled = !hasAnimation
        shownAsDialog = !hasAnimation
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending delayed close so it cannot run against a destroyed view binding.
        doubleStateHandler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        // Cancelling ends each animator, so end listeners such as onReadyToExit and the Idle state
        // change still run.
        stopAnimators()
    }

    private fun setupClickHandling() {
        binding.tapToOpen.setOnClickListener {
            // Taps during Enter or Exit are ignored, so the closing animation cannot start while
            // opening or twice from taps.
            when (state) {
                AnimationState.Idle -> {
                    viewModel.onOpenBoxClicked()
                    startClosingAnimation()
                    soundEffectPlayer.play(SoundEffect.BoosterAdd)
                }

                else -> {}
            }
        }
        // Not gated by state; the result arrives through showClaimAnimationEvent.
        binding.btnClaimX2.setOnClickListener {
            viewModel.onClaimX2Clicked()
        }
    }

    private fun setupClaimObserve() {
        // Replaces only the bonuses, keeping the achievement, box type and progress flag, so the
        // close animation collects the new amounts.
        viewModel.showClaimAnimationEvent.observe(viewLifecycleOwner) { newAchievementData ->
            achievementData = GrantAchievementData(
                achievementData.achievement,
                newAchievementData.bonuses,
                achievementData.boxType,
                achievementData.showProgress
            )

            if (newAchievementData.isSuccess) {
                // Rebuilds the falling views for the new bonuses as immediately visible, then
                // waits 1.2 s before closing.
                setupFloatingBoosters(allAsFailure = true)

                doubleStateHandler.postDelayed({
                    startClosingAnimation()
                }, 1200L)
            } else {
                startClosingAnimation()
            }

            soundEffectPlayer.play(SoundEffect.BoosterAdd)
        }
    }

    private fun setupPremiumViews() {
        viewModel.isPremium().observe(viewLifecycleOwner) { isPremium ->
            binding.btnClaimX2.isVisible = !isPremium
            binding.tapToOpen.setText(if (isPremium) R.string.button_tap_to_open else R.string.button_claim)
        }
    }

    private fun getBonuses(): List<AchievementBonus> = achievementData.bonuses

    private fun setupFloatingBoosters(allAsFailure: Boolean) {
        // Requires the premium LiveData to hold a value already; premium users get no falling
        // views, so the map stays empty.
        val isPremium = viewModel.isPremium().value!!
        if (isPremium) return

        val spotViews = listOf(
            binding.bonusSpotView1,
            binding.bonusSpotView2,
            binding.bonusSpotView3
        )

        // Removes views from an earlier build so a rebuild after the double claim does not stack
        // duplicates.
        floatingBoosterViewMap.values.forEach { views -> views.forEach { binding.rootView.removeView(it) } }
        floatingBoosterViewMap.clear()

        // Views are inserted starting just before the child that precedes the box. With the box at
        // index 5, they go to 4, 5, 6 and so on, ahead of that child and the box in child order.
        val boxPosition = binding.rootView.indexOfChild(binding.box)
        var spotViewIndex = boxPosition - 1
        // Sorting keeps the same booster type in the same spot; only the first three bonuses get a
        // spot and the rest are skipped.
        getBonuses().sortedBy { it.boosterType }.forEachIndexed { spotIndex, bonus ->
            if (spotIndex >= spotViews.size) return@forEachIndexed

            val spotView = spotViews[spotIndex]
            // Hidden on the first build so the opening animation can reveal them; shown at once
            // when rebuilt after a claim.
            spotView.isInvisible = !allAsFailure
            // A count of 0 yields an empty list, which the fly-in and wobble builders skip through
            // firstOrNull.
            val animationViewCount = minOf(bonus.count, MAX_FAIL_ANIMATION_COUNT)
            val animationViews = List(animationViewCount) {
                FallingBonusView(requireContext()).apply {
                    id = View.generateViewId()
                    isInvisible = !allAsFailure
                    binding.rootView.addView(this, spotViewIndex++)
                    // Each view is pinned to all four edges of its spot view, centring it there;
                    // the set clones the whole layout every time so earlier constraints survive.
                    ConstraintSet().apply {
                        clone(binding.rootView)
                        connect(
                            id, ConstraintSet.TOP,
                            spotView.id, ConstraintSet.TOP
                        )
                        connect(
                            id, ConstraintSet.START,
                            spotView.id, ConstraintSet.START
                        )
                        connect(
                            id, ConstraintSet.END,
                            spotView.id, ConstraintSet.END
                        )
                        connect(
                            id, ConstraintSet.BOTTOM,
                            spotView.id, ConstraintSet.BOTTOM
                        )
                    }.applyTo(binding.rootView)
                }
            }
            animationViews.forEach { it.setupData(bonus.boosterType, bonus.count, allAsFailure) }
            floatingBoosterViewMap[bonus.boosterType] = animationViews
        }
    }

    private fun setupBoxType() {
        binding.boxTop.setImageResource(achievementData.boxType.topImageRes)
        binding.box.setImageResource(achievementData.boxType.boxImageRes)
    }

    fun startClosingAnimation() {
        stopAnimators()
        // Set after stopAnimators because cancelling the opening set fires its end listener, which
        // sets Idle; in this order Exit wins.
        state = AnimationState.Exit
        val closeAnimator = AnimatorSet()

        // The fade-and-collect path needs falling views, which exist only for non-premium users;
        // everyone else gets the box animation.
        if (!viewModel.isPremium().value!! && hasAnimation) {
            getCloseAnimation(closeAnimator)
        } else {
            closeAnimator.playSequentially(
                createBoxAnimator(
                    binding.box,
                    binding.boxTop,
                    binding.icon,
                    binding.sparks,
                    binding.light,
                    binding.lightInBox,
                    binding.title,
                    binding.subtitle,
                    binding.tapToOpen,
                    binding.btnClaimX2
                )
            )
        }

        closeAnimator.addListener(object : AnimatorListenerAdapter() {
            // Also runs when the set is cancelled, for example by onStop, since cancel ends an
            // animator.
            override fun onAnimationEnd(animator: Animator) {
                viewModel.onReadyToExit()
            }
        })

        closeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                floatingBoosterViewMap.values
                    .flatten()
                    .forEach { it.setBadgeVisible(false) }
            }
        })
        closeAnimator.start()
        addToAnimators(closeAnimator)

        // Restarts the light rotation that stopAnimators just cancelled, so the light keeps
        // spinning during the exit.
        if (!viewModel.isPremium().value!!) {
            val lightAnimator = createRotationAnimator(binding.light)
            addToAnimators(lightAnimator).start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the image, name and earned text of the created item are used here.
        val achievementItem = achievementMapper.create(
            achievementData.achievement, false, true, 0f, !achievementData.showProgress
        )

        binding.icon.setImageResource(achievementItem.imageRes)
        binding.title.text = SpanStyler.loadStyledText(achievementItem.nameRes, requireContext())
        binding.subtitle.text =
            SpanStyler.loadStyledText(achievementItem.earnedTextRes, requireContext())

        setupClickHandling()
        setupBoxType()
        setupPremiumViews()
        setupFloatingBoosters(allAsFailure = false)
        setupClaimObserve()

        viewModel.closeDialogEvent.observe(viewLifecycleOwner) { closeSource: AchievementGrantedSource ->
            val achievement = achievementData.achievement.takeIf { source == AchievementGrantedSource.GAME_SCREEN_FIELD }
            callback?.onDialogClosed(closeSource, achievement)
            closeDialog()
        }

        hideAllViews()
        // Waits for the first layout because the opening animators need screen rects and the
        // measured width, then removes itself so it runs once.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                startOpeningAnimation()
            }
        })
    }

    private fun startOpeningAnimation() {
        state = AnimationState.Enter

        // Only the first view of each booster type flies into the box rect.
        val biggerToSmallAnimators = floatingBoosterViewMap.mapNotNull { (_, views) ->
            views.firstOrNull()?.let { view ->
                createFlyIntoRectAnimator(binding.box.getScreenRect(), view)
            }
        }

        val biggerToSmallAnimation = AnimatorSet().apply {
            playTogether(biggerToSmallAnimators)
            startDelay = 200L
        }

        val viewsToFadeIn =
            mutableListOf<View>(binding.title, binding.subtitle, binding.tapToOpen)
        if (!viewModel.isPremium().value!!)
            viewsToFadeIn += binding.btnClaimX2

        val rootParameter = RectF(binding.rootView.getScreenRect())
        val openAnimation = AnimatorSet().apply {
            playTogether(
                createBoxSlideAnimator(
                    rootParameter,
                    binding.box,
                    binding.boxTop,
                    binding.icon
                ),
                createDimFadeAnimator(binding.dim),
                createFadeInAllAnimator(viewsToFadeIn),
                createSparksAnimator(binding.sparks)
            )
        }
        // Starts its own parallel set at once, alongside openAnimation, rather than joining it.
        buildVioletOpenAnimation(biggerToSmallAnimation)

        openAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                // Only the main opening set moves the state to Idle, which enables the tap.
                state = AnimationState.Idle
            }
        })
        openAnimation.start()
        addToAnimators(openAnimation)
    }

    private fun buildVioletOpenAnimation(setToJoin: Animator) {
        val biggerToSmallAnimation = setToJoin

        val sparksAppear = createBoxSparksAnimator(binding.box, binding.boxTop, binding.sparks)

        val lightAppear = fadeInLights(binding.light, binding.lightInBox)

        // Uses the root's measured width, which is valid only after the layout that triggered the
        // opening.
        val slideTopBox = createBoxTopAnimator(binding.rootView.measuredWidth, binding.boxTop)

        val lightRotate = createRotationAnimator(binding.light).apply {
            startDelay = 750L
        }

        // This delay replaces the 420 ms set inside buildBounceAnimations, so wobbles begin 750 ms
        // in and then 0, 150 and 300 ms apart per booster type.
        val boosterWobble = buildBounceAnimations().apply {
            startDelay = 750L
        }

        AnimatorSet().apply {
            playTogether(
                sparksAppear,
                lightAppear,
                slideTopBox,
                biggerToSmallAnimation,
                lightRotate,
                boosterWobble
            )
        }.also {
            addToAnimators(it).start()
        }
    }

    private fun buildBounceAnimations(): Animator {
        // Map entries keep insertion order, so the index follows the sorted spot order; an entry
        // with no views still uses up its index.
        return floatingBoosterViewMap.entries
            .mapIndexedNotNull { index, (_, views) ->
                views.firstOrNull()?.let { view ->
                    createWobbleAnimator(view).apply {
                        startDelay = index * 150L
                    }
                }
            }
            .also { bounceAnimators.addAll(it) }
            .let {
                return@let AnimatorSet().apply {
                    startDelay = 420L
                    playTogether(it)
                }
            }
    }

    private fun hideAllViews() {
        binding.dim.isInvisible = true
        binding.light.isInvisible = true
        binding.lightInBox.isInvisible = true
        binding.title.isInvisible = true
        binding.subtitle.isInvisible = true
        binding.box.isInvisible = true
        binding.boxTop.isInvisible = true
        binding.icon.isInvisible = true
        binding.sparks.isInvisible = true
        binding.tapToOpen.isInvisible = true
    }

    /**
     * Resolved on each access, preferring the parent fragment over the activity, and null if
     * neither provides one.
     */
    override val callback: Callback? get() {
        val parentCallbackProvider = parentFragment as? CallbackProvider
        val callbackProvider = parentCallbackProvider ?: (activity as? CallbackProvider)
        return callbackProvider?.achievementGrantedCallback()
    }

    /**
     * Returns the same animator so callers can chain start().
     */
    private fun addToAnimators(animator: Animator): Animator {
        animators.add(animator)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animators.remove(animator)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        return animator
    }

    private fun stopAnimators() {
        bounceAnimators.forEach { it.cancelAndClear() }
        // cancel() ends the animator at once, and its end listener removes it from the list
        animators.toList().forEach { it.cancel() }
        // Empties the list even if an animator never reached its end listener.
        animators.clear()
    }
}
