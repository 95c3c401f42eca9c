/*
 * Shows the new-league popup: the reached league's icon and name, the bonuses sitting on up to
 * three spots, a claim button and, for non-premium users, a double-claim button. After the first
 * layout an opening animation flies the bonus views in and pops the cup, icon, dim and light; its
 * end moves the state to Idle, the only state in which the tap button acts. A claim, by tap or
 * through the view model's claim event, runs the closing animation, which closes the dialog and
 * reports whether the bonuses were doubled. Running animators are tracked so that onStop and the
 * closing path can cancel them.
 */
package com.obnenor.numberama.league.new_dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import app.refill.RefillCallback
import animations.CloseAnimations
import animations.FadeAnimations
import effects.IconAnimationListener
import effects.OpenAnimations
import app.di4.MainComponent
import app.league.LeagueTier
import app.sound.SoundEffect
import app.support.LocaleUtils
import app.support.SpanFormatter
import app.support.SpanStyler
import app.util.ui.ViewAnimations
import app.util.ui.cancelAndClear
import app.wordle.bonus.createCollectAnimatorSet
import app.wordle.bonus.createFadeOutAnimator
import app.wordle.bonus.createFlyIntoRectAnimator
import app.wordle.bonus.createWobbleAnimator
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseDialogVMFragment
import com.obnenor.numberama.databinding.DialogNewLeagueNewBinding
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.views.gamefield.bomb.ColorIconUpdateListener
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.wordle.win.view.FallingBonusView
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.fragment.app.FragmentManager
import ui.screen.LoadingStateController
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.min
import kotlin.reflect.KClass

