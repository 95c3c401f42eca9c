/*
 * Shows a stats screen with a global leaderboard and a friends leaderboard in a view switcher,
 * plus the user's name, rank, percentile, country, avatar and league progress, and login and
 * invite actions. In onViewCreated the fragment registers observers on StatsViewModel LiveData and
 * redraws views from each value; clicks, retries, tab changes and activity results are passed back
 * to the view model. A MotionLayout container moves between a small-list and a full-list
 * constraint set. A global update that carries a position drives that transition to its end and
 * then scrolls to the row. The tab listener, the swipe detector and the bubble share the selected
 * tab through checkedTabId. The switcher page and the transition progress are saved in the
 * instance state bundle and restored on recreation.
 */
package com.obnenor.numberama.stats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di4.MainComponent
import app.di7.AppComponent
import avatar.AvatarLoader
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivityViewModel
import com.obnenor.numberama.activity.ShareManager
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.databinding.StatsFragmentBinding
import com.obnenor.numberama.databinding.StatsLoginIncludeBinding
import com.obnenor.numberama.league.GameLeague
import com.obnenor.numberama.menu.LeagueTextMapper
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.stats.recycler.StatsGlobalLeaderboardAdapter
import com.obnenor.numberama.stats.recycler.StatsLeaderboardAdapter
import com.obnenor.numberama.stats.view.SwipeGestureListener
import com.obnenor.numberama.stats.view.SwitcherDirection
import com.obnenor.numberama.utils.SimpleMotionLayoutTransitionListener
import app.flags.FlagResolver
import app.util.ui.formatNumber
import app.util.ui.formatStringForFragment
import app.util.ui.getBooleanRes
import app.util.ui.resetTransform
import app.util.ui.shake
import javax.inject.Inject
import kotlin.reflect.KClass
import leaderboard.LeaderboardType
import leaderboard.StatsError
import app.stats.StatsScreenState
import app.league.getMaxPoints
import app.league.isLeague1
import app.sound.SoundEffect
import screens.InviteSource
import app.support.LocaleUtils
import common.LottieManager
import app.support.SpanStyler
import utils.getMarginTopToHandleCutout

class StatsFragment : BaseVMFragment<StatsViewModel>() {
    override val viewModelClass: KClass<StatsViewModel> = StatsViewModel::class

    override val layoutResId: Int = R.layout.stats_fragment
    /**
     * Taken from the activity-scoped provider in onViewCreated and handed to StatsViewModel as
     * giveBonusesVm; reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var mainActivityViewModel: MainActivityViewModel

    @Inject
    lateinit var lottieManager: LottieManager

    @Inject
    lateinit var leagueBadgeHelper: LeagueBadgeHelper

    @Inject
    lateinit var shareManager: ShareManager

    /**
     * Both bindings are bound lazily from the fragment's root view, so they are only usable
     * between onViewCreated and onDestroyView.
     */
    val binding: StatsFragmentBinding by viewBinding(StatsFragmentBinding::bind)
    private val loginBinding: StatsLoginIncludeBinding by viewBinding(StatsLoginIncludeBinding::bind)

    /**
     * Runs on the main looper so delayed popup hides can touch views; its queue is cleared in
     * onDestroyView so no hide runs after the binding is gone.
     */
    private val popupsHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Time of the last login tap, used by onLoginClick to drop repeats within three seconds; zero
     * lets the first tap through.
     */
    private var prevFBLoginClickTime: Long = 0L

    /**
     * Time of the last invite tap, used by onInviteFriendsClick to drop repeats within one second.
     */
    private var prevInviteFriendsClickTime = 0L

    /**
     * Id of the selected tab radio button, or null before setupTabs runs; it silences the tab
     * sound for programmatic selections and picks the bubble behaviour.
     */
    private var checkedTabId: Int? = null

