package com.obnenor.numberama.game.ui

import com.obnenor.numberama.game.ui.GameFieldView
import gamefield.FieldSelectionMode
import gamemodel.GameState
import app.board.CellState
import app.support.ActiveRequestCounter
import app.navigation.ScreenRouter
import extensions.setFragmentArguments
import extensions.getScreenCenter
import extensions.dpToPxInt
import app.popup.CampaignPresenter
import promo.ComebackBonusManager
import game.hints.HintPair
import badges.BadgeAnimationController
import features.FeaturesRepository
import reward.RewardCallback
import rewardanimation.LifecycleRewardCallback

import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.transition.TransitionManager
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.databinding.GameFragmentBinding
import com.obnenor.numberama.databinding.GameHeaderViewBinding
import com.obnenor.numberama.databinding.GameToolsButtonsBinding
import com.obnenor.numberama.databinding.TutorialHintViewBinding
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.TooMuchElementsArgs
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.views.GameNotificationBubbleView
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog

import javax.inject.Inject

@StabilityInferred(parameters = 0)
abstract class GameFragment<F: GameState, FE: CellState, VM: GameViewModel<F, FE>>
    : BaseVMFragment<VM>(),
    UserInteractionListener,
    AchievementGrantedDialog.CallbackProvider,
    GamePauseDialogFragment.PauseCallbackProvider,
    GameWonDialogFragment.CallbackProvider,
    GameTooMuchElementsDialogFragment.CallbackProvider,
    WordleWinDialog.WinCallbackProvider,
    FreeDailyBonusDialogFragment.CallbackProvider,
    UndoRemovedDialogFragment.CallbackProvider,
    NewLeagueDialogFragment.CallbackHost
{
    companion object

    // Inject
    @Inject
    protected lateinit var comeBackBonusManager: ComebackBonusManager
    @Inject
    protected lateinit var campaignPresenter: CampaignPresenter
    @Inject
    protected lateinit var featuresRepository: FeaturesRepository
    @Inject
    protected lateinit var leagueBadgeHelper: LeagueBadgeHelper
    @Inject
    protected lateinit var badgeAnimationController: BadgeAnimationController
    @Inject
    protected lateinit var ltoSoundHelper: LtoSoundHelper
    @Inject
    protected lateinit var advertizer: Advertizer
    @Inject
    protected lateinit var dialogObserver: ActiveRequestCounter
    @Inject
    protected lateinit var router: ScreenRouter

    /// Layout
    override val layoutResId: Int = R.layout.game_fragment

    /// UI
    protected lateinit var fieldView: GameFieldView
    private var tooMuchElementsDialog: DialogFragment? = null
    private var gameNotificationBubbleView: GameNotificationBubbleView? = null

    // Bindings
    open val baseBinding: GameFragmentBinding by viewBinding(GameFragmentBinding::bind)
    open val toolsBinding: GameToolsButtonsBinding by viewBinding(GameToolsButtonsBinding::bind, R.id.gameToolsButtons)
    open val tutorialBinding: TutorialHintViewBinding by viewBinding(TutorialHintViewBinding::bind, R.id.tutorialHandView)
    open val headerBinding: GameHeaderViewBinding by viewBinding(GameHeaderViewBinding::bind, R.id.gameHeaderView)

    /// Life cycle
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isConfigurationChange = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Relies on the base class inflating layoutResId and so never returning null here.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        // Create game field view
        val fieldView = createGameFieldView(view.context)
        // fieldView is lateinit and is read by the helpers below, so it must be set here before
        // any of them run.
        this.fieldView = fieldView
        (view.findViewById<ViewGroup>(R.id.gameFieldContainer)).addView(fieldView)

        return view
    }

    override fun onDestroy() {
        // The view model is only called when isVMInitialized reports it exists.
        if (isVMInitialized) viewModel.onDestroy()
        super.onDestroy()
    }

    /// Misc
    override fun onBackPressed(): Boolean {
        // While the pause dialog is showing, back leaves for the menu. Otherwise the view model
        // decides what back does.
        if (childFragmentManager.findFragmentByTag("pause_dlg") == null) {
            viewModel.onBackPressed()
        } else {
            viewModel.returnToMenu()
        }
        // Back presses are always consumed here.
        return true
    }

    override fun onApplyTopInset(topMargin: Int, view: View) {
        // Top inset is applied as header margin only if it is greater than 20dp
        if (topMargin > dpToPxInt(20)) {
            baseBinding.gameHeaderView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin
            }
        }
    }

    /// Dialog utils
    override fun gameWonCallback() = object : GameWonDialogFragment.Callback {
    }

    private fun showTooMuchElementsDialog() {
        // The last dialog is kept so a second request does nothing while it is still added. After
        // it is dismissed, a new one is created.
        if (tooMuchElementsDialog != null && tooMuchElementsDialog!!.isAdded) return

        val gameMode = getGameTypeWithMode()
        val fragment = GameTooMuchElementsDialogFragment().apply {
            setFragmentArguments(TooMuchElementsArgs(gameMode))
        }
        tooMuchElementsDialog = fragment

        showWithVM(fragment, "game_loose_too_much_elements_dlg")
    }

    override fun muchElementsCallback() = object : GameTooMuchElementsDialogFragment.Callback {
    }

    override fun freeDailyBonusCallback() = object : FreeDailyBonusDialogFragment.Callback {
    }

    override fun achievementGrantedCallback() = object : AchievementGrantedDialog.Callback {
    }

    override fun newNewLeagueDialogCallback() = object : NewLeagueDialogFragment.Callback {
    }

    override fun codeGameWinCallback(): WordleWinDialog.WinCallback {
        return object : WordleWinDialog.WinCallback {
            /**
             * Ties the falling-reward animation callback to the view lifecycle rather than to the
             * fragment's lifecycle.
             */
            override fun getRewardCallback(): RewardCallback =
                LifecycleRewardCallback(
                    viewLifecycleOwner.lifecycle,
                    baseBinding.gameToolsButtons.rewardFallingAnimationCallback
                )
        }
    }

    /// Misc
    fun getToolViewLocation(tool: BoosterType): Point {
        // The when is exhaustive over BoosterType, so a new booster type needs its own button
        // branch here.
        return when(tool) {
            BoosterType.HINTS -> toolsBinding.gameHintsButton.getScreenCenter()
            BoosterType.UNDO -> toolsBinding.reverseActionButton.getScreenCenter()
            BoosterType.BOMB -> toolsBinding.gameBombsButton.getScreenCenter()
            BoosterType.SWAP -> toolsBinding.gameSwapButton.getScreenCenter()
            BoosterType.ADD -> toolsBinding.plusButton.getScreenCenter()
        }
    }

    // -------------- internal ------------------------------------------------------------------------------

    private fun startNoPairsButtonsAnimation() {
        // Clears any earlier cycle first. Otherwise two chains of posted highlights would run side
        // by side.
        stopNoPairsButtonsAnimation()

        // Must be set after the stop call above, because that call resets the flag to false.
        buttonAnimationActive = true

        val onScreenButtons = listOf(
            baseBinding.gameToolsButtons.addView,
            baseBinding.gameToolsButtons.shuffleView,
            baseBinding.gameToolsButtons.bombsView,
            baseBinding.gameToolsButtons.swapsView
        ).filter {
            it.isEnabled && it.visibility == View.VISIBLE
        }

        var currentIndex = 0

        // Highlights the enabled buttons one after another, starting over after the last one
        fun animateCurrentButton() {
            // Wraps to the first button after the last, so the highlight cycles through the
            // buttons for as long as the animation stays active.
            if (currentIndex >= onScreenButtons.size) {
                currentIndex = 0
            }
            // getOrNull returns null when no button is enabled and visible, so an empty list ends
            // the cycle at once instead of throwing.
            onScreenButtons.getOrNull(currentIndex++)?.let {
                // The next highlight is only queued while the animation flag is set and no dialog
                // is shown. A null dialog state counts as "not shown".
                if (buttonAnimationActive && viewModel.isDialogShown.value != true) {
                    // Each step is posted on buttonsAnimationHandler so that
                    // stopNoPairsButtonsAnimation can cancel a step that is still pending.
                    buttonsAnimationHandler.post {
                        // The next button is only started from the highlight's completion
                        // callback, so only one button is highlighted at a time.
                        it.highlight { animateCurrentButton() }
                    }
                }
            }
        }

        animateCurrentButton()
    }

    private fun stopNoPairsButtonsAnimation() {
        buttonAnimationActive = false
        // Drops queued highlight steps before the visible highlights are stopped, so no step can
        // restart a button after this point.
        buttonsAnimationHandler.removeCallbacksAndMessages(null)
        baseBinding.gameToolsButtons.addView.stopHighlight()
        baseBinding.gameToolsButtons.hintsView.stopHighlight()
        baseBinding.gameToolsButtons.shuffleView.stopHighlight()
        baseBinding.gameToolsButtons.bombsView.stopHighlight()
        baseBinding.gameToolsButtons.swapsView.stopHighlight()
    }

    private fun updateBombActivationViewVisibility(controllerSelectionMode: FieldSelectionMode, animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(baseBinding.gameBombActivationView)
        }
        // The bomb hint stays hidden while the bomb controller is still animating, even in bomb
        // selection mode.
        val showView = controllerSelectionMode == FieldSelectionMode.BOMB_SELECTION &&
            !fieldView.bombController.state.animation.isAnimating()

        baseBinding.gameBombActivationView.isGone = !showView
    }

    private fun updateSwapActivationViewVisibility(controllerSelectionMode: FieldSelectionMode, animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(baseBinding.gameBombActivationView)
        }
        baseBinding.gameSwapActivationView.isGone = controllerSelectionMode != FieldSelectionMode.SWAP_SELECTION
    }

    private fun startHandAnim(hint: HintPair) {
        // Cancels a pending hand animation so that only the latest hint is animated, 250 ms after
        // the request.
        handHandler.removeCallbacksAndMessages(null)
        handHandler.postDelayed({
            val startP = fieldView.getElementPosition(hint.first.index)
            val endP = fieldView.getElementPosition(hint.second.index)
            baseBinding.tutorialHandView.animateHand(startP, endP)
        }, 250L)
    }

    private fun stopHandAnim() {
        handHandler.removeCallbacksAndMessages(null)
        baseBinding.tutorialHandView.hideHand()
    }

    private fun stopSwapTutorial() {
        fieldView.setTutorialMode(false)
        fieldView.setCurrentTutorialElement(null)
        handHandler.removeCallbacksAndMessages(null)
        baseBinding.tutorialHandView.hideHand()
    }

    private fun stopPendingAchievementBounce() {
        val handler = baseBinding.achievementsIcon.handler
        // The view's handler is null while the view is not attached, and then there is nothing to
        // cancel.
        handler?.removeCallbacksAndMessages(null)
    }

    private fun startArrowAnim(hp: HintPair) {
        // A width of zero or less means the field is not measured yet. The call is retried every
        // 20 ms until the width is positive.
        val cellWidth = fieldView.numberBlockWidth.takeIf { it > 0 }
        if (cellWidth != null) {
            val startP = fieldView.getElementPosition(hp.first.index)
            val endP = fieldView.getElementPosition(hp.second.index)
            baseBinding.tutorialArrowsView.showArrows(startP, endP, cellWidth, 0)
        } else {
            // Field is not measured yet, try again shortly
            arrowHandler.postDelayed({ startArrowAnim(hp) }, 20L)
        }
    }

    fun hideNotificationBubble() {
        viewModel.setMiniTutorialIsShown(false)
        gameNotificationBubbleView?.let {
            baseBinding.gameSceneConstraintLayout.removeView(it)
        }
    }

    // Same as hideNotificationBubble, and it also stops the no-pairs button highlighting.
    fun hideNoPairsLeftDialog() {
        viewModel.setMiniTutorialIsShown(false)
        gameNotificationBubbleView?.let {
            baseBinding.gameSceneConstraintLayout.removeView(it)
        }
        stopNoPairsButtonsAnimation()
    }

    // A Handler built without arguments uses the looper of the thread that creates the fragment.
    private val arrowHandler = Handler()
    private val handHandler = Handler()
    private val buttonsAnimationHandler = Handler()
    private var isConfigurationChange: Boolean = false
    private var buttonAnimationActive = false

    open inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
        /**
         * Final, so subclasses always forward dialog closing to the view model.
         */
        final override fun onDialogClosed() {
            viewModel.onDialogClosed()
        }
    }
}
