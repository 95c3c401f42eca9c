package com.obnenor.numberama.game.ui

import field.FieldView
import app.support.ActiveRequestCounter
import app.navigation.ScreenRouter
import app.board.CellState
import app.popup.CampaignPresenter
import app.sound.SoundEffect
import app.theme.NumberColors
import badge.BadgeAnimationController
import features.FeaturesRepository
import game.FieldType
import game.GameMode
import game.GameState
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.StringRes
import androidx.core.util.forEach
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.ui.views.ExplodeAnimator
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import lg.a_2
import javax.inject.Inject
import promo.ComebackBonusManager

abstract class GameFragment<F : GameState<FE>, FE : CellState, out VM : GameViewModel<F, FE>> :
        BaseVMFragment<VM>(),
        UserInteractionListener,
        GameWonDialogFragment.CallbackProvider,
        WordleWinDialog.WinCallbackProvider,
        AchievementGrantedDialog.CallbackProvider,
        FreeDailyBonusDialogFragment.CallbackProvider,
        NewLeagueDialogFragment.CallbackHost,
        UndoRemovedDialogFragment.CallbackProvider,
        GamePauseDialogFragment.PauseCallbackProvider,
        GameTooMuchElementsDialogFragment.CallbackProvider {

    private var isConfigurationChange = false

    lateinit var fieldView: FieldView

    private val explodeAnimator = ExplodeAnimator()
    /**
     * Each Handler() is bound to the looper of the thread creating the fragment, so its runnables
     * run there.
     */
    private val handHandler = Handler()
    private val arrowHandler = Handler()
    private val badgeBounceHandler = Handler()

    @Inject
    lateinit var featuresRepository: FeaturesRepository
    @Inject
    lateinit var dialogObserver: ActiveRequestCounter
    @Inject
    lateinit var leagueBadgeHelper: LeagueBadgeHelper
    @Inject
    lateinit var router: ScreenRouter

    @Inject
    lateinit var comeBackBonusManager: ComebackBonusManager

    @Inject
    lateinit var badgeAnimationController: BadgeAnimationController

    @Inject
    lateinit var ltoSoundHelper: LtoSoundHelper

    @Inject
    lateinit var campaignPresenter: CampaignPresenter

    @Inject
    lateinit var advertizer: Advertizer

    private val buttonsAnimationHandler = Handler()

    abstract fun numberColors(): NumberColors

    abstract fun createGameFieldView(context: Context): FieldView

    abstract fun getGameType(): FieldType
    abstract val gameTypeWithMode: GameMode

    /**
     * Every handler is cleared so delayed hand, arrow, badge and button runnables never touch a
     * view that is already gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.removeUserInteractionListener(this)
        badgeBounceHandler.removeCallbacksAndMessages(null)
        arrowHandler.removeCallbacksAndMessages(null)
        handHandler.removeCallbacksAndMessages(null)
        buttonsAnimationHandler.removeCallbacksAndMessages(null)

        // Badge animation listeners are detached and the badge index reset, so a new view starts
        // from the first badge with no stale listeners.
        baseBinding.gameHeaderView.badgeAnimationController?.apply {
            badges.forEach { key, ltoBadgeView ->
                ltoBadgeView.animationView.removeAllAnimatorListeners()
            }
            badges.clear()
            handler.removeCallbacksAndMessages(null)
            currentIndex = 0
        }
    }

    fun onNewLeagueAchieved(leagueStatus: LeagueStatus) {
        viewModel.onNewLeagueAchieved(leagueStatus)
    }

    fun onNewLeagueShown() {
        viewModel.onNewLeagueShown()
    }

    override fun onResume() {
        super.onResume()
        val adContainer = baseBinding.bannerContainer
        // The banner state is rechecked on every resume, not only on first display.
        viewModel.checkBannerState(adContainer)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_IS_CONFIG_CHANGE, isConfigurationChange)
    }

    override fun onUserInteraction() {
        viewModel.onGameScreenClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is false on a fresh creation and is only true when saved state carries it
        // back.
        isConfigurationChange = savedInstanceState?.getBoolean(ARG_IS_CONFIG_CHANGE) ?: false

        setupDim()
        setupGameFieldWithVM()
        setupPlusButton()
        setupGameStateWithVM()
        setupBg()
        setupTopControls()
        setupTutorial()
        setupPointsAnimationOverlay()
        setupPresentsOverlayView()
        observeUndoFeature()

        // The explode animation draws its numbers with the game font
        val typeface = Typeface.createFromAsset(view.context.assets, "numberzilla_regular.otf")
        explodeAnimator.paint.typeface = typeface

        val needToStartWithPause = arguments?.getBoolean(ARG_START_WITH_PAUSE) ?: false
        val needToSkipNewGameVM = arguments?.getBoolean(ARG_SKIP_GAME_START) ?: false
        viewModel.viewCreated(needToStartWithPause, needToSkipNewGameVM)
        // Arguments survive recreation, so both one-shot flags are cleared once consumed.
        // Otherwise a restored fragment would start paused again or skip starting a new game
        // again.
        arguments?.putBoolean(ARG_START_WITH_PAUSE, false)
        arguments?.putBoolean(ARG_SKIP_GAME_START, false)

        (activity as? MainActivity)?.addUserInteractionListener(this)
    }

    override fun pauseCallback(): GamePauseDialogFragment.PauseCallback {
        // A new callback wrapping this fragment is created on each call.
        return GameFragmentPauseCallback(this)
    }

    /**
     * Показ диалога о нехватке доступных пар и анимация кнопок
     */
    fun showNoPairsLeftDialog(@StringRes messageRes: Int) {
        // Any bubble already shown is removed first, so only one is ever visible.
        hideNoPairsLeftDialog()
        soundEffectPlayer.play(SoundEffect.NoMovesSound)

        addNotificationBubbleView(messageRes)

        startNoPairsButtonsAnimation()
        viewModel.setMiniTutorialIsShown(true)
    }

     fun showNotificationBubble(@StringRes messageRes: Int) {
        // The bubble appears only while the mini tutorial flag is unset. showNoPairsLeftDialog
        // ignores the flag but still sets it.
        if (viewModel.getMiniTutorialIsShown())
            return

        hideNotificationBubble()
        addNotificationBubbleView(messageRes)
        viewModel.setMiniTutorialIsShown(true)
    }

    fun BaseDialogFragment.showWithVM(tag: String,
                                      immediately: Boolean = false) {
        this@GameFragment.viewModel.onDialogShown()
        try {
            val quoteDialogTransaction = this@GameFragment.childFragmentManager.beginTransaction()
                .add(R.id.dialogsContainer, this, tag)
            // commitNow adds the dialog synchronously; commit only schedules the transaction on
            // the main thread.
            if (immediately)
                quoteDialogTransaction.commitNow()
            else
                quoteDialogTransaction.commit()
        } catch (e: Exception) {
            // Transaction failures, such as committing after state is saved, are logged and
            // swallowed. The model was already told the dialog was shown.
            a_2.a.d(e, "error trying to show dialog")
        }
    }

     override fun undoRemovedDialogCallback(): UndoRemovedDialogFragment.Callback {
         return object : UndoRemovedDialogFragment.Callback {
             override fun onContinueClicked() = viewModel.migrateUndo()
         }
     }

    /**
     * Завершение диалогового окна и обработка его закрытия
     */
    open inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
        /**Завершение диалогового окна и обработка его закрытия */
        final override fun onDialogClosed2() = viewModel.onDialogClosed()
    }

    // Makes a previously added game-won dialog visible again
    internal fun showGameWonDialog() {
        val gameWonDialog = childFragmentManager.findFragmentByTag("game_won_dlg")
        // The dialog is only re-shown if one with this tag was added earlier; otherwise nothing
        // happens.
        if (gameWonDialog != null) {
            childFragmentManager
                    .beginTransaction()
                    .show(gameWonDialog)
                    .commit()
        }
    }

    companion object {
        private val ARG_IS_CONFIG_CHANGE = "ARG_IS_CONFIG_CHANGE"
        val ARG_START_WITH_PAUSE = "ARG_START_WITH_PAUSE"
        const val ARG_SKIP_GAME_START = "ARG_SKIP_GAME_START"
    }
}