    override fun injectDependencies(
        appComponent: AppComponent,
        activityComponent: MainComponent
    ) {
        // Fills the @Inject fields from the activity component; this must run before any of them
        // is read.
        activityComponent.injectStats(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The view model sees the result before the base fragment handles it.
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Kept so onDestroyView can detach a listener whose transition has not finished yet.
     */
    private var transitionListener: MotionLayout.TransitionListener? = null
    /**
     * The layout managers are kept as fields; the global one is needed later to scroll to the
     * user's row.
     */
    private var friendsLayoutManager: LinearLayoutManager? = null
    private var globalLayoutManager: LinearLayoutManager? = null

    override fun onApplyTopInset(inset: Int, view: View) {
        // do nothing, all insets logic inside
    }

    override fun onDestroyView() {
        binding.statsContentContainer.removeTransitionListener(transitionListener)
        // A null token removes every pending callback, including a queued popup hide.
        popupsHandler.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The framework can save state while no view exists, and the binding would fail then, so
        // nothing view-related is stored in that case.
        view ?: return
        // Stores the switcher page (0 global, 1 friends) and the collapse progress; setupTabs and
        // the block below read them back.
        outState.putInt(ARG_DISPLAYED_POSITION, binding.leaderboardsSwitcher.displayedChild)
        outState.putFloat(
            ARG_TRANSITION_STATE,
            binding.statsContentContainer.progress
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivityViewModel =
            ViewModelProvider(requireActivity(), viewModelProvider).get(MainActivityViewModel::class.java)
        viewModel.giveBonusesVm = mainActivityViewModel

        // setup transition
        savedInstanceState?.let {
            // Restores how far the list was expanded before the constraint sets are edited below.
            binding.statsContentContainer.progress = it.getFloat(ARG_TRANSITION_STATE)
        }

        val statsContentContainer = binding.statsContentContainer
        // Hides the points and target views in every constraint set until the league status
        // arrives. observeLeague then shows them. updateState pushes each edited set back into the
        // layout.
        for (id in statsContentContainer.constraintSetIds) {
            val constraintSet = statsContentContainer.getConstraintSet(id)
            constraintSet.setVisibility(R.id.points, View.INVISIBLE)
            constraintSet.setVisibility(R.id.lblPointsTarget, View.INVISIBLE)
            constraintSet.setVisibility(R.id.points_target, View.INVISIBLE)
            statsContentContainer.updateState(id, constraintSet)
        }
        // end setup transition

        binding.backButton.setSoundClickListener {
            viewModel.onBackClicked()
        }
        // LiveData observers added here only deliver once the view lifecycle starts, so by then
        // setupTabs has already set checkedTabId, which setupBubble reads.
        setupViews()
        setupScreenState()
        setupFriendsLeaderboard()
        setupGlobalLeaderboard()
        setupErrorsHandling()
        setupTabs(savedInstanceState)
        setupBg()
        setupUserStats()
        setupUserCountry()
        observeLeague()
        setupAvatar()
        setupTopInset()
    }

    private fun setMotionLayoutEnabled(enabled: Boolean) {
        // Turns the drag transition between the small and full list on or off.
        binding.statsContentContainer.getTransition(R.id.smallList_fullList).isEnabled = enabled
    }

    /**
     * The collapse is disabled only on the friends page while the friends list is empty. A null
     * list counts as not empty, so the transition stays enabled.
     */
    private fun updateMotionLayoutState(type: LeaderboardType) {
        val emptyFriendLeaderboard =
            viewModel.statsFriendsLeaderboardData.value?.isEmpty() ?: false
        if (type  == LeaderboardType.FRIENDS && emptyFriendLeaderboard) {
            setMotionLayoutEnabled(false)
        } else {
            setMotionLayoutEnabled(true)
        }
    }

    private fun setupSwitcher() {

        // A right swipe selects friends and a left swipe selects global. Setting checkedTabId
        // before check() keeps the tab listener from playing the button sound, and check() then
        // runs the same page switch that a tap does.
        val detector = SwipeGestureListener {
            when (it) {
                SwitcherDirection.RIGHT -> {
                    if (checkedTabId != binding.rbFriends.id) {
                        checkedTabId = binding.rbFriends.id
                        binding.statsTabs.check(R.id.rb_friends)
                    }
                }
                SwitcherDirection.LEFT -> {
                    if (checkedTabId != binding.rbGlobal.id) {
                        checkedTabId = binding.rbGlobal.id
                        binding.statsTabs.check(R.id.rb_global)
                    }
                }
                else -> Unit
            }
        }

        binding.leaderboardsSwitcher.setSwipeGestureDetector(detector)
    }

    private fun setupTabs(savedInstanceState: Bundle?) {
        // select default from arguments on the first enter
        val position = if (savedInstanceState == null) {
            val openFriendsByDefault = arguments?.getBoolean(ARG_SHOW_FRIENDS, false) ?: false
            arguments?.remove(ARG_SHOW_FRIENDS)
            if (openFriendsByDefault) LEADERBOARD_PAGE_FRIENDS else LEADERBOARD_PAGE_GLOBAL
        } else {
            // restore on recreation
            savedInstanceState.getInt(ARG_DISPLAYED_POSITION, LEADERBOARD_PAGE_GLOBAL)
        }
        // Sets the page directly, before the listener exists, so no slide animation or view-model
        // call happens.
        binding.leaderboardsSwitcher.displayedChild = position
        binding.statsTabs.setOnCheckedChangeListener { _, checkedId ->
            val newType = if (checkedId == R.id.rb_friends)
                LeaderboardType.FRIENDS
            else
                LeaderboardType.GLOBAL
            // The sound plays only when the selection really changes. Setup and swipes assign
            // checkedTabId before calling check(), so only user taps are audible.
            if (checkedTabId == null || checkedTabId != checkedId) {
                soundEffectPlayer.play(SoundEffect.Button)
            }
            checkedTabId = checkedId
            // When the fragment is detached there is no context and the page is not switched.
            context?.let {
                selectSwitcherLeaderboardType(it, newType)
            }
        }
        setupSwitcher()
        // Checks the tab after the listener is installed so the switcher animations and state
        // match it. The displayed page is already set, so selectSwitcherLeaderboardType does not
        // move it again.
        when (position) {
            LEADERBOARD_PAGE_FRIENDS -> {
                checkedTabId = binding.rbFriends.id
                binding.statsTabs.check(R.id.rb_friends)
            }
            else -> {
                checkedTabId = binding.rbGlobal.id
                binding.statsTabs.check(R.id.rb_global)
            }
        }
    }

    private fun setupViews() {
        loginBinding.loginTitle.text = SpanStyler.loadStyledText(R.string.account_stats_hero_description, requireContext())

        loginBinding.fbLoginButton.setSoundClickListener {
            // The source label travels with the login request to the view model; repeated taps are
            // filtered by onLoginClick.
            onLoginClick(LoginSource("LB Friends Screen"))
        }
    }

    private fun setupErrorsHandling() {
        binding.reloginPopup.setSoundClickListener {
            viewModel.onErrorPopupClicked(this)
        }
        viewModel.statsHideErrorEvent.observe(viewLifecycleOwner) {
            binding.reloginPopup.visibility = View.GONE
        }

        // Each error kind maps to one of three messages: a relogin failure, a generic loading
        // failure or a need-more-friends notice.
        viewModel.statsErrorEvent.observe(viewLifecycleOwner) { statsErrorType ->
            binding.reloginPopup.visibility = View.VISIBLE

            binding.reloginPopupText.setText(
                when (statsErrorType!!) {
                    StatsError.TOKEN_EXPIRED_ERROR,
                    StatsError.NO_INTERNET_ERROR -> R.string.relogin_not_successful
                    StatsError.NO_USER_ERROR,
                    StatsError.GALADRIEL_LOADING_ERROR -> R.string.loading_fail
                    StatsError.NOT_ENOUGH_FRIENDS_ERROR -> R.string.need_more_friends
                    StatsError.FB_NO_INTERNET_ERROR,
                    StatsError.GALADRIEL_NO_INTERNET_ERROR -> R.string.relogin_not_successful
                    StatsError.DEFAULT,
                    StatsError.FB_NO_LOCATION_PERMISSION_ERROR -> R.string.loading_fail
                }
            )

            // Every kind except the loading error named here hides itself after 5000 ms. Older
            // pending hides are cleared first, so each new error gets the full five seconds. The
            // excluded kind stays until statsHideErrorEvent fires.
            if (statsErrorType != StatsError.GALADRIEL_LOADING_ERROR) {
                popupsHandler.removeCallbacksAndMessages(null)
                popupsHandler.postDelayed({
                    binding.reloginPopup.visibility = View.GONE
                }, 5000)
            }
        }
    }

    private fun setupFriendsLeaderboard() {
        val adapter = StatsLeaderboardAdapter()

        friendsLayoutManager = LinearLayoutManager(context)

        binding.friendStatsRecycler.layoutManager = friendsLayoutManager
        binding.friendStatsRecycler.adapter = adapter

        viewModel.statsFriendsLeaderboardData.observe(viewLifecycleOwner) {
            // The spinner means "waiting": the list is empty, no retry button is shown and the
            // user is logged in. Any other case hides it.
            if (it.isEmpty() && viewModel.statsFriendsRetryVisibility.value != true && viewModel.statsScreenStateData.value?.isLoggedIn == true) {
                binding.friendLoadingProgressBar.show()
            } else {
                binding.friendLoadingProgressBar.hide()
            }
            // Read before submitList, so it reflects the previous list minus one. For example, 4
            // old rows give 3, and an empty adapter gives -1.
            val oldDataSize = adapter.currentList.size - 1
            viewModel.onNewFriendsNumber(oldDataSize, it.size)
            adapter.submitList(it)
        }

        // A visible retry button replaces the spinner, the login panel and the bubble on the
        // friends page.
        viewModel.statsFriendsRetryVisibility.observe(viewLifecycleOwner) { isVisible ->
            binding.btnRetryFriends.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                binding.friendLoadingProgressBar.hide()
                binding.contentLogin.root.visibility = View.GONE
                binding.layoutBubble.visibility = View.GONE
            }
        }

        binding.btnRetryFriends.setSoundClickListener {
            viewModel.onRetryClicked()
        }
    }

    private fun setupGlobalLeaderboard() {
        val adapter = StatsGlobalLeaderboardAdapter()

        globalLayoutManager = LinearLayoutManager(context)

        binding.globalStatsRecycler.layoutManager = globalLayoutManager
        binding.globalStatsRecycler.adapter = adapter

        viewModel.statsGlobalLeaderboardData.observe(viewLifecycleOwner) {
            // The value pairs the rows with an optional position to bring into view.
            val (leaderboard, position) = it
            if (leaderboard.isEmpty() && viewModel.statsGlobalRetryVisibility.value != true) {
                binding.globalLoadingProgressBar.show()
            } else {
                binding.globalLoadingProgressBar.hide()
            }
            adapter.submitList(leaderboard)
            // Only a non-null position collapses the layout and scrolls; see
            // collapseAndScrollToPosition.
            collapseAndScrollToPosition(position)
        }

        viewModel.statsGlobalRetryVisibility.observe(viewLifecycleOwner) { isVisible ->
            binding.btnRetryContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible)
                binding.globalLoadingProgressBar.hide()

        }

        binding.btnRetryGlobal.setSoundClickListener {
            viewModel.onRetryClicked()
        }
    }

    /**
     * Adds a one-shot listener, then runs the transition to its end. When it completes, the global
     * list scrolls so the given row's top lands at recyclerCenterOffset, and the listener removes
     * itself.
     */
    private fun collapseAndScrollToPosition(position: Int?) {
        position?.let {
            transitionListener = object : SimpleMotionLayoutTransitionListener() {
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    globalLayoutManager?.scrollToPositionWithOffset(it, recyclerCenterOffset)
                    binding.statsContentContainer.removeTransitionListener(this)
                }
            }
            binding.statsContentContainer.addTransitionListener(transitionListener)
            binding.statsContentContainer.transitionToEnd()
        }
    }

