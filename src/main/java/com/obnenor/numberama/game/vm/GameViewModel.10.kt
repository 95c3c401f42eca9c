package com.obnenor.numberama.game.vm

import De.Disposable
import app.addnumbers.LimitState
import android.os.Handler
import app.board.CellState
import app.board.NewGamePair
import app.campaign.CampaignEvent
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.new_tutorial.TutorialStep
import app.elvenix.GameChange
import gameplay.BannerStyle
import gameplay.MainGameComponents
import points.PointsData
import gamestate.GameState
import hints.IdleHintManager
import logging.Logger
import savedstate.SavedStateInitializable
import selection.FieldSelectionMode
import app.sound.SoundEffect
import app.sound.SoundManager
import swap.SwapState
import app.theme.NumberColors
import tips.TipsManager
import toolevents.ToolEvent
import tools.ActiveGameViewModel
import tooltips.TooltipEvent
import tooltips.TooltipType
import app.consent4.EventFactory
import app.consent4.EventTracker
import tracking.TrackedEvents

abstract class GameViewModel<T : GameState, FE : CellState>(
    private val analytics: EventTracker,
    private val helper: TutorialHandState,
    private val soundEffectPlayer: SoundManager,
    private val tipsManager: TipsManager,
    private val idleHintManager: IdleHintManager,
    val pointsData: PointsData,
    private val showNewLeagueDialog: SingleLiveEvent<LeagueStatus>,
    private val newLeagueDialogHandler: Handler,
    private val gameAdditionalViewModels: MainGameComponents,
    val gameToolsVM: ActiveGameViewModel<T, FE>
) : BaseViewModel(), SavedStateInitializable, BannerStyle<T, FE> {

    lateinit var currentTutorialStep: TutorialStep

    private var isStopOnExit = false

    private var changePointsDisposable: Disposable? = null
    private var searchAnyPairDisposable: Disposable? = null

    private var isStartAfterBg = false

    private var gameFinished = false
    private var awayTimeMs: Long = 0

    override fun onPause() {
        super.onPause()
        updatePauseOnStart(isResumed = false)
    }

    override fun onResume() {
        super.onResume()
        updatePauseOnStart(isResumed = true)
    }

    override fun onStart() {
        super.onStart()
        // The start time is stamped on every start, including returns from background.
        gameRepository.createBoard().lastStartTime.set(System.currentTimeMillis())
        // isStartAfterBg is set only in onStop, so the first start does not unpause and every
        // later start does.
        if (isStartAfterBg) {
            unpause(false)
        }
        gameAdditionalViewModels.subscribeGlobalEvents()
        idleHintManager.start(IHM_REASON)
        // Written only once. Later starts leave the preference as it is.
        if (!helper.gameStartedPreference.get()) {
            helper.gameStartedPreference.set(true)
        }
    }

    /**
     * Progress is saved before the timers and subscriptions below are torn down. The tips queue is
     * emptied so nothing stale shows on return.
     */
    override fun onStop() {
        super.onStop()
        saveProgress(isStopOnExit)
        updateServerPoints()
        gameAdditionalViewModels.unsubscribeGlobalEvents()
        gameAdditionalViewModels.timer.timerDisposable?.dispose()
        stopMiniTutorialTimer()
        searchAnyPairDisposable?.dispose()
        isStartAfterBg = true
        idleHintManager.stop(IHM_REASON)
        tipsManager.tipsQueue.clear()
        tipsManager.tipsDisposable?.dispose()
        tipsManager.hideTips(true)
    }

    open fun restartGameState(stateProducer: () -> GameState) {
        Logger.log("restart game state")
        gameFinished = false
        gameAdditionalViewModels.timer.elapsedTime.postValue(0L)
        // Points are posted now and again once clearing succeeds.
        pointsData.addPoints(pointsSumConsiderRemote, null)
        // Clearing is asynchronous, so the speed reset and onGameStarted below run before the
        // success or error branch. The subscription is added to onClearedDisposable so it is
        // dropped with the view model.
        gameRepository.clearSavedState().subscribe({
            Logger.log("complete clearing")

            gameAdditionalViewModels.timer.saveElapsed(gameRepository.createBoard().lastSaved)
            pointsData.addPoints(pointsSumConsiderRemote, null)
            changePointsDisposable?.dispose()
            appLogic.setState(stateProducer())
            gameToolsVM.onRestart(appLogic)
            gameToolsVM.hideHints()
            completeTutorials()
        }) {
            appLogic.setState(stateProducer())
            Logger.log("error clearing saved game state")
        }.apply { onClearedDisposable.add(this) }
        gameToolsVM.gameSpeed.value = FieldSelectionMode.REGULAR
        onGameStarted()
    }


    fun onPlusBtnClicked() {
        gameRepository.createBoard().flush()
        val addedNumbers = gameToolsVM.getAddNumbers(!isTutorialFinishedOnUi())
        // During the tutorial, a NoneStep returns here whether or not numbers were added.
        // getAddNumbers above has already run with the tutorial flag.
        if (!isTutorialFinishedOnUi() && currentTutorialStep is TutorialStep.NoneStep) {
            addNumbersInteractor.onRoundStarted(false, false)
            updateTutorialState()
            return
        }
        // No numbers were added, so this plays a negative sound instead of starting a round.
        if (!addedNumbers) {
            soundEffectPlayer.play(SoundEffect.PopupNegative)
            addNumbersInteractor.onClickedWithZero()
            return
        }
        analytics.trackFtueEvent("ftue_add_numbers")

        val limited = addNumbersState.value is LimitState.Limited

        addNumbersInteractor.onRoundStarted(limited, isGameStateSuitableForAddBtnCampaign())
        // The same event goes to both sinks. Mode reflects the limit state read just before the
        // round started.
        with(EventFactory.create(
            "Add Numbers",
            "Mode" to if (limited) "Limited" else "Unlimited"
        )) {
            analytics.logFacebookEvent(this)
            analytics.trackEvent(this)
        }

    }

    // No-op by default; subclasses may react to removed pairs.
    open fun onNewPairRemoved(pair: NewGamePair) {
    }

    open fun onNotChargedBombClicked() {
        gameAdditionalViewModels.adState.tooltipEvent.postValue(TooltipEvent(TooltipType.BombCharging))
    }

    open fun onNotChargedSwapClicked() {
        gameAdditionalViewModels.adState.tooltipEvent.postValue(TooltipEvent(TooltipType.SwapCharging))
    }

    /**
     * Unlike onStop, this leaves idle hints, global events and pending tips in the queue.
     */
    fun pauseTimer() {
        gameAdditionalViewModels.timer.timerDisposable?.dispose()
        stopMiniTutorialTimer()
        tipsManager.stopTipsQueue()
    }

    fun onNewLeagueAchieved(leagueStatus: LeagueStatus) {
        // A ready state delays the dialog by 1280 ms. Otherwise it is shown at once.
        if (appLogic.state.isReady()) {
            newLeagueDialogHandler.postDelayed(
                { showNewLeagueDialog.value = leagueStatus },
                1280
            )
        } else {
            showNewLeagueDialog.value = leagueStatus
        }
    }

    /**
     * Stops the bomb and hint timers of the tools while the league dialog is up.
     */
    fun onNewLeagueShown() {
        with(gameToolsVM) {
            interactors().bombsInteractor.timerDisposable?.dispose()
            interactors().hintsInteractor.timerDisposable?.dispose()
        }
    }

    fun onShopClicked(fromAds: Boolean) {
        tipsManager.hideTips(true)
        adsInteractor.onCampaignEvent(
            CampaignEvent.SHOP_GAME_CLICK,
            params = mapOf(P_SKIP_IMPRESSION to fromAds)
        )
    }

    fun onPauseClicked() {
        // Both values are read, but the pause event is sent without parameters.
        analyticsGameType
        startFieldTypeFromAppLogic
        analytics.track(TrackedEvents.of(EventFactory.create("Pause Tapped")))
        // Reset on every pause tap.
        awayTimeMs = 0
    }

    fun onRestartAfterCreateClick() {
        finishAndRestartGameAfterRestart()
    }

    fun onRestartAfterEndClick() {
        restartGame()
    }

    fun onRestartAfterTimeLimit() {
        finishAndRestartGameAfterRestart()
    }

    fun onRestartFromGameLooseNoPairs() {
        finishAndRestartGameAfterRestart()
    }

    fun onRestartFromPauseClick() {
        finishAndRestartGameAfterRestart()
    }

    fun onRestartFromTooMuchElements() {
        finishAndRestartGameAfterRestart()
    }

    open fun onReverseClicked(allow: Boolean, numberColors: NumberColors) {
        gameToolsVM.onReverseClicked(allow, numberColors)
    }

    open fun onSwapClicked(allow: Boolean) {
        val gameToolsVM = gameToolsVM
        gameToolsVM.hideHints()
        // Hints are already hidden when a null swap state returns here.
        val value = gameToolsVM.swapState.value ?: return
        val hasSwaps = value is SwapState.Amount && value.count > 0
        // A cooldown counts as charged once its progress passes 0.999.
        val isCharged = value is SwapState.Cooldown && value.progress > 0.999f
        val canSwap = hasSwaps || isCharged
        val amount = value as? SwapState.Amount
        val isZeroAmount = amount != null && amount.count <= 0
        val cooldown = value as? SwapState.Cooldown
        // True unless the state is a Cooldown with progress of at least 0.999. At exactly 0.999,
        // neither canSwap nor isNotCharged holds, so a tap does nothing.
        val isNotCharged = !(cooldown != null && !(cooldown.progress < 0.999f))
        // Checked before allow, so a zero-amount tap dispatches the campaign event even when allow
        // is false.
        if (isZeroAmount) {
            gameToolsVM.interactors().swapsInteractor.campaignDispatcher
                .dispatch(CampaignEvent.SWAP_TOOL_ZERO_CLICK)
        } else if (allow) {
            if (canSwap) {
                gameToolsVM.idleHintManager().stop("swap")
                gameToolsVM.appLogic().clearHover()
                gameToolsVM.onEnterSwapMode()
            } else if (isNotCharged) {
                gameToolsVM.onSwapNotCharged()
            }
        }
    }

    open fun onSwapElementsChanged(swapElements: List<CellState>) {
        gameAdditionalViewModels.adState.handleSwapElements(swapElements)
    }

    fun onSwapItemsChanged(swapElements: List<CellState>) {
        onSwapElementsChanged(swapElements)
        appLogic.swapItems(swapElements)
    }

    open fun onSwapModeCancelled() {
        gameToolsVM.gameSpeed.value = FieldSelectionMode.REGULAR
        gameToolsVM.idleHintManager().start("swap")
        gameToolsVM.toolsTracker().trackSwapMode(ToolEvent.CANCEL)
    }

    open fun onSwapModeCompleted(diff: GameChange?) {
        gameToolsVM.onSwapModeCompleted(diff)
    }

    fun onUnpauseClicked(hideShadow: Boolean) {
        unpause(hideShadow)
    }

    /**
     * Each branch mirrors the other: visibility, timer, idle hints with reason "visibility", and
     * banner.
     */
    fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            setGameVisible(true)
            unpause(false)
            idleHintManager.start("visibility")
            startBanner()
        } else {
            setGameVisible(false)
            pauseTimer()
            idleHintManager.stop("visibility")
            stopBanner()
            cancelCheckGameFinishedByTimer()
        }
    }

    fun removeHovers() {
        appLogic.clearFlags()
    }

    fun removeHints() {
        appLogic.clearHover()
    }

    fun onRefillHintsAnimationCompleted() {
        showNewReferralDialog()
    }

    companion object {
        private const val IHM_REASON = "lifecycle"
        const val P_SKIP_IMPRESSION = "PARAM_SKIP_EVENT_IMPRESSION"

    }

}
