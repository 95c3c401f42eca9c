/*
 * Renders the game's main menu: up to four game-mode cards, a league header with points and an
 * animated background, shop, settings and avatar buttons, a percentile line, and a first-run
 * tutorial hand over the first card's action button. onViewCreated hands the view model the
 * activity-scoped MainActivityViewModel first, then registers observers on the view model's
 * LiveData; each observer rewrites its views, and taps go straight back to the view model. Each
 * card's root tag holds the GameMode it currently shows. showMenuOption uses that tag to skip
 * rebinding, and setupGameScore uses it to drop score updates meant for a mode the card no longer
 * shows. A fragment-lifecycle callback on the activity's FragmentManager tells the view model
 * whether this fragment is the topmost visible one.
 */
package com.obnenor.numberama.menu

import game.GameMode
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import avatar.AvatarLoader
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivityViewModel
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.databinding.FragmentMenuBinding
import com.obnenor.numberama.databinding.MenuItemsBinding
import com.obnenor.numberama.databinding.ViewMenuItemBinding
import com.obnenor.numberama.league.GameLeague
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.stats.detailed.DetailedStatsDialogFragment
import com.obnenor.numberama.stats.detailed.GameTypeArgumentsWriter
import common.LottieManager
import app.support.TopMarginSetter
import common.applyTopInset
import app.support.LocaleUtils.usLocale
import app.di4.MainComponent
import by.kirich1409.viewbindingdelegate.viewBinding
import app.util.ui.dpToPxInt
import app.util.ui.formatNumber
import app.util.ui.formatStringForFragment
import app.util.ui.screenRect
import extensions.isDayTime
import app.util.ui.setDebouncedClick
import app.util.ui.setFragmentArguments
import app.util.ui.showDialogIfAbsent
import remoteconfig.FeaturesRepository
import app.di7.AppComponent
import javax.inject.Inject
import app.league.getMaxPoints
import app.league.isLeague1

class MenuFragment : BaseVMFragment<MenuViewModel>() {

    @Inject
    lateinit var featuresRepository: FeaturesRepository

    internal val binding by viewBinding(FragmentMenuBinding::bind)

    /**
     * Bound lazily from the fragment's root view, the same view that binding uses, so the card and
     * menu-button ids are looked up inside fragment_menu.
     */
    private val itemsBinding by viewBinding(MenuItemsBinding::bind)

    @Inject
    lateinit var leagueBadgeHelper: LeagueBadgeHelper

    @Inject
    lateinit var lottieManager: LottieManager

