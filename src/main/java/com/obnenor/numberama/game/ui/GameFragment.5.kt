package com.obnenor.numberama.game.ui

import app.board.CellState
import com.obnenor.numberama.R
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
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import javax.inject.Inject
import rewards.RewardedError
import state.GameState
import tutorial.HighlightType

public abstract class GameFragment<F : GameState, FE : CellState, VM : GameViewModel<F, FE>> :
  BaseVMFragment<VM>(), UserInteractionListener,
  AchievementGrantedDialog.CallbackProvider,
  GamePauseDialogFragment.PauseCallbackProvider,
  GameWonDialogFragment.CallbackProvider,
  GameTooMuchElementsDialogFragment.CallbackProvider,
  WordleWinDialog.WinCallbackProvider,
  FreeDailyBonusDialogFragment.CallbackProvider,
  UndoRemovedDialogFragment.CallbackProvider,
  NewLeagueDialogFragment.CallbackProvider {

  companion object

  @Inject
  lateinit var ltoSoundHelper: LtoSoundHelper
    protected set

  private fun setupHeaderView() {
    baseBinding.gameHeaderView.setBadgeAnimationController(badgeAnimationController)
    viewModel.activeOffers.observe(viewLifecycleOwner) { activeOffers ->
      ltoSoundHelper.playSoundForOffers(activeOffers)
      baseBinding.gameHeaderView.setupHeaderViews(activeOffers)
    }
    viewModel.showConnectivityErrorData.observe(viewLifecycleOwner) {
      // The fixed tag means every connectivity error uses the same fragment tag.
      RewardedErrorDialogFragment.newInstance(RewardedError.NoInternet)
        .show(childFragmentManager, "rewarded_error_0")
    }
    baseBinding.gameHeaderView.setOnLimitedOfferClick { event ->
      doWithSound { viewModel.onLimitedOfferClick(event) }
    }
  }

  private fun setupHintsWithVM() {
    baseBinding.gameToolsButtons.hintsView.setOnButtonTappedListener {
      viewModel.onHintClicked(it)
    }
    viewModel.showNoPairsUseAddEvent.observe(viewLifecycleOwner) { isErrorShown ->
      if (isErrorShown) {
        // Showing the no-pairs prompt also stops the mini tutorial timer. Hiding it leaves the
        // timer alone.
        showNoPairsLeftDialog(R.string.game_no_pairs_use_plus)
        viewModel.stopMiniTutorialTimer()
      } else {
        hideNoPairsLeftDialog()
      }
    }
    viewModel.hintsState.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.hintsView.setHintState(it)
    }
    viewModel.hintsEnabledState.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.hintsView.setEnabled(it)
    }
  }

  private fun setupLeagueProgress() {
    // All four league views share one sound click handler.
    listOf(
      baseBinding.imvLeague,
      baseBinding.leagueProgress.root,
      baseBinding.leagueBubble,
      baseBinding.pointsView
    ).forEach {
      it.setSoundClickListener {
        viewModel.onLeagueClicked()
      }
    }
  }

  private fun setupMiniTutorialHighLight() {
    viewModel.highLightToolButton.observe(viewLifecycleOwner) { type ->
      when (type) {
        HighlightType.Hint -> baseBinding.gameToolsButtons.hintsView.highlight(true)
        HighlightType.Swaps -> baseBinding.gameToolsButtons.swapsView.highlight(false)
        else -> Unit
      }
    }
  }

  private fun setupNewLeagueDialog() {
    viewModel.showNewLeagueDialog.observe(viewLifecycleOwner) {
      showNewLeagueDialog(it)
    }
  }

  private fun setupPauseLogic() {
    // distinctUntilChanged keeps a repeated open or closed state from calling onDialogShown or
    // onDialogClosed twice in a row. The subscription lives in onDestroyDisposable, so it is
    // disposed with the fragment, not with the view.
    onDestroyDisposable.add(
      dialogObserver.stateObservable
        .distinctUntilChanged()
        .subscribe {
          if (it) {
            viewModel.onDialogShown()
          } else {
            viewModel.onDialogClosed()
          }
        }
    )
    // Each resume asks the view model to recheck the banner container.
    viewModel.gameResumeEvent.observe(viewLifecycleOwner) {
      viewModel.checkBannerState(baseBinding.bannerContainer)
    }
  }

  private fun setupPresentsOverlayView() {
    // The end points are recomputed each time the tool buttons move, so present animations fly to
    // the current centers of the bomb, hint and undo views.
    baseBinding.gameToolsButtons.doOnPositionChange {
      baseBinding.presentsOverlay.bombEndPosition =
        getCenterPointForToolView(baseBinding.gameToolsButtons.bombsView)
      baseBinding.presentsOverlay.hintEndPosition =
        getCenterPointForToolView(baseBinding.gameToolsButtons.hintsView)
      baseBinding.presentsOverlay.undoEndPosition =
        getCenterPointForToolView(baseBinding.gameToolsButtons.undosView)
    }
    // The points view also has a position listener in setupPointsAnimationOverlay. Both overlays
    // follow the same position.
    baseBinding.pointsView.doOnPositionChange {
      baseBinding.presentsOverlay.pointsEndPosition = it
    }
  }

  private fun setupPlusButton() {
    baseBinding.gameToolsButtons.addView.setOnButtonTappedListener {
      // Only a true tap value reaches the view model. A false value is ignored.
      if (it) viewModel.onPlusBtnClicked()
    }
    viewModel.highlightAddButton.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.addView.highlight(true)
    }
    viewModel.stopHighlightAddButton.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.addView.stopHighlight()
    }
    viewModel.addNumbersState.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.addView.setState(it)
    }
  }

  private fun setupPointsAnimationOverlay() {
    baseBinding.pointsView.doOnPositionChange {
      baseBinding.pointsAnimationOverlay.setPointsFinishPosition(it)
    }
  }

  open inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
    /**
     * Final, so a subclass listener cannot skip telling the view model that the dialog closed.
     */
    final override fun onDialogClosed() {
      viewModel.onDialogClosed()
    }
  }
}
