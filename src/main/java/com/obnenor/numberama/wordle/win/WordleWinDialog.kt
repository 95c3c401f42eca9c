/*
 * Runs the win dialog of the word game: a safe animation plays, bonus items fly into the safe, and
 * they idle there until the player claims or doubles the reward. After the safe's first animation
 * ends, a 500 ms delay passes and startEnterAnimation switches the safe to the opening asset. For
 * players who are not premium it also flies the first view of each bonus into the safe. Clicks are
 * ignored until afterEnterAnimation sets isEnterAnimationCompleted. Closing either finishes at
 * once for premium players, or fades the texts and flies every bonus view to its target point
 * before closing. Doubling replaces the bonuses from the view model, rebuilds the views and closes
 * after a delay. Posted runnables and tracked animators are dropped in onDestroyView.
 */
package com.obnenor.numberama.wordle.win

import app.animation2.AnimatorListenerAdapter
import app.di4.MainComponent
import androidx.lifecycle.ViewModel
import com.obnenor.numberama.app.App
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.game.dialogs.toolsrefill.FillToolInteractor
import javax.inject.Provider
import app.refill.RefillCallback
import app.util.ui.cancelAndClear
import app.util.ui.ViewAnimations.getScreenRect
import app.wordle.bonus.createCollectAnimatorSet
import app.wordle.bonus.createFadeOutAnimator
import app.wordle.bonus.createFlyIntoRectAnimator
import app.wordle.bonus.createWobbleAnimator
import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieDrawable
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseDialogVMFragment
import com.obnenor.numberama.databinding.DialogWordleWinBinding
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.wordle.win.view.FallingBonusView
import kotlin.math.min
import kotlin.reflect.KClass
import javax.inject.Inject

class WordleWinDialog : BaseDialogVMFragment<WordleWinViewModel>() {

    /**
     * Filled from the arguments in injectDependencies, then replaced by the doubled list when the
     * view model confirms doubling.
     */
    @Inject lateinit var bonuses: List<WordleBonusData>

    /**
     * Read once from the arguments; Bundle.getInt gives 0 if the key is absent.
     */
    private val attempts: Int by lazy { requireArguments().getInt(EXTRA_ATTEMPTS_NUMBER) }

    //  Animation Specific

    private var isEnterAnimationCompleted = false

    /**
     * Per booster type, the stack of falling views built on its spot; the first view is the one
     * that flies in and wobbles, and the whole stack is collected on exit.
     */
    private val bonusViewsMap = mutableMapOf<BoosterType, List<FallingBonusView>>()
    /**
     * Wobble animators, cancelled before the exit animation starts.
     */
    private val bonusBounceAnimation = mutableListOf<Animator>()
    /**
     * Fly-in and exit animators, kept so onDestroyView can cancel them.
     */
    private val runningAnimators = mutableListOf<Animator>()

    /**
     * Chooses the safe-opening Lottie asset by premium status at the moment startEnterAnimation
     * reads it.
     */
    private val safeOpenLottieAsset: String
        get() = if (viewModel.isPremium()) {
            "wordle/win/save_coins_opens.json"
        } else {
            "wordle/win/save_opens.json"
        }

    private val binding by viewBinding(DialogWordleWinBinding::bind)

    override val layoutId: Int = R.layout.dialog_wordle_win

    override val viewModelClass: KClass<WordleWinViewModel>
        get() = WordleWinViewModel::class

    override val isDialogCancelable: Boolean = false

    override val isDimEnabled: Boolean = false

