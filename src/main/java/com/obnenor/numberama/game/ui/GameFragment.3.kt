package com.obnenor.numberama.game.ui

import field.FieldSelectionMode
import field.FieldView
import Ae.p_2
import app.board.CellState
import app.sound.SoundEffect
import screen.isLandscape
import threading.subscribeOnIo
import tutorial.MiniTutorialPopupData
import android.view.View
import androidx.transition.TransitionManager
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombZoneSelection
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import state.GameState

// This excerpt is part 3 of a longer class. It holds the setup of the bomb, description popup and
// dimming views, and the event wiring they need. The rest of the class is in other parts.
// Members used here and declared elsewhere:
//   val viewModel: GameViewModel<F, FE>
//   val baseBinding: GameFragmentBinding
//   fun observeAdd()
//   fun setupHintsWithVM()
//   fun setupMiniTutorialHighLight()
//   fun setupSwapsWithVM()
//   fun setupUndosWithVM()
//   fun showDescriptionPopup(String, Int?, String?, (() -> Unit)?)
//   fun stopHandAnim()
//   fun stopSwapTutorial()
//   fun updateBombActivationViewVisibility(FieldSelectionMode, Boolean)
//   fun updateSwapActivationViewVisibility(FieldSelectionMode, Boolean)
abstract class GameFragment<F : GameState, FE : CellState,
    VM : GameViewModel<F, FE>> :
    BaseVMFragment<VM>(),
    UserInteractionListener,
    AchievementGrantedDialog.CallbackProvider,
    GamePauseDialogFragment.PauseCallbackProvider,
    GameWonDialogFragment.GameWonCallbackProvider,
    GameTooMuchElementsDialogFragment.TooMuchElementsCallbackProvider,
    WordleWinDialog.WinCallbackProvider,
    FreeDailyBonusDialogFragment.CallbackProvider,
    UndoRemovedDialogFragment.UndoCallbackProvider,
    NewLeagueDialogFragment.CallbackHost {

    /**
     * Assigned by subclasses and read directly in setupBombsWithVM, so it must be set before
     * setupBoosters runs.
     */
    lateinit var fieldView: FieldView
        protected set

    private lateinit var tutorialDimViews: List<View>
    private lateinit var dimViews: List<View>
    private var gameDescriptionPopup: GameDescriptionPopup? = null

    inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
        override fun onDialogClosed() {
            viewModel.onDialogClosed()
        }
    }

    /**
     * Holds the bomb zone selection taken when the activate button was tapped and passes it to the
     * view model together with the field view.
     */
    private inner class ActivateBombAction(private val round: BombZoneSelection) : () -> Unit {
        override fun invoke() {
            viewModel.onBombActivated(round, fieldView)
        }
    }

    /**
     * The emitted value is ignored. If a description popup is already showing, the field hint is
     * dropped rather than replacing it.
     */
    private inner class FieldHintPopupAction : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                return
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_click_on_field),
                R.drawable.field_tutorial_arrow_down
            )
        }
    }

    private inner class MiniTutorialStartAction : () -> Unit {
        override fun invoke() {
            viewModel.onMiniTutorialPopupClosed()
        }
    }

    /**
     * Unlike the other popup actions, this dismisses any popup already showing, so the swap hint
     * always appears and its close callback can reach the view model.
     */
    private inner class SwapTutorialPopupAction : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                gameDescriptionPopup?.dismiss()
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_use_swaps), R.drawable.swap_popup_arrow_down
            ) {
                viewModel.onSwapsTutorialPopupClosed()
            }
        }
    }

    private inner class FirstLastPairPopupAction : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                return
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_first_last_elements),
                R.drawable.field_tutorial_arrow_up
            )
        }

    }

    /**
     * If another popup is already showing, nothing is shown and onDefaultBombSelection is not
     * called for this emission.
     */
    private inner class PopupDialog : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                return
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_bombs_counter),
                R.drawable.search_field
            ) {
                viewModel.onDefaultBombSelection()
            }
        }

    }

    private fun setupBombsWithVM() {
        baseBinding.gameToolsButtons.bombsView.apply {
            setOnButtonTappedListener(soundFunction1 { tapped: Boolean ->
                viewModel.onBombClicked(tapped)
            })
        }
        viewModel.resetBombTimer.observe(viewLifecycleOwner) {
            baseBinding.gameToolsButtons.bombsView.resetBombTimer()
        }
        baseBinding.gameBombActivationView.apply {
            // Cancelling dismisses any open popup, leaves bomb selection and restarts the mini
            // tutorial timer, in that order.
            setOnCancelClick(soundFunction0 {
                gameDescriptionPopup?.dismiss()
                viewModel.onBombSelectionCancelled()
                viewModel.startMiniTutorialTimer()
            })
            // The activate button plays its own bomb sound through doWithSound
            setOnActivateClick {
                gameDescriptionPopup?.dismiss()
                // With no bomb zone selected, the tap only dismisses the popup. No sound plays and
                // no bomb is activated.
                fieldView.getBombZoneSelection()?.let {
                    doWithSound(SoundEffect.Bomb, ActivateBombAction(it))
                }
            }
        }
        // Bomb and swap selection both hide the tool row and background layer and show the dim
        // views. Every other mode reverses this.
        viewModel.gameFieldViewMode.observe(viewLifecycleOwner) {
            fieldView.setGameFieldViewMode(it)
            stopSwapTutorial()
            stopHandAnim()
            val bombSelection = it == FieldSelectionMode.BOMB_SELECTION
            val swapSelection = it == FieldSelectionMode.SWAP_SELECTION
            val needToHideView = bombSelection || swapSelection

            // Must come before the visibility changes below so that they animate inside the
            // constraint layout.
            TransitionManager.beginDelayedTransition(baseBinding.gameSceneConstraintLayout)
            baseBinding.gameToolsButtons.visibility =
                if (needToHideView) View.INVISIBLE else View.VISIBLE
            // Resets each active tool button to VISIBLE, so it shows again whenever the container
            // becomes visible.
            baseBinding.gameToolsButtons.getActiveTools().forEach { toolButton ->
                toolButton.visibility = View.VISIBLE
            }
            baseBinding.bgLayer2.visibility = if (needToHideView) View.INVISIBLE else View.VISIBLE
            // The header and banner are hidden during selection only in landscape. In portrait
            // they stay as they are.
            if (requireContext().isLandscape) {
                baseBinding.gameHeaderView.visibility =
                    if (needToHideView) View.INVISIBLE else View.VISIBLE
                baseBinding.bannerContainer.visibility =
                    if (needToHideView) View.INVISIBLE else View.VISIBLE
            }
            updateBombActivationViewVisibility(it, false)
            updateSwapActivationViewVisibility(it, false)
            // Dim views are GONE outside selection modes. dimViews is lateinit, so setupDim must
            // run before this observer first fires.
            dimViews.forEach {
                it.visibility = if (needToHideView) View.VISIBLE else View.GONE
            }
        }
        // Shows the bomb counter popup after a 100 ms delay. The subscription is held in
        // onDestroyViewDisposable with the other view-bound subscriptions.
        viewModel.showDefaultBombSelection.observe(viewLifecycleOwner) {
            onDestroyViewDisposable.add(
                p_2.just(1)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .subscribeOnIo()
                    .subscribe(PopupDialog())
            )
        }
        // Emits only when the zone's active state changes. If the view mode has no value yet, the
        // change is ignored.
        onDestroyViewDisposable.add(fieldView.bombController.selection.zone.activeState.distinctUntilChanged()
            .subscribe {
                viewModel.gameFieldViewMode.value?.let { viewMode ->
                    updateBombActivationViewVisibility(viewMode, true)
                }
            })
        viewModel.bombsState.observe(viewLifecycleOwner) { bombState ->
            baseBinding.gameToolsButtons.bombsView.setBombsState(bombState)
        }
        viewModel.bombsEnabledState.observe(viewLifecycleOwner) {
            baseBinding.gameToolsButtons.bombsView.isEnabled = it
        }
        // The explode button is enabled only while the field reports a bomb selection.
        onDestroyViewDisposable.add(
            fieldView.hasBombSelectionObs.subscribe {
                baseBinding.gameBombActivationView.explodeBtn.isEnabled = it
            })
        onDestroyViewDisposable.add(
            fieldView.selectionMovedObs.subscribe {
                soundEffectPlayer.play(SoundEffect.SquareMove)
            })
    }

    /**
     * setupBombsWithVM subscribes to fieldView at once, so fieldView must be assigned before this
     * runs.
     */
    private fun setupBoosters() {
        setupHintsWithVM()
        setupUndosWithVM()
        setupBombsWithVM()
        setupSwapsWithVM()
        setupMiniTutorialHighLight()
        observeAdd()
    }

    /**
     * The FIRST_LAST_ELEMENTS, FIELD and SWAPS_BUTTON popups are shown after a 100 ms delay.
     * MAKE_PAIR, HINTS and UNDO are shown at once.
     */
    private fun setupDescriptionPopup() {
        viewModel.showMiniTutorial.observe(viewLifecycleOwner) {
            when (it.type) {
                MiniTutorialPopupData.MiniTutorialPopupType.FIRST_LAST_ELEMENTS -> {
                    onDestroyViewDisposable.add(
                        p_2.just(1)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOnIo()
                            .subscribe(FirstLastPairPopupAction())
                    )
                }
                MiniTutorialPopupData.MiniTutorialPopupType.FIELD -> {
                    onDestroyViewDisposable.add(
                        p_2.just(1)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOnIo()
                            .subscribe(FieldHintPopupAction())
                    )
                }
                // Only MAKE_PAIR gets a button label. Closing it reports to the view model through
                // MiniTutorialStartAction.
                MiniTutorialPopupData.MiniTutorialPopupType.MAKE_PAIR ->
                    showDescriptionPopup(
                        getString(R.string.mini_tutorial_make_pair),
                        R.drawable.make_pair_arrow_up,
                        getString(R.string.mini_tutorial_next),
                        MiniTutorialStartAction()
                    )
                MiniTutorialPopupData.MiniTutorialPopupType.HINTS -> showDescriptionPopup(
                    getString(R.string.mini_tutorial_use_hint)
                )
                MiniTutorialPopupData.MiniTutorialPopupType.UNDO -> showDescriptionPopup(
                    getString(R.string.mini_tutorial_use_undo_level_up)
                )
                MiniTutorialPopupData.MiniTutorialPopupType.SWAPS_BUTTON -> {
                    // The swap pairs are requested from the view model before the delayed swap
                    // popup is scheduled.
                    viewModel.showPairsForSwap()
                    onDestroyViewDisposable.add(
                        p_2.just(1)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOnIo()
                            .subscribe(SwapTutorialPopupAction())
                    )
                }
            }
        }
        // Hiding the mini tutorial also stops the hints button highlight, which the popup may have
        // started.
        viewModel.hideMiniTutorial.observe(viewLifecycleOwner) {
            gameDescriptionPopup?.dismiss()
            baseBinding.gameToolsButtons.hintsView.stopHighlight()
        }
    }

    private fun setupDim() {
        // These four views are toggled together by the field view mode observer.
        dimViews = LinkedList<View>().also {
            it.add(baseBinding.dimTop)
            it.add(baseBinding.dimBottom)
            it.add(baseBinding.dimBottomGradient)
            it.add(baseBinding.dimMiddle)
        }

        tutorialDimViews = listOf(
            baseBinding.dimTutorialMiddle,
            baseBinding.dimTutorialTop,
            baseBinding.dimTutorialBottom
        )
    }

    companion object {
    }

}