    override fun injectDependencies(
        appComponent: AppComponent,
        activityComponent: MainComponent
    ) {
        activityComponent.injectMenu(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is scoped to requireActivity(), so each time the view is created the menu's
        // view model gets the same instance the activity and its other fragments share.
        viewModel.giveBonusesVm = ViewModelProvider(requireActivity(), viewModelProvider)[MainActivityViewModel::class.java]

        listenForFragmentChanges()
        setupBg()
        setupMenuOptions()
        setupShopBtn()
        setupLeague()
        setupAvatar()
        setupUserStats()
        observeSettingsDialog()
        val ctx =  requireContext()
        setupDevButton(ctx)
        observeLoginDialog()
        setupPlayHint()

        itemsBinding.leaderboardBtn.setSoundClickListener {
            viewModel.onStatsClick()
        }
        itemsBinding.tutorBtn.setSoundClickListener {
            viewModel.onTutorClick()
        }
        itemsBinding.achievementsBtn.setSoundClickListener {
            viewModel.onAchievementsClick()
        }
        binding.shopBtn.setSoundClickListener {
            viewModel.onShopClick()
        }
        binding.settingsBtn.setSoundClickListener {
            viewModel.onSettingsClicked()
        }
        binding.progress.avatar.setSoundClickListener {
            viewModel.onAvatarClick()
        }

        binding.safeTop.applyTopInset(TopMarginSetter.instance)

        trackFTUEMenuOpen()
    }

    private fun trackFTUEMenuOpen() {
        viewModel.trackFTUEMenuOpen()
    }

    private fun setupDevButton(context: Context) {}

    /**
     * Registers with recursive = true, so fragments nested in child managers also trigger
     * onFragmentsChanged. The callback outlives this method, so it is removed again when the view
     * is destroyed.
     */
    private fun listenForFragmentChanges() {
        val fragmentListener = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                onFragmentsChanged(fm)
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                onFragmentsChanged(fm)
            }
        }
        val activityFm = requireActivity().supportFragmentManager
        activityFm.registerFragmentLifecycleCallbacks(fragmentListener, true)
        // Tied to the view lifecycle, not the fragment's, so each view recreation unregisters the
        // old callback before onViewCreated registers a new one, and callbacks do not pile up.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) activityFm.unregisterFragmentLifecycleCallbacks(fragmentListener)
        })
    }

    private fun observeLoginDialog() {
        viewModel.showLoginDialog.observe(viewLifecycleOwner) {
            // The tag makes repeated true emissions a no-op while the dialog is already in the
            // child manager. False emissions do nothing and do not dismiss it.
            if (it) childFragmentManager.showDialogIfAbsent("login_dialog", MenuLoginDialogFactory)
        }
    }

    private fun observeSettingsDialog() {
        viewModel.showSettingsDialogData.observe(viewLifecycleOwner) {
            // Reacts to every emission whatever its value. showDialogIfAbsent keeps a second tap
            // from stacking another settings dialog.
            childFragmentManager.showDialogIfAbsent("SettingsDialogFragment", SettingsDialogFactory)
        }
    }

    /**
     * fm is the manager that owns the fragment that changed. If a dialog in this fragment's
     * childFragmentManager resumes, the last visible fragment there is the dialog, so the view
     * model is told false. If nothing in that manager is visible, the method returns early and the
     * view model keeps its previous state.
     */
    private fun onFragmentsChanged(fm: FragmentManager) {
        val fragmentsList = fm.fragments
        val resumedFragment = fragmentsList.findLast { it.isVisible }
        if (resumedFragment == null) return

        val isCurrentlyActive = resumedFragment == this
        viewModel.onVisibilityChanged(isCurrentlyActive)
    }

    private fun setupAvatar() {
        viewModel.user.observe(viewLifecycleOwner) {
            AvatarLoader.load(binding.progress.avatar, it?.avatar)
        }
    }

    /**
     * The three parallax layers show only in daytime. Their drawables are loaded only then, so at
     * night the hidden views never get images.
     */
    private fun setupBg() = binding.run {
        val isDayTime = requireContext().isDayTime()
        listOf(bgLayer0, bgLayer1, bgLayer2).forEach { it.isVisible = isDayTime }
        if (isDayTime) {
            bgLayer0.setImageResource(R.drawable.bg_layer_0)
            bgLayer1.setImageResource(R.drawable.bg_layer_1)
            bgLayer2.setImageResource(R.drawable.bg_layer_2)
        }
    }

    /**
     * Each emission dims the screen and lifts the first card above the dim with translationZ 10.
     * It then places and animates the hand if both the action button and the hand are laid out;
     * otherwise it hands off to a layout listener, which runs once layout has happened.
     */
    private fun setupPlayHint() = with(itemsBinding) {
        viewModel.showPlayHint.observe(viewLifecycleOwner) {
            dim.isVisible = true
            binding.topDim.isVisible = true
            menuOption1.root.translationZ = 10.0f
            binding.tutorialHandViewImage.isVisible = true
            if (menuOption1.actionBtn.isLaidOut && !menuOption1.actionBtn.isLayoutRequested) {
                val hand = binding.tutorialHandViewImage
                if (hand.isLaidOut && !hand.isLayoutRequested) {
                    val playBtnRect = menuOption1.actionBtn.screenRect
                    // Worked example: a button centred at x = 540 with a hand 200 px wide gives
                    // hand.x = 540 − 80 = 460. The hand's centre sits at 560, just right of the
                    // button centre, and its top sits 10 dp above the button's bottom edge.
                    hand.x = playBtnRect.centerX() - (hand.width / 2.5f)
                    hand.y = playBtnRect.bottom.toFloat() - dpToPxInt(10)

                    val scaleDownX =
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.8f)
                    val scaleDownY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.8f)
                    val scaleDown =
                        ObjectAnimator.ofPropertyValuesHolder(hand, scaleDownX, scaleDownY)
                    scaleDown.duration = 300L
                    scaleDown.interpolator = DecelerateInterpolator()

                    val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.0f)
                    val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.0f)
                    val scaleUp = ObjectAnimator.ofPropertyValuesHolder(hand, scaleX, scaleY)
                    scaleUp.duration = 300L
                    scaleUp.interpolator = AccelerateInterpolator()

                    val set = AnimatorSet()
                    // One pulse after a 250 ms delay: shrink to 80% over 300 ms while slowing
                    // down, then grow back to 100% over 300 ms while speeding up.
                    set.play(scaleDown).before(scaleUp)
                    set.startDelay = 250L
                    set.start()

                    set.addListener(RestartingAnimatorListener())

                    return@observe
                }

                // The button is ready but the hand is not, so positioning waits for the hand's
                // layout. The button is passed along so the listener can measure it.
                hand.addOnLayoutChangeListener(TutorialHandDeferredLayoutListener(this@MenuFragment, menuOption1.actionBtn))
                return@observe
            }

            // The button itself has not been laid out yet, so its screen rect would not be valid
            // here.
            menuOption1.actionBtn.addOnLayoutChangeListener(TutorialHandLayoutListener(this@MenuFragment))
        }
    }

    private fun setupShopBtn() {
        viewModel.showShop.observe(viewLifecycleOwner) {
            binding.shopBtn.isVisible = it
        }
        viewModel.showShopBadge.observe(viewLifecycleOwner) {
            binding.shopBadge.isVisible = it
        }
    }

    private fun setupUserStats() {
        viewModel.statsUserData.observe(viewLifecycleOwner) { userStats ->
            val percentile = userStats.userPercentile
            // Shown only for 1 to 94. For example, 42 shows the invite line, while null, 0 and 95
            // hide it. The text is formatted with the US locale, so digits do not change with the
            // device language.
            if (percentile != null && percentile > 0 && percentile < 95) {
                binding.tvPercent.text = formatStringForFragment(usLocale, R.string.invite_message_percent, percentile)
                binding.tvPercent.isVisible = true
            } else {
                binding.tvPercent.isVisible = false
            }
        }
    }

    private fun setupLeague() = with(binding) {
        viewModel.leagueStatus.observe(viewLifecycleOwner) { state ->
            showBackgroundAnimation(state.league)
            // League 1 shows only the current points. Other leagues show "current / max", with the
            // league's maximum points as the target.
            if (state.league.isLeague1()) {
                pointsDivider.isVisible = false
                pointsTarget.isVisible = false
            } else {
                with (pointsTarget) {
                    text = state.league.getMaxPoints().formatNumber()
                }
                pointsDivider.isVisible = true
                pointsTarget.isVisible = true
            }
            with(points) {
                text = state.currentPoints.formatNumber()
            }
            leagueTitle.setText(state.league.league.leagueNameResId())
            progress.leagueProgress.showLeagueStatus(state)
            // Receives the view lifecycle so the badge animation can be tied to this view, not to
            // the fragment.
            leagueBadgeHelper.animate(progress.leagueBadge, viewLifecycleOwner.lifecycle, state.league)
        }
    }

    private fun setupMenuOptions() {
        // Renders the current value synchronously during onViewCreated, so the cards exist before
        // the observer first delivers, which happens only once the view lifecycle is started.
        viewModel.menuOptions.value?.let { showMenuOptions(it) }
        viewModel.menuOptions.observe(viewLifecycleOwner) { options ->
            val orientation = this.resources.configuration.orientation
            // The horizontal arrangement applies only when the hor_menu_on resource is true and
            // the device is in landscape. Cloning the current constraints keeps every constraint
            // except the four rewritten below.
            if (requireContext().resources.getBoolean(R.bool.hor_menu_on) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val cs = ConstraintSet()
                cs.clone(itemsBinding.containerMenuItems)
                // With three options, cards 2 and 3 share the left-to-right span split at the
                // centre guideline. Otherwise card 2 is pinned centred on the centre guideline and
                // card 3 centred on the right guideline.
                if (options.size == 3) {
                    cs.connect(R.id.menuOption2, ConstraintSet.START, R.id.horGuidelineLeft, ConstraintSet.START)
                    cs.connect(R.id.menuOption2, ConstraintSet.END, R.id.horGuidelineCenter, ConstraintSet.END)
                    cs.connect(R.id.menuOption3, ConstraintSet.START, R.id.horGuidelineCenter, ConstraintSet.START)
                    cs.connect(R.id.menuOption3, ConstraintSet.END, R.id.horGuidelineRight, ConstraintSet.END)
                }
                else {
                    cs.connect(R.id.menuOption2, ConstraintSet.START, R.id.horGuidelineCenter, ConstraintSet.START)
                    cs.connect(R.id.menuOption2, ConstraintSet.END, R.id.horGuidelineCenter, ConstraintSet.END)
                    cs.connect(R.id.menuOption3, ConstraintSet.START, R.id.horGuidelineRight, ConstraintSet.START)
                    cs.connect(R.id.menuOption3, ConstraintSet.END, R.id.horGuidelineRight, ConstraintSet.END)
                }
                cs.applyTo(itemsBinding.containerMenuItems)
            }

            val filtered = options
                .filter { it != GameMode.FbLogin || requireContext().isAppInstalled("com.facebook.katana") }

            showMenuOptions(filtered)
        }
    }

    /**
     * Any failure to look the package up, such as it not being installed, counts as not installed.
     * An installed but disabled app also returns false.
     */
    private fun Context.isAppInstalled(packageName: String): Boolean {
        return try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).enabled
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Only Classic, Dynamic and Tetris have a score. They map to the stats modes used by
     * pointPerMode, and any other mode returns without observing.
     */
    private fun setupGameScore(binding: ViewMenuItemBinding) {
        with (binding) {
            val mode = root.tag as? GameMode ?: return
            val zGameMode = when (mode) {
                GameMode.Classic -> GameMode.CLASSIC
                GameMode.Dynamic -> GameMode.DYNAMIC
                GameMode.Tetris -> GameMode.TETRIS_RANDOM
                else -> return
            }
            viewModel.pointPerMode(zGameMode).observe(viewLifecycleOwner) {
                // A card can be rebound to a different mode while the earlier LiveData is still
                // observed. The tag check keeps an old mode's score from overwriting the new
                // subtitle.
                if (root.tag == mode) subtitle.text = getString(mode.getModeTitleResId(), it.formatNumber())
            }
        }
    }

    private fun showBackgroundAnimation(league: GameLeague) {
        with(binding) {
            // prepare runs on every call, even when the league is unchanged and the method returns
            // on the next line.
            lottieManager.prepare { bgAnimation }
            // The tag caches the league being played, so repeated emissions for the same league do
            // not restart the animation.
            if (bgAnimation.tag == league) return
            bgAnimationStatic.isGone = true
            bgAnimation.isVisible = true
            // A null tag means no animation has been shown on this view yet, so only the first one
            // fades in over 600 ms. Later league changes swap the animation without a fade.
            if (bgAnimation.tag == null) {
                bgAnimation.alpha = 0f
                bgAnimation.animate().alpha(1f).setDuration(600)
            }
            bgAnimation.tag = league
            bgAnimation.imageAssetsFolder = "lottie_images"
            bgAnimation.setAnimation(league.league.menuBackgroundPath())
            bgAnimation.playAnimation()
        }
    }

    /**
     * Slots are filled in order. Example: with two options, cards 1 and 2 show them and cards 3
     * and 4 are hidden with a null tag.
     */
    private fun showMenuOptions(options: List<GameMode>) {
        showMenuOption(itemsBinding.menuOption1, options.getOrNull(0))
        showMenuOption(itemsBinding.menuOption2, options.getOrNull(1))
        showMenuOption(itemsBinding.menuOption3, options.getOrNull(2))
        showMenuOption(itemsBinding.menuOption4, options.getOrNull(3))
    }

    private fun showMenuOption(binding: ViewMenuItemBinding, mode: GameMode?) {
        val needShow = mode != null
        // Nothing is rebound when both visibility and mode are unchanged, so listeners and score
        // observers are not re-added for an identical emission.
        if (binding.root.isVisible == needShow && binding.root.tag == mode) return

        // The tag is set before the null return, so a hidden card has a null tag and a later mode
        // always counts as a change.
        binding.root.tag = mode

        // Animates the visibility change and the layout shifts it causes across the whole fragment
        // view.
        TransitionManager.beginDelayedTransition(view as ViewGroup)

        binding.root.isVisible = needShow

        if (mode == null) return

        // Modes not listed get resource 0, which clears the background.
        binding.root.setBackgroundResource(when (mode) {
            GameMode.Classic -> R.drawable.btn_session_menu
            GameMode.Dynamic -> R.drawable.btn_baby
            GameMode.FbLogin -> R.drawable.btn_fb
            GameMode.Tetris -> R.drawable.btn_loop
            GameMode.NoAds -> R.drawable.btn_no_ads
            else -> 0
        })

        binding.actionBtn.setBackgroundResource(when (mode) {
            GameMode.Classic -> R.drawable.btn_session_play
            GameMode.Dynamic -> R.drawable.btn_play
            GameMode.FbLogin -> R.drawable.btn_login
            GameMode.Tetris -> R.drawable.btn_play_blue
            GameMode.NoAds -> R.drawable.btn_unlock
            else -> 0
        })

        binding.actionBtn.setTextColor(resources.getColor(when (mode) {
            GameMode.NoAds -> R.color.colorWhite
            else -> R.color.colorPrimaryDark
        }))

        binding.actionBtn.setText(when (mode) {
            GameMode.Classic,
            GameMode.Dynamic,
            GameMode.Tetris -> R.string.play
            GameMode.FbLogin -> R.string.login
            GameMode.NoAds -> R.string.unlock
            else -> R.string.play
        })

        // NoAds and FbLogin cards show a single title2 line. title and subtitle become invisible
        // rather than gone, so the card keeps its height.
        when (mode) {
            GameMode.NoAds,
            GameMode.FbLogin  -> {
                binding.title2.setText(mode.getModeSubtitleResId())
                binding.title2.isVisible = true
                binding.title.isInvisible = true
                binding.subtitle.isInvisible = true
            }
            else -> {
                binding.title.setText(mode.getModeSubtitleResId())
                binding.title.isVisible = true
                binding.subtitle.isVisible = true
                binding.title2.isInvisible = true
                binding.subtitle.setTextColor(resources.getColor(when (mode) {
                    GameMode.Classic -> R.color.colorRed
                    GameMode.Dynamic -> R.color.colorViolet
                    GameMode.Tetris -> R.color.colorBlue
                    GameMode.FbLogin -> R.color.colorPrimaryDark
                    GameMode.NoAds -> R.color.colorPrimaryDark
                    else -> R.color.colorPrimaryDark
                }))

                // A mode for which isClassicMode() is true gets a live score subtitle. Other modes
                // get a fixed title text.
                if (mode.isClassicMode()) {
                    setupGameScore(binding)
                } else {
                    binding.subtitle.setText(mode.getModeTitleResId())
                }
            }
        }

        // The info button shows only for modes where isClassicMode() is true, and its icon matches
        // the card's colour scheme.
        binding.infoBtn.isGone = !mode.isClassicMode()
        if (mode.isClassicMode()) {
            binding.infoBtn.setImageResource(when (mode) {
                GameMode.Dynamic -> R.drawable.btn_bobik_info
                GameMode.Tetris -> R.drawable.btn_play_info_blue
                else -> R.drawable.btn_session_info
            })
        }

        binding.root.setDebouncedClick { viewModel.onMenuOptionClick(mode, this) }
        binding.root.setDebouncedClick { viewModel.onMenuOptionClick(mode, this) }

        binding.infoBtn.setSoundClickListener {
            showInfoDialog(mode)
        }
    }

    /**
     * Opens the detailed stats for the card's mode. The mapping matches setupGameScore, and any
     * other mode opens no dialog.
     */
    private fun showInfoDialog(mode: GameMode) {
        val zGameMode = when (mode) {
            GameMode.Classic -> GameMode.CLASSIC
            GameMode.Dynamic -> GameMode.DYNAMIC
            GameMode.Tetris -> GameMode.TETRIS_RANDOM
            else -> return
        }
        val dialog = DetailedStatsDialogFragment()
        dialog.setFragmentArguments(GameTypeArgumentsWriter(zGameMode))
        dialog.show(childFragmentManager, "StatisticsDialogFragment")
    }

    /**
     * A retry from the no-internet dialog for a login repeats the login card's click. Other
     * actions are ignored here.
     */
    override fun handleTryAgainInNoInternetDialog(action: NoInternetAction) {
        if (action == NoInternetAction.Login) {
            viewModel.onMenuOptionClick(GameMode.FbLogin, this)
        }
    }

    override val viewModelClass = MenuViewModel::class

    override val layoutResId = R.layout.fragment_menu

    override fun onApplyTopInset(value: Int, view: View) {}

    /**
     * Calls super first, then forwards the same request code, result code and data to the view
     * model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val TAG = "MenuFragment"
    }
}