    /**
     * Half the recycler's height inside its padding. For example, measured 1000 with padding 40 on
     * top and 60 at the bottom gives (1000 - 60 - 40) / 2 = 450. Before layout the measured height
     * is 0, so the offset is 0.
     */
    val recyclerCenterOffset: Int
        get() = binding.globalStatsRecycler.let {
            val contentHeight = it.measuredHeight - it.paddingBottom - it.paddingTop
            contentHeight / 2
        }

    private fun setupScreenState() {
        // Each state emission redraws the login panel, top actions, bubble and tabs. The click
        // listeners are replaced so they capture the latest login flag.
        viewModel.statsScreenStateData.observe(viewLifecycleOwner) { state ->
            binding.contentLogin.root.visibility =
                if (state.isVisible && !state.isLoggedIn) View.VISIBLE else View.GONE

            binding.imvTopAction.visibility =
                if (!state.isVisible) View.GONE else View.VISIBLE
            binding.imvTopAction.setSoundClickListener {
                when {
                    !state.isLoggedIn -> onLoginClick(LoginSource("LB Button"))
                    else -> onInviteFriendsClick(InviteSource.LBButton)
                }
            }

            setupTopButton(state)
            setupBubble(state)
            setupTabsState(state)
        }
    }

    private fun setupTabsState(state: StatsScreenState) {

        // The tabs are hidden only when the state is neither visible nor logged in.
        val totalListsPresent = state.isVisible || state.isLoggedIn
        binding.statsTabs.visibility = if (!totalListsPresent) View.GONE else View.VISIBLE
    }

