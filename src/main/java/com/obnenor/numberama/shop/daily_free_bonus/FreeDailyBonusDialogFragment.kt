/*
 * Runs the daily free bonus dialog, where a gift box slides in, booster views fly into it and the
 * dialog closes once a claim is made. onViewCreated builds the views and waits for the first
 * layout before starting the opening animation. Claim taps and view model events start the closing
 * animation. When that ends, the view model is told, and its close event dismisses the dialog and
 * tells the callback. The state field gates claim taps, and the animators lists let stopAnimators
 * cancel running work from onStop and before closing. The view model's isPremium must already hold
 * a value when the view is created, since several steps read it with !!.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.di4.MainComponent
import app.sound.SoundEffect
import app.util.ui.cancelAndClear
import app.util.ui.getScreenRect
import app.util.ui.setFragmentArguments
import app.wordle.bonus.createCollectAnimatorSet
import app.wordle.bonus.createFadeOutAnimator
import app.wordle.bonus.createFlyIntoRectAnimator
import app.wordle.bonus.createWobbleAnimator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseDialogVMFragment
import com.obnenor.numberama.databinding.DialogDailyFreeBonusBinding
import com.obnenor.numberama.game.dialogs.achievment.AnimationState
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.shop.BonusType
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.wordle.win.view.FallingBonusView
import animation.createBoxAnimator
import animation.createBoxSlideAnimator
import animation.createBoxSparksAnimator
import animation.createBoxTopAnimator
import animation.createDimFadeAnimator
import animation.createRotationAnimator
import animation.createSparksAnimator
import animation.createViewsAnimator
import animation.fadeInLights
import app.refill.RefillCallback
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Provider
import com.google.common.collect.ImmutableMap
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher
import kotlin.reflect.KClass
import analytics.ShopOpenedSource

class FreeDailyBonusDialogFragment : BaseDialogVMFragment<FreeDailyBonusViewModel>() {

    /**
     * Looked up on every callback read: the parent fragment is tried first, then the activity; if
     * neither implements this, callback is null and its calls are skipped.
     */
    interface CallbackProvider {
        fun freeDailyBonusCallback(): Callback
    }

    /**
     * onDialogClosed gets the source emitted by closeDialogEvent. The result of getRewardListener
     * is handed to each collect animation.
     */
    interface Callback : BaseDialogFragment.DialogCallback {
        fun onDialogClosed(source: ShopOpenedSource)
        fun getRewardListener(): RefillCallback?
    }

    companion object {
        const val TAG = "DailyFreeBonusDialogFragment"
        const val EXTRA_REWARD = "EXTRA_REWARD"
        const val EXTRA_BONUS_TYPE = "BONUS_TYPE"
        private const val EXTRA_HAS_ANIMATION = "EXTRA_HAS_ANIMATION"
        /**
         * Caps the falling views built per bonus: a bonus with count 40 gets 15 views, though each
         * view is still given the full count of 40.
         */
        private const val MAX_FAIL_ANIMATION_COUNT = 15

        /**
         * The fragment later reads EXTRA_HAS_ANIMATION, EXTRA_BONUS_TYPE and EXTRA_REWARD from its
         * arguments, so the bundle set here must carry them.
         */
        fun newInstance(
            bonusType: BonusType,
            bonuses: List<FreeDailyBonusData>,
            source: ShopOpenedSource,
            hasAnimation: Boolean,
        ): FreeDailyBonusDialogFragment {
            val args = BonusArgsLambda(bonusType, bonuses, source, hasAnimation)

            return FreeDailyBonusDialogFragment().apply { setFragmentArguments(args) }
        }
    }

    /**
     * Filled from the arguments in injectDependencies and replaced by the updated list on each
     * claim event; the close animation reads whichever list is current.
     */
    @Inject
    lateinit var bonuses: List<FreeDailyBonusData>

    override val layoutId = R.layout.dialog_daily_free_bonus
    override val isDimEnabled: Boolean
        get() = _isDimEnabled

    private var _isDimEnabled = false

    override val customAnimationStyle: Int = 0

    override val shownAsDialog: Boolean
        get() = _shownAsDialog

    override val viewModelClass: KClass<FreeDailyBonusViewModel>
        get() = FreeDailyBonusViewModel::class

    private var _shownAsDialog: Boolean = false
    override var isDialogCancelable: Boolean = false

    private val hasAnimation by lazy {
        requireArguments().getBoolean(EXTRA_HAS_ANIMATION)
    }

    fun setDimEnabled(isDimEnabled: Boolean) {
        _isDimEnabled = isDimEnabled
    }

    fun setShownAsDialog(shownAsDialog: Boolean) {
        _shownAsDialog = shownAsDialog
    }

    /**
     * Enter while the intro plays, Idle once the intro animator ends, Exit once closing starts;
     * onClaimClick only acts in Idle.
     */
    private var state: AnimationState = AnimationState.Initial

    private val bonusType by lazy {
        requireArguments().getSerializable(EXTRA_BONUS_TYPE) as BonusType
    }

    /**
     * Animators registered through addToAnimators; each removes itself when it ends, and
     * stopAnimators cancels whatever is left.
     */
    private val animators = LinkedList<Animator>()
    /**
     * Wobble animators, kept apart because they run inside a set rather than being registered one
     * by one, so stopAnimators clears them separately.
     */
    private val bounceAnimators = LinkedList<Animator>()
    /**
     * Falling views per booster type, rebuilt by setupFloatingBoosters; it stays empty for premium
     * users, so the fly, bounce and collect animations have nothing to move then.
     */
    private val floatingBoosterViewMap = mutableMapOf<BoosterType, List<FallingBonusView>>()

    private val binding by viewBinding(DialogDailyFreeBonusBinding::bind)
    /**
     * Holds the delayed close after a doubled claim; cleared in onDestroyView so that close cannot
     * run after the view is gone.
     */
    private val doubleStateHandler = Handler(Looper.getMainLooper())

    override val callback: Callback?
        get() {
            val provider = (parentFragment as? CallbackProvider) ?: (activity as? CallbackProvider)
            return provider?.freeDailyBonusCallback()
        }

    /**
     * setupTitle makes tapToOpen visible for VIOLET, and hideAllViews then hides it again until
     * the intro fades it in. The floating boosters are built hidden, which is why bonuses must be
     * set before this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTitle()
        setupClaimObserve()
        setupClickHandling()
        setupClose()
        setupBoxType()
        setupPremiumViews()
        setupRewardedErrorDialog()
        setupFloatingBoosters(visible = false)
        hideAllViews()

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
                // Removed at once so the opening animation runs only on the first layout. Waiting
                // for layout gives measuredWidth and the screen rects real sizes, where before
                // layout they would be zero.
                v.removeOnLayoutChangeListener(this)
                startOpeningAnimation()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no animation, the dialog is shown dimmed and as a dialog. Both flags are set before
        // super.onCreate so any read made during it already sees these values.
        _isDimEnabled = !hasAnimation
        _shownAsDialog = !hasAnimation

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        doubleStateHandler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()

        stopAnimators()
    }

    private fun onClaimClick(view: View) {
        // Taps during Enter or Exit are ignored, so closing cannot start twice or cut the intro
        // short.
        if (state == AnimationState.Idle) {
            viewModel.onClaimClicked()
            startClosingAnimation()

            soundEffectPlayer.play(SoundEffect.BoosterAdd)
        }
    }

    /**
     * Unlike onClaimClick, this neither checks state nor starts an animation itself.
     */
    private fun onClaimX2Click(view: View) {
        viewModel.onClaimX2Clicked()
    }

    private fun setupClaimObserve() {
        // On a doubled claim, the boosters are rebuilt and shown with the new counts, and closing
        // waits 1200 ms so they can be seen; otherwise closing starts at once.
        viewModel.showClaimAnimationEvent.observe(viewLifecycleOwner, FunctionObserver { bonusesUpdate ->
            bonuses = bonusesUpdate.bonuses

            if (bonusesUpdate.doubled) {
                setupFloatingBoosters(visible = true)

                doubleStateHandler.postDelayed(
                    { startClosingAnimation() }, 1200
                )
            } else {
                startClosingAnimation()
            }

            soundEffectPlayer.play(SoundEffect.BoosterAdd)
        })
    }

    private fun setupClickHandling() {
        binding.tapToOpen.setOnClickListener { onClaimClick(it) }
        binding.btnClaimX2.setOnClickListener { onClaimX2Click(it) }
    }

    private fun setupClose() {
        // The callback is told first, then the dialog is closed.
        viewModel.closeDialogEvent.observe(viewLifecycleOwner, FunctionObserver { source ->
            callback?.onDialogClosed(source)
            closeDialog()
        })
    }

    /**
     * Does nothing for premium users. Otherwise, it removes the previous falling views from the
     * layout before clearing the map, so a rebuild leaves no stale views. After sorting with
     * BonusPriorityComparator, only the first three bonuses get an anchor spot, and any later ones
     * are skipped.
     */
    private fun setupFloatingBoosters(visible: Boolean) {
        val isPremium = viewModel.isPremium.value!!

        if (!isPremium) {
            val stubViews = listOf(
                binding.bonusSpotView1,
                binding.bonusSpotView2,
                binding.bonusSpotView3,
            )

            floatingBoosterViewMap.forEach { (_, views) ->
                views.forEach { view ->
                    binding.rootView.removeView(view)
                }
            }

            floatingBoosterViewMap.clear()

            // New views are inserted one after another starting just under the box's previous
            // sibling. With the box at index 10, the first view goes to 9 and the next to 10,
            // pushing the box and that sibling up, so every falling view draws beneath both.
            var viewIndex = binding.rootView.indexOfChild(binding.box) - 1
            bonuses.sortedWith(BonusPriorityComparator()).forEachIndexed { index, bonus ->
                if (index < stubViews.size) {
                    val anchorView = stubViews[index].apply {
                        isInvisible = !visible
                    }
                    val count = minOf(bonus.count, MAX_FAIL_ANIMATION_COUNT)
                    val views = List<FallingBonusView>(count) {
                        FallingBonusView(requireContext()).apply {
                            id = View.generateViewId()
                            isInvisible = !visible
                            binding.rootView.addView(this, viewIndex++)
                            // The constraint set is cloned from the live layout each time, so the
                            // constraints of views added earlier survive applyTo. Tying all four
                            // sides to the anchor centres the view on it.
                            val constraintSet = ConstraintSet().apply { clone(binding.rootView) }
                            constraintSet.connect(id, ConstraintSet.TOP, anchorView.id, ConstraintSet.TOP)
                            constraintSet.connect(id, ConstraintSet.START, anchorView.id, ConstraintSet.START)
                            constraintSet.connect(id, ConstraintSet.END, anchorView.id, ConstraintSet.END)
                            constraintSet.connect(id, ConstraintSet.BOTTOM, anchorView.id, ConstraintSet.BOTTOM)
                            constraintSet.applyTo(binding.rootView)
                        }
                    }

                    views.forEach { view ->
                        view.setupData(bonus.type, bonus.count, visible)
                    }

                    // A second bonus with the same type replaces this map entry.
                    floatingBoosterViewMap[bonus.type] = views
                }
            }
        }
    }

    /**
     * Only registers and tracks the animator; callers still start it themselves.
     */
    private fun addToAnimators(animator: Animator): Animator {
        animators.add(animator)

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

            // Cancelling also ends an animator, so this removal runs for cancelled animators too.
            override fun onAnimationEnd(animation: Animator) {
                animators.remove(animator)
            }
        })

        return animator
    }

    /**
     * Fills the given set so that the dialog views fade out first, then all collect animations
     * play together. Bonuses with no falling views, such as those past the third spot, add
     * nothing.
     */
    private fun getCloseAnimation(set: AnimatorSet) {
        val flyAnimatorSet = AnimatorSet()
        val animators = ArrayList<Animator>(bonuses.size)

        bonuses.forEach { bonus ->
            val views = floatingBoosterViewMap[bonus.type] ?: return@forEach

            animators.add(
                createCollectAnimatorSet(
                    views,
                    bonus.viewPoint,
                    callback?.getRewardListener(),
                    bonus.type
                )
            )
        }

        flyAnimatorSet.playTogether(animators)

        set.playSequentially(
            createFadeOutAnimator(
                listOf(
                    binding.dim,
                    binding.box,
                    binding.boxTop,
                    binding.sparks,
                    binding.light,
                    binding.lightInBox,
                    binding.title,
                    binding.tapToOpen,
                    binding.btnClaimX2,
                )
            ),
            flyAnimatorSet
        )
    }

    /**
     * Wobbles the first view of each booster type, staggered by its position in the map's
     * insertion order: 0, 150 and 300 ms for three types.
     */
    private fun buildBounceAnimations(): Animator {
        val bounceAnimations = floatingBoosterViewMap.values
            .mapIndexedNotNull { index, views ->
                val view = views.firstOrNull() ?: return@mapIndexedNotNull null
                val animator = createWobbleAnimator(view)
                animator.startDelay = (index * 150L)

                return@mapIndexedNotNull animator
            }
            .onEach { animator ->
                bounceAnimators.add(animator)
            }

        val bounceAnimationSet = AnimatorSet()
        bounceAnimationSet.startDelay = 420L
        bounceAnimationSet.playTogether(bounceAnimations)

        return bounceAnimationSet
    }

    /**
     * Called for every bonus type from startOpeningAnimation. collectAnimationSet is the
     * fly-into-box set, and it plays together with the box shake, light glow, lid slide and light
     * spin.
     */
    private fun buildVioletOpenAnimation(collectAnimationSet: Animator) {
        val animatorSet = AnimatorSet()

        val shakeBoxAnimator = createBoxSparksAnimator(binding.box, binding.boxTop, binding.sparks)
        val glowLightAnimator = fadeInLights(binding.light, binding.lightInBox)
        // Uses the root's measured width, which is only valid after the first layout.
        val boxTopAsideAnimator = createBoxTopAnimator(binding.rootView.measuredWidth, binding.boxTop)
        val lightSpinAnimator: Animator = createRotationAnimator(binding.light).apply {
            startDelay = 750L
        }

        // This 750 ms replaces the 420 ms set in buildBounceAnimations, so with three types the
        // last wobble begins 1050 ms after the set starts.
        val boosterBounceAnimators = buildBounceAnimations().apply {
            startDelay = 750L
        }

        animatorSet.playTogether(
            shakeBoxAnimator,
            glowLightAnimator,
            boxTopAsideAnimator,
            collectAnimationSet,
            lightSpinAnimator,
            boosterBounceAnimators
        )

        addToAnimators(animatorSet).start()
    }

    private fun hideAllViews() {
        binding.dim.isInvisible = true
        binding.light.isInvisible = true
        binding.lightInBox.isInvisible = true
        binding.title.isInvisible = true
        binding.box.isInvisible = true
        binding.boxTop.isInvisible = true
        binding.sparks.isInvisible = true
        binding.tapToOpen.isInvisible = true
    }

    private fun setupBoxType() {
        binding.boxTop.setImageResource(
            if (bonusType == BonusType.VIOLET) R.drawable.gift_second_box_top_violet else R.drawable.gift_second_box_top
        )

        binding.box.setImageResource(
            if (bonusType == BonusType.VIOLET) R.drawable.gift_second_box_violet else R.drawable.gift_second_box
        )
    }

    private fun setupRewardedErrorDialog() {
        // The tag includes the error's ordinal, so each error kind gets its own tag.
        viewModel.rewardedErrorEvent.observe(viewLifecycleOwner, FunctionObserver { error ->
            RewardedErrorDialogFragment.newInstance(error)
                .show(childFragmentManager, "rewarded_error_${error.ordinal}")
        })
    }

    private fun setupPremiumViews() {
        // The x2 button is hidden for premium users, matching startOpeningAnimation, which only
        // fades it in for non-premium users.
        viewModel.isPremium.observe(viewLifecycleOwner, FunctionObserver { isPremium ->
            binding.btnClaimX2.isGone = isPremium
        })
    }

    private fun setupTitle() {
        if (bonusType == BonusType.VIOLET) {
            binding.title.text = getString(R.string.wrong_word_premium_bonus_title)
            binding.tvClaim.text = getString(R.string.daily_free_bonus_claim)
            binding.tvAdLabel.isVisible = true
            binding.tapToOpen.isVisible = true
        } else {
            binding.title.text = getString(R.string.wrong_word_bonus_title)
            binding.tvClaim.text = getString(R.string.daily_free_bonus_back)
            binding.tvAdLabel.isVisible = false
            binding.tapToOpen.isVisible = false
        }
    }

    /**
     * Each type's first falling view flies into the box's screen rect, rounded to whole pixels,
     * after a 200 ms delay. The violet set starts before the intro, and only the intro's end moves
     * state to Idle.
     */
    private fun startOpeningAnimation() {
        state = AnimationState.Enter

        val flyAnimations = floatingBoosterViewMap.values
            .mapIndexedNotNull { _, views ->
                val view = views.firstOrNull() ?: return@mapIndexedNotNull null
                createFlyIntoRectAnimator(android.graphics.Rect().also { binding.box.getScreenRect().round(it) }, view)
            }

        val flyAnimationSet = AnimatorSet().apply {
            playTogether(flyAnimations)
            startDelay = 200
        }

        val fadeAnimatedViews = arrayListOf<View>(
            binding.title,
            binding.title,
        )

        if (!viewModel.isPremium.value!!) {
            fadeAnimatedViews.add(binding.btnClaimX2)
        }

        if (bonusType == BonusType.VIOLET) {
            fadeAnimatedViews.add(binding.tapToOpen)
        }

        val rect = binding.rootView.getScreenRect()

        val clonedRect = RectF(rect)

        val introAnimator = AnimatorSet().apply {
            playTogether(
                createBoxSlideAnimator(
                    smallestOverFallingCrossY = clonedRect,
                    pBox = binding.box,
                    pBoxTop = binding.boxTop,
                    null
                ),
                createDimFadeAnimator(binding.dim),
                createViewsAnimator(ArrayList(fadeAnimatedViews)),
                createSparksAnimator(binding.sparks),
            )
        }

        buildVioletOpenAnimation(flyAnimationSet)

        introAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                state = AnimationState.Idle
            }
        })

        introAnimator.start()
        addToAnimators(introAnimator)
    }

    fun startClosingAnimation() {
        stopAnimators()

        state = AnimationState.Exit

        val animator = AnimatorSet()

        // The box animation plays for premium users or when there is no animation. Otherwise,
        // getCloseAnimation fades the views out and then flies the boosters to their targets.
        if (viewModel.isPremium.value!! || !hasAnimation) {
            animator.playSequentially(
                createBoxAnimator(
                    binding.box,
                    binding.boxTop,
                    binding.sparks,
                    binding.light,
                    binding.lightInBox,
                    binding.title,
                    binding.tapToOpen,
                    binding.btnClaimX2,
                )
            )
        } else {
            getCloseAnimation(animator)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}

            // Returns control to the view model; the dialog itself closes only when
            // closeDialogEvent arrives in setupClose.
            override fun onAnimationEnd(animation: Animator) {
                viewModel.onReadyToExit()
            }
        })

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Hides the badges on all falling views as soon as closing begins.
                floatingBoosterViewMap.values.forEach { views ->
                    views.forEach {
                        it.setBadgeVisible(false)
                    }
                }
            }
        })

        animator.start()

        addToAnimators(animator)

        if (!viewModel.isPremium.value!!) {
            // The light spin is separate from the closing set, so it is registered here to let
            // stopAnimators cancel it.
            addToAnimators(createRotationAnimator(binding.light)).start()
        }
    }

    /**
     * Wobbles are cancelled and cleared first, then the registered animators.
     */
    private fun stopAnimators() {
        bounceAnimators.forEach { animator ->
            animator.cancelAndClear()
        }

        // Iterate over a copy: cancelling ends an animator, whose listener removes it from the list
        animators.toList().forEach { animator ->
            animator.cancel()
        }

        // Clears anything left after the cancels.
        animators.clear()
    }

    /**
     * A missing EXTRA_REWARD gives an empty list. The shop source comes from an int index: a
     * missing key gives -1, and -1 or any index beyond the entries falls back to UNKNOWN. The
     * Provider defers building the view model until the factory is asked for
     * FreeDailyBonusViewModel.
     */
    override fun injectDependencies(activityComponent: MainComponent) {
        // The view model is built from the arguments (bonuses, bonus type, shop source) and the
        // activity component's shared services.
        val args = requireArguments()
        bonuses = args.getParcelableArrayList<FreeDailyBonusData>(EXTRA_REWARD) ?: emptyList()
        val viewModelFactory = Provider {
            FreeDailyBonusViewModel(
                bonuses,
                activityComponent.billingManager,
                activityComponent.dailyFreeBonusManager,
                bonusType,
                BoosterToolDispatcher(activityComponent.boosterManager),
                activityComponent.campaignsInteractor,
                activityComponent.localStorage,
                activityComponent.appAnalytics,
                ShopOpenedSource.entries.getOrElse(args.getInt("ShopOpenedSource", -1)) { ShopOpenedSource.UNKNOWN },
            ) as androidx.lifecycle.ViewModel
        }
        soundEffectPlayer = activityComponent.soundPlayer
        promoObserver = activityComponent.loadingState
        dialogObserver = activityComponent.activeRequestCounter
        viewModelProvider = AppViewModelFactory(ImmutableMap.of(FreeDailyBonusViewModel::class.java, viewModelFactory))
    }

}
