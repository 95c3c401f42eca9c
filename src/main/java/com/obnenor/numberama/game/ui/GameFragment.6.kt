package com.obnenor.numberama.game.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import app.board.CellState
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.ui.views.hints.CallbackListener
import com.obnenor.numberama.game.ui.views.hints.GameFillBonusAnimationView
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import gamefield.GameFieldViewMode
import app.inapp.AppEvent
import state.GameState
import tips.TipInfo
import tips.TipShown
import tips.TipsHidden
import app.util.ui.ViewAnimations
import util.isLandscape
import util.showDialogIfAbsent

/**
 * Base game fragment class.
 *
 * @param <F> field type
 * @param <FE> field element type
 * @param <VM> ViewModel type
 */
abstract class GameFragment<F : GameState, FE : CellState, VM : GameViewModel<F, FE>> :
    BaseVMFragment<VM>(),
    UserInteractionListener,
    AchievementGrantedDialog.CallbackProvider, GamePauseDialogFragment.PauseCallbackProvider,
    GameWonDialogFragment.CallbackProvider,
    GameTooMuchElementsDialogFragment.CallbackProvider,
    WordleWinDialog.WinCallbackProvider,
    FreeDailyBonusDialogFragment.CallbackProvider,
    UndoRemovedDialogFragment.CallbackProvider,
    NewLeagueDialogFragment.CallbackHost {

    abstract val fieldView: GameFieldView

    private var gameDescriptionPopup: GameDescriptionPopup? = null

    /**
     * Both start at 0 and are set to System.currentTimeMillis() each time the matching click
     * action runs.
     */
    private var pauseClickedTime: Long = 0L
    private var shopClickedTime: Long = 0L

    /**
     * Must be assigned before showTutorialSwapSelection emits, because its observer reads this
     * list; otherwise it throws UninitializedPropertyAccessException.
     */
    private lateinit var dimViews: List<View>

    interface CanvasDelegate {
        fun canvasInvalidated()
    }

    abstract fun setupViewModel()

    abstract fun setupFieldView()

    /**
     * Open so that subclasses can change which tools are wired; the base order is hints, undos,
     * bombs, swaps, adds.
     */
    open fun setupToolsWithVM() {
        setupHintsWithVM()

        setupUndosWithVM()

        setupBombsWithVM()

        setupSwapsWithVM()

        setupAddsWithVM()
    }

    private fun setupHintsWithVM() {
        // true means use the tool, false means request its info; the other tool buttons follow the
        // same rule.
        baseBinding.gameToolsButtons.hintsView.setOnButtonTappedListener { useOrGetInfo ->
            if (useOrGetInfo) {
                viewModel.onHintRequested()
            } else {
                viewModel.onHintInfoRequested()
            }
        }

        viewModel.hintsState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.hintsView.hintsState = it
        })

        /// Hints enabled state, when it's disabled player can't click on hints button.
        viewModel.hintsEnabledState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.hintsView.isEnabled = it
        })

        viewModel.showPeacefulDialog.observe(viewLifecycleOwner, Observer {
            // The peaceful mode tip is shown after a 300 ms delay rather than at once.
            Uapp.delayedOn(onNext = {
                PeacefulModeTipDialog.newInstance()
                    .showDialog(childFragmentManager,
                            onComplete = {
                            })
            }, 300)
        })
    }

    private fun setupUndosWithVM() {
        baseBinding.gameToolsButtons.undosView.setOnButtonTappedListener { useOrGetInfo ->
            if (useOrGetInfo) {
                viewModel.onUndoRequested()
            } else {
                viewModel.onUndoInfoRequested()
            }
        }

        viewModel.undosState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.undosView.undosState = it
        })

        /// Undos enabled state, when it's disabled player can't click on undos button.
        viewModel.undosEnabledState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.undosView.isEnabled = it
        })
    }

    private fun setupBombsWithVM() {
        baseBinding.gameToolsButtons.bombsView.setOnButtonTappedListener { useOrGetInfo ->

            if (useOrGetInfo) {
                viewModel.onBombRequested()
            } else {
                viewModel.onBombInfoRequested()
            }
        }

        viewModel.bombsState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.bombsView.bombsState = it
        })

        viewModel.bombsEnabledState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.bombsView.isEnabled = it
        })

        viewModel.resetBombTimer.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.bombsView.resetBombTimer()
        })

        viewModel.resetBombMix.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.bombsView.resetBombMix()
        })
    }

    private fun setupRewardAnimation() {
        val callback = baseBinding.gameToolsButtons.rewardFallingAnimationCallback
        viewModel.fillRewardAnimationStart.observe(viewLifecycleOwner, Observer { event ->
            val action = LoginPopupAction(event.popup, this@GameFragment)
            val listener = BonusAnimationCompleteListener(callback, action, this@GameFragment, event)
            // Target points are measured when the event arrives, so they match the current layout
            // and orientation.
            val hintsPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.hintsView)
            val undosPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.undosView)
            val bombsPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.bombsView)
            val swapsPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.swapsView)
            val addPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.addView)
            val amount = event.boosters
            // Amounts and target points go in undo, hint, bomb, swap, add order.
            baseBinding.gameHintsAddedAnimationView.startAnimation(
                amount.undos,
                amount.hints,
                amount.bombs,
                amount.swaps,
                amount.adds,
                amount.fills,
                undosPoint,
                hintsPoint,
                bombsPoint,
                swapsPoint,
                addPoint,
                resources.configuration.orientation,
                listener,
                event.animationType
            )
        })
    }

    private fun setupSwapsWithVM() {
        baseBinding.gameToolsButtons.swapsView.setOnButtonTappedListener(soundFunction1 { useOrGetInfo ->
            if (fieldView.gameFieldViewMode != GameFieldViewMode.SWAP_SELECTION) {
                viewModel.onSwapClicked(useOrGetInfo)
            }
        })

        viewModel.swapsState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.swapsView.swapState = it
        })

        viewModel.resetSwapTimer.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.swapsView.resetSwapTimer()
        })

        viewModel.swapsEnabledState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.swapsView.isEnabled = it
        })

        // The description popup is dismissed before the view model leaves swap mode.
        baseBinding.gameSwapActivationView.setOnCancelClick(soundFunction0 {
            gameDescriptionPopup?.dismiss()
            viewModel.onSwapModeCancelled()
        })

        viewModel.showTutorialSwapSelection.observe(viewLifecycleOwner, Observer {
            // Hovers are cleared before the field switches mode, so no highlight is left over from
            // normal play.
            viewModel.removeHovers()

            fieldView.gameFieldViewMode = GameFieldViewMode.SWAP_SELECTION

            // Called before the visibility changes below, so that they animate within
            // gameSceneConstraintLayout instead of jumping.
            TransitionManager.beginDelayedTransition(baseBinding.gameSceneConstraintLayout)

            // Hide the regular tools.
            baseBinding.gameToolsButtons.activeTools.forEach {
                it.visibility = View.INVISIBLE
            }
            baseBinding.bgLayer2.visibility = View.INVISIBLE
            // In landscape the header and banner are also hidden, leaving only the field, the dim
            // views and the swap button.
            if (requireContext().isLandscape()) {
                baseBinding.gameHeaderView.visibility = View.INVISIBLE
                baseBinding.bannerContainer.visibility = View.INVISIBLE
            }

            // Show the dim views and keep only the disabled swap button.
            dimViews.forEach {
                it.visibility = View.VISIBLE
            }
            // Set after the loop that hides the tools, so the swap button stays visible but cannot
            // be tapped during the tutorial.
            baseBinding.gameToolsButtons.swapsView.apply {
                isEnabled = false
                visibility = View.VISIBLE
            }
        })
        viewModel.showDefaultSwapSelection.observe(viewLifecycleOwner, Observer {
            // Unlike the tutorial path, the view changes for default swap selection are left to
            // the view model.
            viewModel.switchToSwapSelection()
        })

        viewModel.showSwapTutorialEvent.observe(viewLifecycleOwner, Observer {
            showSwapTutorialStep(it)
        })
        viewModel.stopSwapTutorialEvent.observe(viewLifecycleOwner, Observer {
            stopSwapTutorial()
        })
    }

    private fun setupAddsWithVM() {
        baseBinding.gameToolsButtons.addView.setOnButtonTappedListener { useOrGetInfo ->

            if (useOrGetInfo) {
                viewModel.onAddRequested()
            } else {
                viewModel.onAddInfoRequested()
            }
        }

        viewModel.addState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.addView.setState(it)
        })

        viewModel.addEnabledState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.addView.isEnabled = it
        })
    }

    private fun setupTips() {
        viewModel.updateTipEvent.observe(viewLifecycleOwner, Observer {
            // TipsHidden hides all three bubbles. TipShown only shows the bubble for its info and
            // leaves the other bubbles as they are.
            if (it is TipsHidden) {
                baseBinding.shopBubble.visibility = View.GONE
                baseBinding.achievementsBubble.visibility = View.GONE
                baseBinding.leagueBubble.visibility = View.GONE
            } else if (it is TipShown) {
                getTipBubbleView(it.info).apply {
                    text = getMessage(it.info)
                    visibility = View.VISIBLE
                }
            }
        })
    }

    private fun setupTopButtonsWithVM() {
        viewModel.showShop.observe(viewLifecycleOwner, Observer {
            baseBinding.shopButton.visibility = if (it) View.VISIBLE else View.GONE
        })

        baseBinding.pauseButton.setSoundClickListener {
            // pauseClickedTime is updated in BasePauseAction.run, so the elapsed check compares
            // against the last time the action actually ran.
            ViewAnimations.runIfElapsed(pauseClickedTime, PauseClickAction(this@GameFragment))
        }

        baseBinding.btnTutorial.setSoundClickListener {
            childFragmentManager.showDialogIfAbsent(
                "MiniTutorialDialogFragment",
                MiniTutorialFactory(this@GameFragment)
            )
            viewModel.trackTutorialEvent("Game Screen")
        }

        listOf(
            baseBinding.shopButton,
            baseBinding.shopBubble
        ).forEach {
            it.setSoundClickListener {
                // A null value, before showShop has emitted, counts as false, so shop clicks do
                // nothing until the shop is shown.
                if (viewModel.showShop.value == true) {
                    ViewAnimations.runIfElapsed(
                        shopClickedTime,
                        ShopClickAction(this@GameFragment)
                    )
                }
            }
        }

        listOf(
            baseBinding.achievementsIcon,
            baseBinding.achievementsBubble
        ).forEach {
            it.setSoundClickListener {
                viewModel.onAchievementsClicked()
            }
        }

        viewModel.showShopBadge.observe(viewLifecycleOwner, Observer {
            baseBinding.shopBadge.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })

        viewModel.showLeaderBoardBadge.observe(viewLifecycleOwner, Observer {
            baseBinding.leaderboardBadge.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
    }

    private fun getTipBubbleView(info: TipInfo): TextView {
        // Only shop, achievement and league tips have a bubble; any other TipInfo throws
        // IllegalArgumentException.
        return when (info) {
            is ShopTipInfo -> baseBinding.shopBubble
            is AchievementTipInfo -> baseBinding.achievementsBubble
            is LeagueTipInfo -> baseBinding.leagueBubble
            else -> throw IllegalArgumentException()
        }
    }

    protected fun showAchievements(achievements: List<Achievement>, reward: Reward?) {
        childFragmentManager.showDialogIfAbsent("AchievementsDialog", AchievementsDialogCreator(this@GameFragment))
    }

    companion object {
    }

    override fun onAchievementDialogClosed(achievement: Achievement, reward: Reward?) {
        // The daily bonus is offered only when the achievement gave no reward; a reward is
        // animated instead.
        if (reward != null) {
            showRewardHintsTextView()
            rewardHintsWithSoundAndAnimation(reward)
        } else {
            if (shouldShowDailyBonusDialog()) {
                SandmanEvents.FREE_DAILY_BONUS_3.sendEvent()
                FreeDailyBonusDialogFragment.showIfNeeded(this)
            }
        }
    }

    override fun onFreeDailyBonusDialogClosed() {
        Landing.testDailyLoginReward()
    }

    override fun onUndoRemovedDialogClosed(undosCount: Int?) {
    }

    override fun onUndoRemovedButtonClicked() {
        SandmanEvents.UNDO_REMOVED_CLICKED.sendEvent()
    }

    override fun onFreeDailyBonusGotIt(reward: Reward) {
        viewModel.trackDailyBonusOpen()
        rewardHintsWithSoundAndAnimation(reward)
    }

    /**
     * True only if a bonus is waiting and no dialog with FreeDailyBonusDialogFragment.TAG is
     * attached yet, so a second one is not stacked.
     */
    private fun shouldShowDailyBonusDialog(): Boolean =
        viewModel.isDailyFreeBonusAwaiting &&
                childFragmentManager.findFragmentByTag(FreeDailyBonusDialogFragment.TAG) == null

    override fun onPauseMainMenuClicked() {
        openWithInterad { backToMainMenu() }
        viewModel.onPauseMenuClicked(getString(R.string.ingame))
    }

    override fun onPauseResumeClicked() {
        viewModel.onPauseResumeClicked()
        // Resuming from pause is another point where a waiting daily bonus is offered; both events
        // are sent before it is shown.
        if (shouldShowDailyBonusDialog()) {
            SandmanEvents.FREE_DAILY_BONUS_3.sendEvent()
            SandmanEvents.FREE_DAILY_BONUS_2.sendEvent()
            FreeDailyBonusDialogFragment.showIfNeeded(this)
        }
    }

    override fun onGameWonNextClicked() {
        // The activity is finished only when the next mode has an inner view; otherwise the screen
        // stays open.
        if (!SandmanController.nextModeHasNoInnerView()) {
            requireActivity().finish()
        }
    }

    override fun onGameWonBackClicked() {
        // When the next mode has no inner view, the main activity is told not to add a game. The
        // activity is finished in both cases.
        if (SandmanController.nextModeHasNoInnerView()) {
            MainActivity.needToAddGame = false
        }
        requireActivity().finish()
    }

    override fun onGameWonMoreClicked() {
        if (SandmanController.nextModeHasNoInnerView()) {
            MainActivity.needToAddGame = false
        }
        requireActivity().finish()
    }

    override fun onRetryClicked() {
        // The start bonus and the shuffle are set up before the new game is launched with the
        // retry flag, and the current activity is finished last.
        SB.activateStartBonus()
        SandmanController.scheduleVacancyShuffle(requireContext())
        navigateToAnotherGame { putExtra(BUNDLE_EXTRAS_RETRY_LEVEL_GAME, true) }
        requireActivity().finish()
    }

    override fun onBackToLevelClicked() {
        // The game frame args are stored before navigating, so the main activity finds them when
        // it reopens the game.
        MainActivity.setOpenGameFrameArgs(BUNDLE_EXTRAS_OPEN_GAME_FRAME_ARGS, isFromDailyQuest = false)
        navigateToMainActivity(needReopenGame = true)
        requireActivity().finish()
    }

    override fun onWordleWinContinue(reward: Reward?) {
        // A null reward is passed as true. The animation runs only when the reward exists and has
        // rewards.
        viewModel.onWordleWinCompleted(reward == null) {
            if (reward?.hasRewards == true) {
                rewardHintsWithSoundAndAnimation(reward)
            }
        }
    }

    open inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
        override fun onDialogClosed2() {
            viewModel.onDialogClosed()
        }
    }

    private fun AchievementsDialogCreator(
        provider: GameFragment<*, *, *>): AchievementsDialog.Factory {
        return AchievementsDialog.Factory(
            listener = com.obnenor.numberama.game.ui.DialogClosedListener(),
        )
    }

    override fun onNoTurns() {
    }

    /**
     * Records the click time first, then calls the pauseAction hook. The default hook does
     * nothing.
     */
    private open inner class BasePauseAction(private val fragment: GameFragment<*, *, *>) : ViewAnimations.Runnable {
        override fun run() {
            fragment.pauseClickedTime = System.currentTimeMillis()
            pauseAction()
        }

        open fun pauseAction() {
        }
    }

    private inner class ShopClickAction(private val fragment: GameFragment<*, *, *>) : ViewAnimations.Runnable {
        override fun run() {
            // The time is recorded before the shop opens, so the next elapsed check counts from
            // this click.
            fragment.shopClickedTime = System.currentTimeMillis()
            openWithInterad { openShop() }
        }
    }

    /**
     * The leaderboard fields are read once, when the factory is built; each is null when
     * scoreLeaderboard is null.
     */
    class GamePauseDialogFactory(private val clickProvider: GameFragment<*, *, *>): GamePauseDialogFragment.Factory(
        score = clickProvider.viewModel.scoreLeaderboard?.score,
        hasTopPlayerUserImage = clickProvider.viewModel.scoreLeaderboard?.hasTopPlayerUserImage,
        modelIdentifier = clickProvider.viewModel.scoreLeaderboard?.modelIdentifier,
        nickname = clickProvider.viewModel.scoreLeaderboard?.nickname,
        lastName = clickProvider.viewModel.scoreLeaderboard?.lastName,
        platform = clickProvider.viewModel.scoreLeaderboard?.platform
    ) {

        /**
         * The fragment itself receives the pause dialog callbacks.
         */
        override fun getListener(): PauseCallback? {
            return clickProvider
        }
    }

    private inner class PauseClickAction(fragment: GameFragment<*, *, *>) : BasePauseAction(fragment) {
        override fun pauseAction() {
            // Opening pause also closes the game description.
            childFragmentManager.showDialogIfAbsent("GamePauseDialogFragment", GamePauseDialogFactory(this@GameFragment))
            viewModel.onPauseMenuClicked()
            viewModel.closeDescription()
        }
    }

    private inner class BonusAnimationCompleteListener(
        private val callback: CallbackListener?,
        private val action: LoginPopupAction,
        private val context: GameFragment<*, *, *>,
        private val singleEvent: AppEvent
    ) : GameFillBonusAnimationView.AnimationCompleteListener {
        override fun onAnimationComplete() {
            // The login popup logic starts only when the event carries a non-empty popup.
            if (!singleEvent.popup.isNullOrEmpty()) {
                AppEventController.startLoginPopupLogic(
                    context.requireContext(),
                    context.viewLifecycleOwner,
                    context.childFragmentManager,
                    action,
                    singeEvent = singleEvent,
                    parentViewForAnimation = context.baseBinding.mainLayout
                )
            }
            // Runs whether or not a popup was started, so the tool buttons always get the
            // completion signal.
            callback?.invoke()
        }
    }

}