    private fun setupTopButton(state: StatsScreenState) {
        // The button is hidden while the state is not visible. Otherwise its text, click action
        // and the icon's image follow the login flag.
        if (!state.isVisible) {
            binding.btnTopAction.visibility = View.GONE
            return
        }
        binding.btnTopAction.visibility = View.VISIBLE
        binding.btnTopAction.text = if (!state.isLoggedIn) {
            getString(R.string.sign_in_menu_item)
        } else {
            getString(R.string.invite_friend_menu_item)
        }
        binding.btnTopAction.setSoundClickListener {
            when {
                !state.isLoggedIn -> onLoginClick(LoginSource("LB Button"))
                else -> onInviteFriendsClick(InviteSource.LBButton)
            }
        }

        // The logged-out icon is reset and then shaken to draw attention; the invite icon is only
        // reset, so no leftover shake transform remains.
        if (!state.isLoggedIn) {
            binding.imvTopAction.setImageResource(R.drawable.ic_stats_login)
            binding.imvTopAction.resetTransform()
            binding.imvTopAction.shake()
        } else {
            binding.imvTopAction.setImageResource(R.drawable.ic_stats_invite_friends)
            binding.imvTopAction.resetTransform()
        }
    }

    /**
     * The bubble is hidden while the state is not visible. Logged-out users see a login prompt,
     * except on the friends page where the login panel is shown instead. Logged-in users see an
     * invite bubble.
     */
    private fun setupBubble(state: StatsScreenState) {
        if (!state.isVisible) {
            binding.layoutBubble.visibility = View.GONE
            return
        }
        if (!state.isLoggedIn) {
            binding.layoutBubble.visibility = if (checkedTabId == binding.rbFriends.id) View.GONE else View.VISIBLE
            binding.imgBubble.setImageResource(R.drawable.img_fb_icon)
            binding.tvBubble.text = SpanStyler.loadStyledText(R.string.login_with_facebook, requireContext())

            binding.layoutBubble.setSoundClickListener {
                onLoginClick(LoginSource("LB Global Bubble"))
            }
        } else {
            binding.layoutBubble.visibility = View.VISIBLE
            binding.imgBubble.setImageResource(R.drawable.img_invite_bubble)
            binding.tvBubble.text = getString(R.string.invite_friends)

            // The invite source depends on the tab selected when this state arrived; switching
            // tabs alone does not update it.
            val clickHandler = if (checkedTabId == binding.rbFriends.id) {
                InviteSource.LBFriendsScreen
            } else {
                InviteSource.LBGlobalBubble
            }

            binding.layoutBubble.setSoundClickListener {
                onInviteFriendsClick(clickHandler)
            }
        }
    }