class NewLeagueDialogFragment :
    BaseDialogVMFragment<NewLeagueViewModel>()
{
    /**
     * Implemented by the parent fragment or the hosting activity; the callback getter asks it for
     * a fresh Callback on each access.
     */
    interface CallbackProvider {
        fun newNewLeagueDialogCallback(): Callback
    }

    // receives the close result and the booster target of the dialog
    interface Callback : BaseDialogFragment.DialogCallback {
        fun onDialogClosed(result: NewLeagueDialogResult)
        /**
         * Passed to every collect animator in getCloseAnimation; may be null, and it is fetched
         * once per bonus.
         */
        fun getBoosterCallback(): RefillCallback?
    }

    /**
     * Layout inflated by the base class; the view binding is bound to this layout.
     */
    override val layoutId: Int = R.layout.dialog_new_league_new
    /**
     * Reassigned in onCreate from the animation flag before the base class creates the fragment.
     */
    override var shownAsDialog: Boolean = false

    override val viewModelClass: KClass<NewLeagueViewModel>
        get() = NewLeagueViewModel::class

    /**
     * Looks first at the parent fragment, then at the activity; null when neither implements
     * CallbackProvider, in which case the close result is dropped.
     */
    override val callback: Callback?
        get() {
            val host = (parentFragment as? CallbackProvider) ?: (activity as? CallbackProvider)
            return host?.newNewLeagueDialogCallback()
        }

    override fun injectDependencies(activityComponent: MainComponent) {
        // Sound, loading state, request counter and the view model factory (NewLeagueViewModel
        // over this dialog's bonus list) come from the activity graph.
        activityComponent.injectNewLeague(this)
        // Both arguments are required: a missing list or league status throws here, at injection
        // time.
        bonuses = requireArguments().getParcelableArrayList(EXTRA_NEW_LEAGUE_BONUS_DATA)!!
        leagueStatus = requireArguments().getParcelable(EXTRA_LEAGUE_STATUS)!!
        videoViewHelper = LoadingStateController()
    }

    /**
     * Bundle.getBoolean gives false when the key is absent, so instances built by show() run
     * without the fly-to-target animation.
     */
    private val hasAnimation: Boolean by lazy { requireArguments().getBoolean(EXTRA_HAS_ANIMATION) }

    private val binding by viewBinding(DialogNewLeagueNewBinding::bind)

    @Inject
    lateinit var bonuses: List<NewLeagueBonusData>

    /**
     * Main-thread handler holding only the delayed close after a doubled claim; its queue is
     * cleared in onDestroyView.
     */
    private val doubleStateHandler = Handler(Looper.getMainLooper())

    // storage for all animations
    private val animators = LinkedList<Animator>()

    @Inject
    lateinit var leagueStatus : LeagueStatus

    override val isDialogCancelable = false
    override var isDimEnabled = false
    /**
     * Moves Initial to Enter (opening starts), to Idle (opening set ends), to Exit (closing
     * starts); click handling checks it.
     */
    private var state: DialogState = DialogState.Initial

    // переменные для анимации бонусов
    private val bounceAnimators = LinkedList<Animator>()
    /**
     * Booster type to the falling views stacked on its spot; refilled by setupFloatingBoosters and
     * read by every animation builder.
     */
    private val floatingBoosterViewMap = mutableMapOf<BoosterType, List<FallingBonusView>>()

    @Inject
    lateinit var videoViewHelper: LoadingStateController

    // keep the animator in animators until it ends
    private fun Animator.addToAnimators(): Animator {
        animators += this@addToAnimators
        this@addToAnimators.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no op
            }

            override fun onAnimationEnd(animation: Animator) {
                animators -= this@addToAnimators
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }
        })
        return this@addToAnimators
    }

    /**
     * Orders bonuses by type alone, using the type's natural order, which decides which bonus
     * lands on which of the three spots.
     */
    private class BonusComparator : Comparator<NewLeagueBonusData> {
        override fun compare(a: NewLeagueBonusData, b: NewLeagueBonusData): Int =
            compareValues(a.type, b.type)
    }

    /**
     * One wobble per booster type, on the first view of its stack, staggered by map position:
     * three entries start at 0, 150 and 300 ms. An entry with no views is skipped but still uses
     * up its index.
     */
    private fun buildBounceAnimations(): Animator {
        val animators = floatingBoosterViewMap.entries.mapIndexed { i, entry ->
            val view = entry.value.firstOrNull() ?: return@mapIndexed null
            return@mapIndexed createWobbleAnimator(view).apply {
                startDelay = i * 150L
            }
        }.filterNotNull()
        // Kept apart so stopAnimators can cancel the wobbles even after the outer set is gone.
        bounceAnimators.addAll(animators)

        // This 420 ms delay is replaced with 833 ms by startOpeningAnimation, its only caller.
        return AnimatorSet().apply {
            startDelay = 420L
            this.playTogether(animators)
        }
    }

    // fade out the dialog views, then fly the bonuses to their targets
    private fun getCloseAnimation(prizeAnimator: AnimatorSet) {
        val openAnimationSet = AnimatorSet()
        val openAnimations = bonuses.map {
            // Every bonus type must have an entry made by setupFloatingBoosters; a type missing
            // from the map throws here.
            val views = floatingBoosterViewMap[it.type]!!
            val boosterCallback = callback?.getBoosterCallback()
            createCollectAnimatorSet(views, it.position, boosterCallback, it.type)
        }
        openAnimationSet.playTogether(openAnimations)

        prizeAnimator.playSequentially(
            // hide other elements
            createFadeOutAnimator(listOf<View>(
                binding.dim,
                binding.imvBigCup,
                binding.icon,
                binding.sparks,
                binding.light,
                binding.title,
                binding.subtitle,
                binding.tapToOpen,
                binding.btnClaimX2,
            )),
            openAnimationSet
        )
    }

    /**
     * Premium users get no floating views; the premium value must already be set or the !! throws.
     * Calling it again first removes the views from the previous call, so it can rebuild after a
     * doubled claim.
     */
    private fun setupFloatingBoosters(dataVisible: Boolean) {
        if (viewModel.premiumStatusData.value!!){
            return
        }
        val boosterSpotsViews = listOf(
            binding.bonusSpotView1,
            binding.bonusSpotView2,
            binding.bonusSpotView3,
        )

        floatingBoosterViewMap.values.forEach { views ->
            views.forEach {
                binding.root.removeView(it)
            }
        }
        floatingBoosterViewMap.clear()
        // Insertion starts one slot below the cup, so the new views are drawn beneath the cup and
        // the view just under it; index++ keeps later views in order after the earlier ones.
        var index = binding.root.indexOfChild(binding.imvBigCup) - 1
        bonuses
            .sortedWith(BonusComparator())
            .forEachIndexed { ii, bonus ->
                if (ii >= boosterSpotsViews.size) return@forEachIndexed
                val bonusSpot = boosterSpotsViews[ii]
                bonusSpot.visibility = if (dataVisible) View.VISIBLE else View.INVISIBLE

                // Caps the stack size: a bonus of 20 makes 15 views, a bonus of 0 makes none and
                // leaves an empty list in the map.
                val boostersCount = min(bonus.count, MAX_FAIL_ANIMATION_COUNT)
                val views = mutableListOf<FallingBonusView>()
                for (i in 0 until boostersCount) {
                    val view = FallingBonusView(requireContext())
                    view.id = View.generateViewId()
                    view.visibility = if (dataVisible) View.VISIBLE else View.INVISIBLE
                    // The generated id must be set before the ConstraintSet below refers to it.
                    binding.root.addView(view, index)

                    // pin the view to its bonus spot
                    val constraintSet = ConstraintSet()
                    // Cloning after each addView picks up the view just added; all four edges to
                    // the spot center each view on it, so the stack overlaps.
                    constraintSet.clone(binding.root)
                    constraintSet.connect(view.id, ConstraintSet.TOP, bonusSpot.id, ConstraintSet.TOP)
                    constraintSet.connect(view.id, ConstraintSet.START, bonusSpot.id, ConstraintSet.START)
                    constraintSet.connect(view.id, ConstraintSet.END, bonusSpot.id, ConstraintSet.END)
                    constraintSet.connect(view.id, ConstraintSet.BOTTOM, bonusSpot.id, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(binding.root)
                    views += view
                    index++
                }
                val booster = bonus.type
                // Every view in the stack shows the full uncapped count, not its share.
                views.forEach { it.setupData(booster, bonus.count, dataVisible) }
                floatingBoosterViewMap[booster] = views
            }
    }

    private fun setupClaimObserve() {
        // Fired by the view model after a claim; its bonus list replaces the arguments' list for
        // later animations.
        viewModel.showClaimAnimationEvent.observe(viewLifecycleOwner) { bonusData ->
            bonuses = bonusData.bonuses
            if(bonusData.doubled){
                // A doubled claim first redraws the stacks, visible, with the new counts, then
                // waits 1.2 s before closing so the change can be seen.
                setupFloatingBoosters(true)
                doubleStateHandler.postDelayed({
                    startClosingAnimation(true)
                }, 1200L)
            } else {
                // The non-doubled path closes at once with claimed false; the sound plays on both
                // paths.
                startClosingAnimation(claimed = false)
            }
            soundEffectPlayer.play(SoundEffect.BoosterAdd)
        }
    }

    private fun setupClickHandling() {
        binding.tapToOpen.setOnClickListener {
            // Ignored until the opening set has ended and again once closing has begun, so one tap
            // starts one close.
            if (state != DialogState.Idle) return@setOnClickListener
            viewModel.claimClicked()
            startClosingAnimation(false)
            soundEffectPlayer.play(SoundEffect.BoosterAdd)
        }

        binding.btnClaimX2.setOnClickListener{
            // No local close here; the result comes back through showClaimAnimationEvent.
            viewModel.onClaimX2Clicked()
        }
    }

    private fun setupLeagueIcon() {
        // Picks the animation asset for the reached tier; it is loaded and held still, and played
        // later by the opening listeners.
        val animAsset = when (leagueStatus.league.tier) {
            LeagueTier.STICK -> "new_league_popup/league_spirit_to_numba.json"
            LeagueTier.SPIRIT -> "new_league_popup/league_avocado_to_spirit.json"
            LeagueTier.AVOCADO -> "new_league_popup/league_watermelon_to_avocado.json"
            LeagueTier.WATERMELON -> "new_league_popup/league_coffee_to_watermelon.json"
            LeagueTier.COFFEE -> "new_league_popup/league_croissant_to_coffee.json"
            LeagueTier.CROISSANT -> "new_league_popup/league_chili_to_croissant.json"
            LeagueTier.CHILI -> "new_league_popup/league_eggplant_to_chili.json"
            LeagueTier.EGGPLANT -> "new_league_popup/league_sausage_to_eggplant.json"
            LeagueTier.SAUSAGE -> "new_league_popup/league_egg_to_sausage.json"
            // EGG and any other tier set no asset, leaving the icon as the layout defines it.
            LeagueTier.EGG -> null
            else -> null
        }
        animAsset?.let {
            binding.icon.setAnimation(it)
            binding.icon.cancelAnimation()
        }
    }

    // put the current league name into the subtitle
    private fun setupMessage() {
        // EGG and any unlisted tier share the same name string.
        val currentLeagueName = getString(
            when (leagueStatus.league.tier) {
                LeagueTier.STICK -> R.string.league_name_numba
                LeagueTier.SPIRIT -> R.string.league_name_spirit
                LeagueTier.AVOCADO -> R.string.league_name_avocado
                LeagueTier.WATERMELON -> R.string.league_name_watermelon
                LeagueTier.COFFEE -> R.string.league_name_coffee
                LeagueTier.CROISSANT -> R.string.league_name_croissant
                LeagueTier.CHILI -> R.string.league_name_chili
                LeagueTier.EGGPLANT -> R.string.league_name_eggplant
                LeagueTier.SAUSAGE -> R.string.league_name_sausage
                LeagueTier.EGG -> R.string.league_name_egg
                else -> R.string.league_name_egg
            }
        )

        // Formatting uses a fixed US locale; the styles of the formatted text are then recolored
        // for the current context.
        binding.subtitle.text = SpanStyler.recolorStyles(SpanFormatter.formatSpanned(
            LocaleUtils.usLocale,
            getText(R.string.popup_new_league_subtitle),
            currentLeagueName
        ), requireContext(), null)
    }

    /**
     * All falling views of all types in one array, for the plain close animation.
     */
    private fun mapFallingBonusesToView(): Array<View> =
        floatingBoosterViewMap.map { it.value }
            .flatten<View>()
            .toTypedArray()

    /**
     * These three start hidden and are revealed by the opening animators; running after
     * setupFloatingBoosters does not affect the bonus views.
     */
    private fun hideAllViews() {
        binding.dim.visibility = View.INVISIBLE
        binding.imvBigCup.visibility = View.INVISIBLE
        binding.icon.visibility = View.INVISIBLE
    }

    private fun setupPremiumViews(){
        viewModel.premiumStatusData.observe(viewLifecycleOwner) { isPremium ->
            val btnVisibility = if(isPremium) View.GONE else View.VISIBLE
            // GONE rather than INVISIBLE, so the layout closes up around the missing button.
            binding.btnClaimX2.visibility = btnVisibility
            val txtResId = if(isPremium) R.string.new_league_continue else R.string.game_boosters_claim
            binding.tapToOpen.setText(txtResId)
        }
    }

    /**
     * Two sets start together: the main set after 100 ms and the light set at once. In the light
     * set, fly-in starts at 200 ms, light at 333 ms and wobbles at 833 ms. Only the main set's end
     * makes the dialog Idle.
     */
    private fun startOpeningAnimation() {
        state = DialogState.Enter
        // fly bonuses into popup
        val flyIntoAnimatorSet = floatingBoosterViewMap.map { (k, v) ->
            val startRect = v.firstOrNull() ?: return@map null
            // Screen rects are valid only after layout, which is why this runs from the
            // layout-change listener.
            val endRect = ViewAnimations.getScreenRect(binding.imvBigCup)
            createFlyIntoRectAnimator(endRect, startRect)
        }.filterNotNull().let {
            AnimatorSet().apply {
                playTogether(it)
                startDelay = 200L
            }
        }

        val screenRect = ViewAnimations.getScreenRect(binding.root)
        val endRect = RectF(screenRect)
        val openAnimationSet = AnimatorSet()

        val bigCupAppearAnimator = OpenAnimations.scaleUp(binding.imvBigCup)

        val leagueIcon = binding.icon.apply { visibility = View.VISIBLE }
        // Scale zero keeps the icon hidden until the overshoot animator below grows it, ending at
        // 1.3 after 833 ms.
        ViewAnimations.setUniformScale(leagueIcon, 0f)
        val colorScaleUpAnimator1 = ValueAnimator.ofFloat(1.3f).apply {
            duration = 833
            interpolator = OvershootInterpolator(3f)
            addUpdateListener(ColorIconUpdateListener(leagueIcon, 1))
            addListener(IconAnimationListener(leagueIcon))
            startDelay = 83
        }

        val dimAnimator = FadeAnimations.fadeIn(binding.dim)

        val sparksAnimator = FadeAnimations.rotate(binding.sparks)

        openAnimationSet.playTogether(
            bigCupAppearAnimator,
            colorScaleUpAnimator1,
            dimAnimator,
            sparksAnimator
        )

        val lightAnimatorSet = AnimatorSet()
        val lightScaleUp = OpenAnimations.scaleUp(binding.light).apply {
            startDelay = 333
        }
        val lightRotation = CloseAnimations.createLightAnimator(binding.light).apply {
            startDelay = 333
        }

        val buildBounceAnimations = buildBounceAnimations().apply {
            startDelay = 833L
        }

        lightAnimatorSet.playTogether(
            flyIntoAnimatorSet,
            lightScaleUp,
            lightRotation,
            buildBounceAnimations
        )

        lightAnimatorSet.addToAnimators().start()

        // AnimatorSet also calls onAnimationEnd when cancelled, so a cancel moves the state to
        // Idle too.
        openAnimationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no op
            }

            override fun onAnimationEnd(animation: Animator) {
                state = DialogState.Idle
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }
        })
        openAnimationSet.apply {
            startDelay = 100
        }.start()
        // Tracked after start; the end listener added before start keeps the Idle change even if
        // the set finishes early.
        openAnimationSet.addToAnimators()
    }

    private fun stopAnimators() {
        // Bounce animators go through cancelAndClear; the rest are cancelled and the tracking list
        // is emptied.
        bounceAnimators.forEach { it.cancelAndClear() }
        animators.forEach { it.cancel() }
        animators.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate: with animation the fragment is not shown as a dialog and has
        // no dim; show() passes false and gets both.
        isDimEnabled = hasAnimation.not()
        this.shownAsDialog = hasAnimation.not()

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending doubled-claim close so it cannot run against a destroyed view.
        doubleStateHandler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        // The opening animation is not restarted after a return; the state stays where the cancel
        // left it.
        stopAnimators()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Floating boosters are built hidden here and shown by the opening animation; the premium
        // value must be set by now.
        setupLeagueIcon()
        setupMessage()
        setupFloatingBoosters(false)
        setupClickHandling()
        setupClaimObserve()
        hideAllViews()
        setupPremiumViews()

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
                // Removed at once so the opening animation runs only after the first layout, when
                // sizes and screen positions exist.
                v.removeOnLayoutChangeListener(this)
                startOpeningAnimation()
            }
        })
    }

    /**
     * claimed is true only on the doubled path; a tap passes false. Cancelling the opening set
     * first resets state to Idle through its listener, so Exit is written after stopAnimators.
     */
    fun startClosingAnimation(claimed: Boolean) {
        stopAnimators()
        state = DialogState.Exit

        val boosterScaleDownAnimations = AnimatorSet()

        val isPremium = viewModel.premiumStatusData.value!!
        // non-premium users with animation collect the bonuses, otherwise everything just scales down
        val boosterAnimatorSet = if (isPremium.not() && hasAnimation) {
            // bonuses fly to their targets
            getCloseAnimation(boosterScaleDownAnimations)
            boosterScaleDownAnimations
        } else {

            val imvBigCup = binding.imvBigCup
            val animList = listOf<View>(
                binding.sparks,
                binding.light,
                binding.title,
                binding.subtitle,
                binding.tapToOpen,
                binding.btnClaimX2,
                *mapFallingBonusesToView()
            )

            boosterScaleDownAnimations.playSequentially(
                CloseAnimations.createCloseAnimator(imvBigCup, binding.icon, *animList.toTypedArray())
            )
            boosterScaleDownAnimations
        }

        boosterAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Badges are hidden on start so counts don't show while the views fly or shrink.
                floatingBoosterViewMap.values.forEach {
                    it.forEach { view ->
                        view.setBadgeVisible(false)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })

        boosterScaleDownAnimations.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Runs only when the whole close sequence ends; the dialog closes before the
                // result reaches the callback.
                closeDialog()
                callback?.onDialogClosed(NewLeagueDialogResult(claimed))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })


        boosterScaleDownAnimations.start()
        boosterScaleDownAnimations.addToAnimators()
        // For non-premium users a fresh light rotation plays during the close, tracked like the
        // other animators.
        if(viewModel.premiumStatusData.value!!.not()) {
            CloseAnimations.createLightAnimator(binding.light).addToAnimators().start()
        }
    }

    companion object {
        private const val EXTRA_HAS_ANIMATION = "EXTRA_HAS_ANIMATION"
        const val EXTRA_NEW_LEAGUE_BONUS_DATA = "EXTRA_NEW_LEAGUE_BONUS_DATA"
        const val EXTRA_LEAGUE_STATUS = "extra_league_status"
        const val TAG = "NewLeagueDialogFragment"

        /**
         * Upper bound on stacked views per bonus, whatever the count.
         */
        private const val MAX_FAIL_ANIMATION_COUNT = 15

        /**
         * Shown over the current screen, as a dialog without the bonus animation.
         */
        fun show(fm: FragmentManager, leagueStatus: LeagueStatus, bonusesData: List<NewLeagueBonusData>) {
            // Passes false for the animation flag, so this path shows a dimmed dialog and the
            // bonuses scale down instead of flying away.
            NewLeagueDialogFragment().apply {
                arguments = Bundle().also(NewLeagueArguments(false, leagueStatus, bonusesData))
            }.show(fm, TAG)
        }
    }
}
