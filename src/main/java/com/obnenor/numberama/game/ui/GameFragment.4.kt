package com.obnenor.numberama.game.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.prize.GetPrizeDialogFragment
import com.obnenor.numberama.game.dialogs.prize.RewardArgsInitializer
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.ui.views.ExplodeAnimator
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import app.ui.gesture.GestureCallbacks
import app.board.CellState
import board.GameEnd
import leagues.isLeague1
import app.popup.CampaignPresenter
import viewutil.pulseScale
import viewutil.setFragmentArguments
import points.ScoreSource
import gamestate.GameState
import com.obnenor.numberama.game.ui.GameFieldView
import gamefield.TouchAction
import javax.inject.Inject
import kotlin.math.max

/**
 * Base screen for a game mode: binds the field view and dialogs to the view model, and implements
 * each dialog's callback interface so dialogs can reach it.
 */
abstract class GameFragment<F : GameState, FE : CellState, VM : GameViewModel<F, FE>> :
    BaseVMFragment<VM>(),
    UserInteractionListener,
    AchievementGrantedDialog.CallbackProvider,
    GamePauseDialogFragment.PauseCallbackProvider,
    GameWonDialogFragment.CallbackProvider,
    GameTooMuchElementsDialogFragment.CallbackProvider,
    WordleWinDialog.WinCallbackProvider,
    FreeDailyBonusDialogFragment.CallbackProvider,
    UndoRemovedDialogFragment.CallbackProvider,
    NewLeagueDialogFragment.CallbackHost {

    @Inject
    lateinit var campaignPresenter: CampaignPresenter
        protected set

    private val explodeAnimator = ExplodeAnimator()
    private val handHandler = Handler(Looper.getMainLooper())
    lateinit var fieldView: GameFieldView
        protected set
    private var isConfigurationChange = false

    @Inject
    lateinit var leagueBadgeHelper: LeagueBadgeHelper
        protected set

    /**
     * Forwards any dialog close to the view model so it can resume its own flow.
     */
    inner class DialogCloseHandler : BaseDialogFragment.OnDialogClosedListener {
        override fun onDialogClosed() {
            viewModel.onDialogClosed()
        }
    }

    private fun setupGameFieldWithVM() {
        fieldView.setGameFieldGestureCallbacks(object : GestureCallbacks {
            override fun onElementClick(index: Int) {
                viewModel.onItemSelected(index, TouchAction.CLICK)
            }

            override fun onEmptyTap() {
                viewModel.onEmptyFieldClicked()
            }

            override fun onRangeChanged(startIndex: Int, endIndex: Int) {
                viewModel.onItemHovered(startIndex, endIndex)
            }

            override fun onScrollStart() {
                viewModel.onHoverFinished()
            }
        })
        fieldView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        fieldView.setOnSwapItemsChanged {
            viewModel.onSwapItemsChanged(it)
        }
        viewModel.fieldStateChangeData.observe(viewLifecycleOwner,
            ObserverAdapter { fieldView.updateFieldState(it) })

        viewModel.cancelFieldLongPress.observe(viewLifecycleOwner, ObserverAdapter {
            fieldView.gameFieldGestureDetector.isLongPressActive = false
        })

        viewModel.newPairWithPointsEvent
            .observe(viewLifecycleOwner) { (newPair, pointsData) ->
                val activity = activity ?: return@observe
                // A pair was found, so pending hand hints and tutorial arrows are cancelled before
                // the explosion starts.
                handHandler.removeCallbacksAndMessages(null)
                baseBinding.tutorialArrowsView.stop()
                baseBinding.tutorialHandView.reset()

                // Explosions read the "before" index and number, so they must run before
                // applyStateChange replaces those cells.
                listOf(newPair.first, newPair.second).forEach { item ->
                    explodeAnimator.explode(
                        parent = activity,
                        fieldView = baseBinding.fieldViewContainer,
                        fieldElement = fieldView.getPointFor(item.before.index),
                        drawableIndex = item.before.number.value,
                        direction = fieldView.getDirectionFor(item.before),
                    )
                }
                fieldView.applyStateChange(newPair)

                // show points animation in correct position

                // do not show points animation for tutorial
                if (pointsData.type == ScoreSource.TUTORIAL)
                    return@observe

                // Points appear at the second cell's old index.
                showPointsOverlayAnimation(newPair.second.before.index, pointsData)
            }
        viewModel.bombAnchorWithPointsEvent.observe(viewLifecycleOwner, ObserverAdapter {
            showPointsOverlayAnimation(it.first, it.second)
        })
        viewModel.bombSize.observe(viewLifecycleOwner, ObserverAdapter {
            fieldView.setBomSize(it)
        })
        viewModel.snowFlakesEnabled.observe(viewLifecycleOwner, ObserverAdapter {
            baseBinding.gameHeaderView.setSnowFlakesEnabled(it)
        })
    }

    private fun setupGameStateWithVM() {
        viewModel.showGameEndedDialog.observe(viewLifecycleOwner, ObserverAdapter {
            when (it.reason) {
                GameEnd.CLASSIC_FIELD_NOT_CLEARED -> showGameLooseNoPairsClassicDialog()
                GameEnd.EMPTY_FIELD -> showGameWonDialog(it)
                // No dialog is opened here for this reason.
                GameEnd.NO_MORE_MOVES -> {}
                GameEnd.TOO_MUCH_ELEMENTS -> showTooMuchElementsDialog()
                else -> {}
            }
        })
        viewModel.pointsData.first.observe(viewLifecycleOwner, ObserverAdapter {
            baseBinding.pointsView.setPoints(it)
        })
        viewModel.pointsData.second.observe(viewLifecycleOwner, ObserverAdapter {
            baseBinding.pointsView.animatePointsChange(it.points)
            baseBinding.multiplierTextView.pulseScale(0L)
        })
        viewModel.showPauseDialog.observe(viewLifecycleOwner, Observer {
            // While the flag is set, exactly one pause event is swallowed and the flag is cleared.
            if (isConfigurationChange) {
                isConfigurationChange = false
                return@Observer
            }
            // pause only when this fragment is the topmost visible screen and no other dialog is shown
            val fragment = requireActivity().supportFragmentManager.fragments.asReversed()
                .firstOrNull { !it.isHidden && it is BaseFragment } ?: return@Observer
            val anyDialogInProcess = listOf(
                childFragmentManager.findFragmentByTag("game_loose_tetris_dlg"),
                requireActivity().supportFragmentManager.findFragmentByTag("return_reward"),
                requireActivity().supportFragmentManager.findFragmentByTag("NoInternetBlockDialog"),
                childFragmentManager.findFragmentByTag("MigrateUndoDialogFragment"),
                childFragmentManager.findFragmentByTag("game_won_dlg"),
                childFragmentManager.findFragmentByTag("MiniTutorialDialogFragment"),
                childFragmentManager.findFragmentByTag("DailyFreeBonusDialogFragment"),
                childFragmentManager.findFragmentByTag(AchievementGrantedDialog::class.java.simpleName),
                childFragmentManager.findFragmentByTag(NewLeagueDialogFragment::class.java.simpleName),
            )
            val isToday = comeBackBonusManager.isNewDay()
            // Pause is shown only when this fragment is on top and none of the listed dialogs
            // exist.
            if (fragment == this && anyDialogInProcess.all { it == null }) {
                // On a new day the pause dialog is never shown.
                if (!isToday) {
                    // Any open campaign dialog is dismissed first so it does not stack with the
                    // pause dialog.
                    campaignPresenter.dialog?.let { campaignPresenter.dismissDialog(it) }
                    showPauseDialog(true)
                }
            }
        })

        viewModel.showEndPrizeDialog.observe(viewLifecycleOwner, ObserverAdapter {
            // The pause dialog is closed before the prize dialog opens.
            closePauseDialog()

            // The tag check keeps a repeated event from opening a second prize dialog.
            if (childFragmentManager.findFragmentByTag(GetPrizeDialogFragment::class.java.simpleName) == null) {
                val dialogFragment = GetPrizeDialogFragment()
                dialogFragment.setFragmentArguments(RewardArgsInitializer(it))
                dialogFragment.setOnContinueClick(PrizeContinueListener(dialogFragment, this@GameFragment))
                dialogFragment.show(
                    childFragmentManager,
                    GetPrizeDialogFragment::class.java.simpleName
                )
            }
        })

        viewModel.leagueStatusData.observe(viewLifecycleOwner, ObserverAdapter { leagueStatus ->
            val isLeague1 = leagueStatus.league.isLeague1()
            val league = leagueStatus.league

            if (!isLeague1) {
                val widthDP = resources.getDimensionPixelSize(R.dimen.league_indicator_width_dp)
                val heightPx = resources.getDimension(R.dimen.league_indicator_height_px)
                // This ratio is a floor on the shown progress, so a low league score still fills
                // part of the bar.
                val percent = ((widthDP / heightPx) * 100f).toInt()

                val leaguePoints = leagueStatus.points
                val leaguePointsMin = league.minPoints
                // Every league other than league 1 must have a maxPoints; a null here throws.
                val leaguePointsMax = league.maxPoints!!
                val newPercent =
                    (leaguePoints - leaguePointsMin) / (leaguePointsMax - leaguePointsMin).toFloat() * 100f
                val valuePercent = max(percent, newPercent.toInt())
                baseBinding.leagueProgress.root.setProgress(valuePercent)
                baseBinding.imvLeague.isVisible = true

                // place the league badge right before the points view
                val set = ConstraintSet()
                set.clone(baseBinding.gameSceneConstraintLayout)
                // START is cleared so the badge is held only by its END link to pointsView.
                set.clear(R.id.imvLeague, ConstraintSet.START)
                set.connect(
                    R.id.imvLeague, ConstraintSet.END,
                    R.id.pointsView, ConstraintSet.START,
                )
                set.applyTo(baseBinding.gameSceneConstraintLayout)
            } else {
                // League 1 always shows zero progress; the badge animation below still runs for
                // every league.
                baseBinding.leagueProgress.root.setProgress(0)
            }

            leagueBadgeHelper.animate(baseBinding.imvLeague, viewLifecycleOwner.lifecycle, league)
        })
    }

    companion object

}