    /**
     * Drops taps that come within 1000 ms of the previous tap. The timestamp is updated even for
     * dropped taps. For example, taps at t, t+500 and t+1200 share only the first, because t+1200
     * is not past t+500+1000.
     */
    fun onInviteFriendsClick(source: InviteSource) {
        val now = System.currentTimeMillis()
        if (now > prevInviteFriendsClickTime + 1000) {
            shareInviteLink()
            viewModel.trackInviteClicked(source)
        }
        prevInviteFriendsClickTime = now
    }

    private fun shareInviteLink() {
        val inviteLink = getString(R.string.stats_invite_friends)
        shareManager.shareInviteLink(inviteLink)
    }

    /**
     * Same pattern with a 3000 ms window. Each tap, accepted or not, restarts the window.
     */
    fun onLoginClick(source: LoginSource) {
        val now = System.currentTimeMillis()
        if (now - prevFBLoginClickTime > 3 * 1_000) {
            viewModel.onLoginButtonClicked(this, source)
        }
        prevFBLoginClickTime = now
    }

    private fun setupUserStats() {
        viewModel.statsUserData.observe(viewLifecycleOwner) {
            // A null or blank name falls back to the default string.
            binding.userName.text = it.name?.takeIf { it.isNotBlank() } ?: getString(R.string.stats_default_name)
            // Zero, negative or missing ranks clear the position text.
            setUserOrder(it.order.takeIf { it != null && it > 0 })
            // The percentile is shown only when it is strictly between 0 and 95, formatted with
            // the US locale; otherwise the view is hidden.
            it.topPercent
                .takeIf { it != null && it > 0 && it < 95 }
                ?.let { topPercent ->
                    binding.tvPercent.text = formatStringForFragment(
                        LocaleUtils.usLocale,
                        R.string.leaderboard_top,
                        topPercent
                    )
                    binding.tvPercent.visibility = View.VISIBLE
                } ?: run {
                    binding.tvPercent.visibility = View.GONE
                }
        }
    }

