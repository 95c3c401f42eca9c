package com.obnenor.numberama.game.ui

import androidx.core.view.isVisible
import app.board.CellState
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantSource
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.ShopItem
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WinArgsWriter
import com.obnenor.numberama.wordle.win.WordleBonusData
import com.obnenor.numberama.wordle.win.WordleWinDialog
import features.FeaturesRepository
import state.GameState
import util.filterNotNullKeys
import util.isEnLocalization

abstract class GameFragment<F: GameState, FE: CellState, VM: GameViewModel<F, FE>>: BaseVMFragment<VM>(),
    UserInteractionListener, AchievementGrantedDialog.CallbackProvider,
    GamePauseDialogFragment.PauseCallbackProvider, GameWonDialogFragment.CallbackProvider,
    GameTooMuchElementsDialogFragment.CallbackProvider, WordleWinDialog.WinCallbackProvider,
    FreeDailyBonusDialogFragment.CallbackProvider, UndoRemovedDialogFragment.CallbackProvider,
    NewLeagueDialogFragment.CallbackHost {

    companion object

    /**
     * Passes a dialog close from any dialog using this callback on to the view model.
     */
    inner class DialogClosedListener: BaseDialogFragment.DialogCallback {
        override fun onDialogClosed2() {
            viewModel.onDialogClosed()
        }
    }

    private fun setupAchievements() {
        // pending achievements
        viewModel.showPendingAchievementsBadge.observe(viewLifecycleOwner) {
            baseBinding.achievementsBadge.isVisible = it
            if (it) {
                schedulePendingAchievementBounce()
            } else {
                stopPendingAchievementBounce()
            }
        }

        // The icon and the bubble share one click action.
        listOf(baseBinding.achievementsIcon, baseBinding.achievementsBubble).forEach {
            it.setSoundClickListener { viewModel.onAchievementsClicked() }
        }

        // grant dialog
        viewModel.showAchievementGrantDialog.observe(viewLifecycleOwner) { it: GrantAchievementData ->
            showAchievementGrantDialog(it, AchievementGrantSource.GAME_SCREEN_BUTTON)
        }

        // grant received dialog
        viewModel.showAchievementReceivedGrantDialog.observe(viewLifecycleOwner) { it: GrantAchievementData ->
            // skip showing this dialog while the new league dialog is shown
            if (childFragmentManager.findFragmentByTag("NewLeagueDialogFragment") is NewLeagueDialogFragment )
                return@observe
            showAchievementGrantDialog(it, AchievementGrantSource.GAME_SCREEN_FIELD)
        }
        viewModel.hideAchievementGrantDialog.observe(viewLifecycleOwner) {
            val dialog = childFragmentManager.findFragmentByTag("AchievementGrantedDialog")
            // If no dialog with this tag is attached, the hide event does nothing.
            if (dialog is AchievementGrantedDialog)
                dialog.closeDialog()
        }

        // free daily bonus dialog
        viewModel.showFreeDailyBonusDialog.observe(viewLifecycleOwner) { item: ShopItem ->
            showDailyFreeBonusDialog(item.bonusType, item.freeDailyBonuses())
        }

        // guess word win dialog
        viewModel.showWordleWinDialog.observe(viewLifecycleOwner) { it: Int ->
            // configured bonuses keyed by booster name, or the defaults when not configured
            val configBonuses = featuresRepository.configHolder.getConfig()
                .getMap("guess_code_game_bonuses") as? Map<String, Any>
            // Config keys other than "bombs", "hints", "swaps" and "undos" map to a null key and
            // are dropped. The defaults apply only when the config entry is missing or is not a
            // map.
            val bonuses = configBonuses
                ?.mapKeys { entry ->
                    when (entry.key) {
                        "bombs" -> BoosterType.BOMB
                        "hints" -> BoosterType.HINT
                        "swaps" -> BoosterType.SWAP
                        "undos" -> BoosterType.UNDO
                        else -> null
                    }
                }
                ?.filterNotNullKeys()
                ?: FeaturesRepository.DEFAULT_GUESS_CODE_BONUSES
            val input = bonuses.entries
                .map { entry -> WordleBonusData(entry.key, (entry.value as Number).toInt(), getToolViewLocation(entry.key)) }
            val dialog = WordleWinDialog.newInstance(WinArgsWriter(input, it))
            dialog.showWithVM(WordleWinDialog::class.java.simpleName)
        }

    }

    private fun setupAdsWithVM() {
        // The ready flag is set and the observer attached before onBannerSetup(), so any show
        // event that call triggers has a receiver.
        viewModel.bannerReadyToSetup = true
        viewModel.showBannerEvent.observe(viewLifecycleOwner) {
            viewModel.showBanner(baseBinding.bannerContainer)
        }
        viewModel.onBannerSetup()
    }

    private fun setupAfterTutorial() {
        setupHeaderView()
        setupTopButtonsWithVM()
        setupAchievements()
        setupBoosters()
        setupTips()
        setupDescriptionPopup()
        setupRewardAnimation()
        setupLeagueProgress()
        setupPauseLogic()
        listenForFragmentChanges()
        listenDialogOverlaps()
        setupUndoMigration()
        setupNewLeagueDialog()
    }

    //region bg layers ==============================================================================
    private fun setupBg() {

        val fromEn = requireContext().isEnLocalization()

        val bgLayers = listOf(
            baseBinding.bgLayer0,
            baseBinding.bgLayer1,
            baseBinding.bgLayer2,
            baseBinding.bgLayer3)
        // Non-English localizations hide all four layers and skip loading their images.
        bgLayers.forEach {
            it.isVisible = fromEn
        }

        if (fromEn) {
            baseBinding.bgLayer0.setImageResource(R.drawable.game_bg_layer_0)
            baseBinding.bgLayer1.setImageResource(R.drawable.game_bg_layer_1)
            baseBinding.bgLayer2.setImageResource(R.drawable.game_bg_layer_2)
            baseBinding.bgLayer3.setImageResource(R.drawable.game_bg_layer_3)
        }

        // tutorial-only background
        if (isTutorialOnlyMode())
            // Replaces the root background only in tutorial-only mode. The bg layers above are
            // still shown or hidden by localization.
            baseBinding.root.setBackgroundResource(R.drawable.bg_main_tutorial_onboarding)

    }
    //endregion bg layers
}
