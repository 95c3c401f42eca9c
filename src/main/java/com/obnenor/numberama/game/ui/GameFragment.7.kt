package com.obnenor.numberama.game.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.board.CellState
import app.game3.AddOrShuffleState
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import game.hints.HintPair
import timer.TimerData
import model.GameState

abstract class GameFragment<F: GameState, FE: CellState,    VM: GameViewModel<F, FE>> : BaseVMFragment<VM>(),
    UserInteractionListener,
    AchievementGrantedDialog.CallbackProvider,
    GamePauseDialogFragment.PauseCallbackProvider,
    GameWonDialogFragment.CallbackProvider,
    GameTooMuchElementsDialogFragment.CallbackProvider,
    WordleWinDialog.WinCallbackProvider,
    FreeDailyBonusDialogFragment.CallbackProvider,
    UndoRemovedDialogFragment.CallbackProvider,
    NewLeagueDialogFragment.CallbackHost{

    /**
     * Tied to the main looper, so anything posted here runs on the UI thread and may touch views.
     */
    private val handHandler = Handler(Looper.getMainLooper())

    //views shown and enabled only after the tutorial is finished
    private lateinit var topGameControls: List<View>

    //views shown only while the tutorial is running
    private lateinit var tutorialDimViews: List<View>


    private fun setupTopControls() {
        with(baseBinding) {
            topGameControls = listOf(
                pauseButton,
                leagueProgress.root,
                pointsView,
                imvLeague,
                achievementsIcon,
                shopButton,
                btnTutorial
            )
        }
    }

    /**
     * topGameControls and tutorialDimViews are lateinit, so both must be assigned before
     * isTutorialFinishedData delivers a value, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private fun setupTutorial() {
        with(viewModel) {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
            // not the fragment.
            isTutorialFinishedData.observe(viewLifecycleOwner) {
                val isTutorialFinished: Boolean = it

                with(baseBinding) {
                    tutorialHintView.isVisible = !isTutorialFinished

                    // The header and top controls use INVISIBLE and keep their layout space, while
                    // the hint view uses GONE and collapses.
                    gameHeaderView.isInvisible = !isTutorialFinished

                    gameToolsButtons.visibility = if (isTutorialFinished) View.VISIBLE else View.INVISIBLE

                    tutorialDimViews.forEach {
                        it.isVisible = !isTutorialFinished
                    }

                    topGameControls.forEach {
                        // Visibility and enabled state both follow the same flag, so a hidden
                        // control is also disabled.
                        it.isInvisible = !isTutorialFinished
                        it.isEnabled = isTutorialFinished
                    }

                    // This runs on every delivery of true, including a redelivery to a recreated
                    // view, so setupAfterTutorial can run more than once.
                    if (isTutorialFinished) {
                        setupAfterTutorial()
                        // Drops every runnable still queued on handHandler, so no pending hand
                        // step can run after the tutorial has ended.
                        handHandler.removeCallbacksAndMessages(null)
                        tutorialArrowsView.stop()
                        tutorialHandView.stop()
                    }
                }
            }

            currentTutorialStepDescription.observe(viewLifecycleOwner){ description ->

                baseBinding.tutorialHintView.let{
                    with(it){
                        showHint(
                            text = description.text,
                            position = description.position,
                            arrowSide = description.arrowSide
                        )
                    }
                }

            }

            startHandAnimationEvent.observe(viewLifecycleOwner){ hint: HintPair ->
                startHandAnim(hint)
            }
            stopHandAnimationEvent.observe(viewLifecycleOwner){
                stopHandAnim()
            }
            startArrowAnimationEvent.observe(viewLifecycleOwner){ hint: HintPair ->
                startArrowAnim(hint)
            }
            addButtonTutorialEvent.observe(viewLifecycleOwner) { fingerClickAdd ->
                with(baseBinding) {
                    gameToolsButtons.isVisible = true
                    // Every tool is disabled first and then only add is re-enabled, so reversing
                    // these steps would leave add disabled.
                    gameToolsButtons.allTools.forEach {
                        it.isEnabled = false
                    }
                    gameToolsButtons.addView.isEnabled = true
                    // The highlight is applied only when the event asks for a finger tap on add.
                    if (fingerClickAdd) {
                        gameToolsButtons.addView.highlight(true)
                    }
                }
            }
            shuffleButtonTutorialEvent.observe(viewLifecycleOwner) {
                with(baseBinding) {
                    gameToolsButtons.isVisible = true
                    gameToolsButtons.allTools.forEach {
                        it.isEnabled = false
                    }
                    gameToolsButtons.shuffleView.highlight(true)
                    gameToolsButtons.updateAddOrShuffleVisibility(AddOrShuffleState.SHUFFLE)
                }
            }

            disableBoostersTutorialEvent.observe(viewLifecycleOwner) {
                with(baseBinding) {
                    gameToolsButtons.isVisible = true
                    gameToolsButtons.allTools.forEach {
                        it.isEnabled = false
                    }
                }
            }

            setupBannerTutorialEvent.observe(viewLifecycleOwner){
                setupAdsWithVM()
            }

            clearGameFieldDiffHistoryEvent.observe(viewLifecycleOwner){
                fieldView.fieldState.clearDiffHistory()
            }

            showTutorialCompletedEvent.observe(viewLifecycleOwner){

                // GONE removes the skip button so it cannot be tapped once the completion popup is
                // shown.
                with(tutorialBinding){
                    btnSkipTutorial.visibility = View.GONE
                }

                baseBinding.tutorialDimView.visibility = View.VISIBLE
                baseBinding.tutorialWinPopup.visibility = View.VISIBLE
                baseBinding.tutorialBtnFinish.visibility = View.VISIBLE
            }
        }

        tutorialBinding.btnSkipTutorial.setOnClickListener {
            // In tutorial-only mode, skipping leaves by clearing router history instead of
            // notifying the view model.
            if (viewModel.isTutorialOnlyMode()){
                router.clearHistory()
            } else {
                viewModel.skipTutorialClicked()
                baseBinding.tutorialArrowsView.stop()
                baseBinding.tutorialHandView.stop()
            }
        }

        baseBinding.tutorialBtnFinish.setOnClickListener {
            router.clearHistory()
        }

        with(viewModel){
            showTimerView.observe(viewLifecycleOwner){ timerData: TimerData ->
                with(baseBinding){
                    timeView.isVisible = true
                    timeView.setupTimer(timerData)
                }
            }
            stopTimerView.observe(viewLifecycleOwner){
                baseBinding.timeView.stopTimer()
            }
        }

    }

    /**
     * Forwards any dialog close to the view model through onDialogClosed.
     */
    inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
        override fun onDialogClosed2() {
            viewModel.onDialogClosed()
        }

    }

    companion object{
    }
};