    /**
     * Builds "#order" and colors only the first character, the "#". For example, 12 gives "#12"
     * with a colored "#". A null order gives empty text.
     */
    private fun setUserOrder(order: Int?) {
        binding.tvPosition.text = if (order != null) {
            val orderText = "#$order"
            SpannableString(orderText).apply {
                setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            requireContext().resources,
                            R.color.stats_user_order, null
                        )
                    ), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } else ""
    }

    private fun setupUserCountry() {
        viewModel.userCountryData.observe(viewLifecycleOwner) {
            // A country without a flag resource clears the image instead of leaving the previous
            // flag.
            FlagResolver.getFlagResId(it)?.let {
                binding.imvCountry.setImageResource(it)
            } ?: let {
                binding.imvCountry.setImageDrawable(null)
            }
        }
    }

    private fun observeLeague() {
        // Each league status restyles the background and the points row, then updates the title,
        // progress bar and badge.
        viewModel.leagueStatus.observe(viewLifecycleOwner) { status ->
            val lg: GameLeague = status.league
            showBackgroundAnimation(lg)

            val statsContentContainer = binding.statsContentContainer
            // In the league where isLeague1 holds, only the points show. Other leagues also show
            // the target label and the league's maximum points.
            if (lg.isLeague1()) {
                for (id in statsContentContainer.constraintSetIds) {
                    val constraintSet = statsContentContainer.getConstraintSet(id)
                    constraintSet.setVisibility(R.id.points, View.VISIBLE)
                    constraintSet.setVisibility(R.id.lblPointsTarget, View.GONE)
                    constraintSet.setVisibility(R.id.points_target, View.GONE)
                    statsContentContainer.updateState(id, constraintSet)
                }
            } else {
                binding.pointsTarget.text = lg.getMaxPoints().formatNumber()
                for (id in statsContentContainer.constraintSetIds) {
                    val constraintSet = statsContentContainer.getConstraintSet(id)
                    constraintSet.setVisibility(R.id.points, View.VISIBLE)
                    constraintSet.setVisibility(R.id.lblPointsTarget, View.VISIBLE)
                    constraintSet.setVisibility(R.id.points_target, View.VISIBLE)
                    statsContentContainer.updateState(id, constraintSet)
                }
            }
            binding.points.text = status.points.formatNumber()
            binding.leagueTitle.setText(LeagueTextMapper.leagueNameResId(lg.letter))
            binding.progress.leagueProgress.showLeagueStatus(status)

            // The badge animation is bound to the view lifecycle.
            leagueBadgeHelper.animate(binding.progress.leagueBadge, viewLifecycleOwner.lifecycle, lg)
        }
    }

    private fun showBackgroundAnimation(league: GameLeague) {
        val bgAnimation = binding.bgAnimation
        // The view's tag holds the league now shown, so a repeated status for the same league does
        // not restart the animation.
        if (league == bgAnimation.tag) return

        val isFirstLeague = bgAnimation.tag == null
        bgAnimation.tag = league
        binding.bgAnimationStatic.visibility = View.GONE
        binding.bgAnimation.visibility = View.VISIBLE
        // Only the first league ever shown fades in, from alpha 0 to 1 over 600 ms; later league
        // changes swap the animation without a fade.
        if (isFirstLeague) {
            bgAnimation.alpha = 0f
            bgAnimation.animate().alpha(1f).setDuration(600)
        }
        // The image folder is set before setAnimation so the animation's bitmap assets are
        // resolved from it.
        binding.bgAnimation.setImageAssetsFolder("lottie_images")
        // full-size layouts use dedicated background animations
        val animation = if (requireContext().getBooleanRes()) {
            LeagueTextMapper.leaderboardFullBgAnimation(league.letter)
        } else {
            LeagueTextMapper.leaderboardBgAnimation(league.letter)
        }
        binding.bgAnimation.setAnimation(animation)
        binding.bgAnimation.playAnimation()
    }

    private fun setupBg() {
        // The three static layers appear, with their images, only when the boolean resource is
        // true; otherwise they stay gone.
        val isFull = requireContext().getBooleanRes()
        listOf(binding.bgLayer0, binding.bgLayer1, binding.bgLayer2).forEach {
            it.visibility = if (isFull) View.VISIBLE else View.GONE
        }
        if (isFull) {
            binding.bgLayer0.setImageResource(R.drawable.bg_stats_0_p)
            binding.bgLayer1.setImageResource(R.drawable.bg_stats_1_p)
            binding.bgLayer2.setImageResource(R.drawable.bg_stats_2_p)
        }
    }

    /**
     * Picks the slide directions for the target page: friends enters from the right and global
     * from the left. The page, the collapse enablement and the view-model call change only if the
     * target differs from the displayed page.
     */
    private fun selectSwitcherLeaderboardType(context: Context, newType: LeaderboardType) {
        when (newType) {
            LeaderboardType.FRIENDS -> {
                binding.leaderboardsSwitcher.setInAnimation(
                    context,
                    R.anim.stats_slide_in_right
                )
                binding.leaderboardsSwitcher.setOutAnimation(context, R.anim.stats_slide_out_left)
            }
            LeaderboardType.GLOBAL -> {
                binding.leaderboardsSwitcher.setInAnimation(context, android.R.anim.slide_in_left)
                binding.leaderboardsSwitcher.setOutAnimation(context, android.R.anim.slide_out_right)
            }
        }

        val newPosition = when (newType) {
            LeaderboardType.GLOBAL -> LEADERBOARD_PAGE_GLOBAL
            LeaderboardType.FRIENDS -> LEADERBOARD_PAGE_FRIENDS
        }

        if (binding.leaderboardsSwitcher.displayedChild != newPosition) {
            binding.leaderboardsSwitcher.displayedChild = newPosition
            updateMotionLayoutState(newType)
            viewModel.onTabChanged()
        }
    }

    /**
     * Reloads the avatar in the progress block whenever the user value changes.
     */
    private fun setupAvatar() {
        viewModel.user.observe(viewLifecycleOwner) {
            AvatarLoader.load(
                binding.progress.avatar,
                it.avatar
            )
        }
    }

    /**
     * Applies the cutout-aware top margin to the scroll view in both the full and small sets, so
     * the margin holds at either end of the transition.
     */
    private fun setupTopInset() {

        with(binding) {

            safeTop.getMarginTopToHandleCutout {
                statsContentContainer.getConstraintSet(R.id.fullList)
                    .setMargin(R.id.scrollView, ConstraintSet.TOP, it)

                statsContentContainer.getConstraintSet(R.id.smallList)
                    .setMargin(R.id.scrollView, ConstraintSet.TOP, it)
            }
        }
    }

    companion object {
        /**
         * These page indices match the switcher's child order and are what the bundle stores.
         */
        private const val LEADERBOARD_PAGE_GLOBAL = 0
        private const val LEADERBOARD_PAGE_FRIENDS = 1
        private const val LEADERBOARD_PAGE_LOGIN = 2

        /**
         * Keys for the saved page and the saved transition progress.
         */
        private const val ARG_DISPLAYED_POSITION = "arg_displayed_position"
        private const val ARG_TRANSITION_STATE = "arg_transition_state"

        /**
         * Argument flag asking to open the friends page; setupTabs consumes it on the first entry.
         */
        private const val ARG_SHOW_FRIENDS = "arg_show_friends"
    }
}