    override fun injectDependencies(activityComponent: MainComponent) {
        // The dialog's graph: the bonuses its arguments carry (WinArgsWriter) and the view model
        // built from the app and activity graphs.
        val app = (requireActivity().application as App).appComponent
        // Without the extra, the list is empty, so no bonus views are built and no collect
        // animations run.
        bonuses = requireArguments().getParcelableArrayList<WordleBonusData>(EXTRA_BONUSES) ?: arrayListOf()
        // The view model is only built when the factory asks this provider for it.
        val viewModel = Provider<ViewModel> {
            WordleWinViewModel(
                bonuses,
                activityComponent.billingManager(),
                FillToolInteractor(app.boosterManager),
                app.localStorage,
                app.campaignsInteractor,
                app.wordleRepository.settings,
            )
        }
        // The factory map holds exactly one entry, so it can only create WordleWinViewModel.
        viewModelProvider = AppViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(WordleWinViewModel::class.java to viewModel))
        soundEffectPlayer = activityComponent.soundPlayer
        promoObserver = activityComponent.loadingState
        dialogObserver = activityComponent.activeRequestCounter
    }

    override fun onDestroyView() {
        (bonusBounceAnimation + runningAnimators).forEach {
            it.removeAllListeners()
            it.cancel()
        }
        bonusBounceAnimation.clear()
        runningAnimators.clear()
        super.onDestroyView()
        // Drops a pending close after doubling and a pending enter animation, so neither runs
        // against a destroyed binding.
        doubleStateHandler.removeCallbacksAndMessages(null)
        startEnterAnimationHandler.removeCallbacksAndMessages(null)
        viewModel.viewDestroyed()
    }

    // Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Builds the bonus views hidden; they only show once setupBonusViews runs with doubled =
        // true.
        setupBonusViews(doubled = false)

        viewModel.doubleRewardConfirmed.observe(viewLifecycleOwner) { doubledBonuses ->
            bonuses = doubledBonuses
            setupBonusViews(doubled = true)
            // The close is delayed by 500 * 2 + 200 = 1200 ms so the doubled views are seen first;
            // onClaimClick cancels it if the player taps before then.
            doubleStateHandler.postDelayed({ onCloseDialog() }, 500 * 2 + 200L)
        }

        // Must run after the views exist; it waits for the safe's current animation to end before
        // the opening starts.
        setupAnimations()
    }

    private fun setupViews() {
        viewModel.premiumStatusData.observe(viewLifecycleOwner) { isPremium ->
            binding.btnClaimX2.isVisible = !isPremium

            binding.subtitle.text = if (isPremium) {
                getString(R.string.wordle_floating_win_text_subtitle_premium, attempts)
            } else {
                getString(R.string.wordle_floating_win_text_subtitle_not_premium, attempts)
            }

            binding.tapToOpen.setText(
                if (isPremium) {
                    R.string.wordle_floating_win_text_open_for_free
                } else {
                    R.string.wordle_floating_win_text_open_for_double
                }
            )
        }
        binding.tapToOpen.setOnClickListener { onClaimClick(it) }
        binding.btnClaimX2.setOnClickListener { onDoubleRewardClick(it) }
    }

    private fun onDoubleRewardClick(view: View) {
        // Taps during the enter animation are dropped.
        if (!isEnterAnimationCompleted) return

        viewModel.onDoubleRewardClicked()
    }

    private fun onClaimClick(view: View) {
        if (!isEnterAnimationCompleted) return

        // Removes the delayed close from doubling so onCloseDialog does not run twice.
        doubleStateHandler.removeCallbacksAndMessages(null)
        onCloseDialog()
        viewModel.onClaimClicked()
    }

    // Animation Bonuses

    private fun setupBonusViews(doubled: Boolean) {
        // Premium players get no bonus views, so bonusViewsMap stays empty and the enter, idle and
        // collect steps have no views to animate.
        if (viewModel.isPremium()) {
            return
        }

        val host = binding.rootView

        // Only three spots exist, so any bonus after the third in sorted order gets no views.
        val viewsList = listOf(binding.bonusSpotView1, binding.bonusSpotView2, binding.bonusSpotView3)

        // Cleanup previous views
        bonusViewsMap.values.forEach { bonusViews ->
            bonusViews.forEach {
                host.removeView(it)
            }
        }
        bonusViewsMap.clear()

        bonuses
            .sortedWith(BonusComparator())
            .forEachIndexed { index, bonus ->
                if (index >= viewsList.size) return@forEachIndexed

                // The spot is shown only in the doubled state.
                val bonusBoxView = viewsList[index].apply { isInvisible = !doubled }

                // Caps the stack size, so a count of 40 builds 15 views and a count of 0 builds
                // none.
                val rewardCount = min(bonus.count, MAX_FAIL_ANIMATION_COUNT)
                val animationViews: MutableList<FallingBonusView> = mutableListOf()
                repeat(rewardCount) {
                    FallingBonusView(requireContext()).apply {
                        id = View.generateViewId()
                        isInvisible = !doubled
                        host.addView(this)
                        animationViews.add(this)

                        // Add constraints
                        val constraintSet = ConstraintSet().apply {
                            clone(host)
                            connect(id, TOP, bonusBoxView.id, TOP)
                            connect(id, START, bonusBoxView.id, START)
                            connect(id, END, bonusBoxView.id, END)
                            connect(id, BOTTOM, bonusBoxView.id, BOTTOM)
                        }
                        constraintSet.applyTo(host)
                    }
                }

                val bonusType = bonus.type
                animationViews.forEach { fallView ->
                    fallView.setupData(bonusType, bonus.count, true)
                }

                // If two bonuses share a type, the later one replaces the earlier entry.
                bonusViewsMap[bonusType] = animationViews
            }
    }

    private fun startIdleAnimation() {
        with(binding.light) {
            repeatCount = LottieDrawable.INFINITE
            setAnimation("wordle/win/rays_cycle.json")
            playAnimation()
        }

        bonusViewsMap.values
            .forEachIndexed { index, bonusViews ->
                val bonusView = bonusViews.firstOrNull() ?: return@forEachIndexed

                createWobbleAnimator(bonusView).apply {
                    // Staggers the wobbles by map order: the third entry starts after 300 ms.
                    startDelay = 150L * index
                    bonusBounceAnimation.add(this)
                }.start()

            }
    }

    private fun cancelBounceAnimation() {
        bonusBounceAnimation.forEach { it.cancelAndClear() }
        bonusBounceAnimation.clear()
    }

    private fun setupAnimations() {
        binding.safe.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removed at once, so only the first end of the safe animation schedules the
                // opening.
                binding.safe.removeAllAnimatorListeners()
                startEnterAnimationHandler.postDelayed({ startEnterAnimation() }, 500L)
            }
        })
    }

    fun startEnterAnimation() {
        with(binding.safe) {
            // Clears listeners from earlier passes before switching the asset and playing it once.
            removeAllAnimatorListeners()
            repeatCount = 0
            setAnimation(safeOpenLottieAsset)
            playAnimation()

            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Premium players have no fly-in, so the end of the safe animation completes
                    // the entry; other players complete it when a fly-in ends.
                    if (viewModel.isPremium()) {
                        afterEnterAnimation()
                    }
                }
            })
        }

        bonusViewsMap.forEach {  (_, views) ->
            val bonusView = views.firstOrNull() ?: return@forEach

            // The safe's screen rectangle is read when the fly-in is created and is not updated
            // afterwards.
            createFlyIntoRectAnimator(getScreenRect(binding.safe), bonusView).apply {
                startDelay = 200L

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) = Unit

                    // Called once per bonus, but afterEnterAnimation acts only on the first call.
                    override fun onAnimationEnd(animator: Animator) = afterEnterAnimation()

                    override fun onAnimationCancel(animator: Animator) = Unit

                    override fun onAnimationRepeat(animator: Animator) = Unit
                })

                runningAnimators.add(this)
                start()
            }
        }
    }

    private fun afterEnterAnimation() {
        // Guard so the idle animation starts only once.
        if (isEnterAnimationCompleted) return
        isEnterAnimationCompleted = true
        startIdleAnimation()
    }

    private fun startExitAnimation() {

        with(binding) {
            // Stops further taps from starting a second exit.
            btnClaimX2.isClickable = false
            tapToOpen.isClickable = false
        }

        cancelBounceAnimation()

        val totalAnim = AnimatorSet()

        val fadeOutAnim = createFadeOutAnimator(
            items = listOf(
                binding.dim,
                binding.title,
                binding.subtitle,
                binding.tapToOpen,
                binding.btnClaimX2
            )
        )

        // One collect animation per bonus, each sending that type's views to bonus.viewPoint, all
        // played together.
        val collectAnim = AnimatorSet().apply {
            playTogether(
                bonuses.map { bonus ->
                    createCollectAnimatorSet(
                        items = bonusViewsMap[bonus.type]!!,
                        targetPoint = bonus.viewPoint,
                        callback = callback?.getRewardCallback(),
                        toolType = bonus.type
                    )
                }
            )
        }

        // The fade runs first; the bonuses move only after the texts and dim are gone.
        totalAnim.playSequentially(fadeOutAnim, collectAnim)

        // Hide the badges once the exit animation starts
        totalAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                bonusViewsMap.values.forEach { bonusViews ->
                    bonusViews.forEach { it.setBadgeVisible(false) }
                }
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
        })

        totalAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit

            // The dialog closes only after the fade and the collect have both ended.
            override fun onAnimationEnd(animation: Animator) {
                viewModel.onClose()
                closeDialog()
            }
        })

        runningAnimators.add(totalAnim)
        totalAnim.start()
    }

    // Bonus Sorting

    class BonusComparator : Comparator<WordleBonusData> {
        override fun compare(bonus1: WordleBonusData, bonus2: WordleBonusData): Int {
            // Orders bonuses by type, so the same types land on the same spots whatever order the
            // arguments carry.
            return compareValues(bonus1.type, bonus2.type)
        }
    }

    /**
     * Two separate main-thread handlers, so each pending action can be cleared on its own.
     */
    private val doubleStateHandler = Handler(Looper.getMainLooper())
    private val startEnterAnimationHandler = Handler(Looper.getMainLooper())

    fun onCloseDialog() {
        // Premium players skip the exit animation and close at once.
        if (viewModel.isPremium()) {
            viewModel.onClose()
            closeDialog()
        } else {
            startExitAnimation()
        }
    }

    interface WinCallback : BaseDialogFragment.DialogCallback {
        fun getRewardCallback(): RefillCallback?
    }

    override val callback: WinCallback?
        get() = ((parentFragment as? WinCallbackProvider) ?: activity as? WinCallbackProvider)?.codeGameWinCallback()

    interface WinCallbackProvider {
        fun codeGameWinCallback(): WinCallback
    }

    companion object {
        const val TAG = "WordleWinDialog"
        const val EXTRA_BONUSES = "EXTRA_BONUSES"

        private const val EXTRA_ATTEMPTS_NUMBER = "EXTRA_ATTEMPTS_NUMBER"

        /**
         * Upper bound on the falling views built per bonus.
         */
        private const val MAX_FAIL_ANIMATION_COUNT = 15

        /** A dialog whose arguments the given writer fills (WinArgsWriter: bonuses and attempts). */
        fun newInstance(argsWriter: (Bundle) -> Unit): WordleWinDialog =
            WordleWinDialog().apply { arguments = Bundle().apply(argsWriter) }
    }
}
