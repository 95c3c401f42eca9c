package com.obnenor.numberama.game.vm

import De.c
import J4.l
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import bombs.BombState
import app.factories.BoosterManager
import boosters.addBombs
import boosters.addHints
import boosters.addSwaps
import boosters.addUndos
import app.campaign.CampaignEvent
import campaigns.CampaignsRepository
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolType
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import controls.GameControls
import events.AppEventsRepository
import gamemodes.GameVariant
import gameparts.GameAdditionalViewModels
import gameparts.GameToolsHost
import gamestate.FieldState
import gametools.ConsumerAdapter
import gametools.GameToolsViewModel
import gametools.HintResultHandler
import hints.HintsState
import hover.HoverTask
import hover.HoverViewModelDelegate
import idlehint.IdleHintManager
import input.GestureMethod
import input.SelectionMode
import java.util.concurrent.TimeUnit
import logic.FieldElement
import app.board.GameEndReason
import logic.GameEndedEvent
import navigation.AppRouter
import navigation.StatsScreenParams
import network.isConnected
import pairs.soundFor
import prefs.increment
import prizes.EndPrizeReward
import rewards.BonusRefillInfo
import rewards.RewardSource
import app.sound.SoundEffect
import sound.SoundEffectPlayer
import stats.StatsSource
import timelimit.TimeLimitInteractor
import tips.TipsManager
import tooltracking.BombAction
import tooltracking.UsedTool
import tracking.Analytics
import tracking.EventBuilder
import tracking.TrackedEvent
import tracking.TrackedEvents

abstract class GameViewModel<T : FieldState, FE : FieldElement> : BaseViewModel(), GameControls,
    GameToolsHost<T, FE> {
    private val router: AppRouter
    private val gameToolsVM: GameToolsViewModel<T, FE>
    private val boosterManager: BoosterManager
    private val gameAdditionalViewModels: GameAdditionalViewModels
    private val analytics: Analytics
    private val soundEffectPlayer: SoundEffectPlayer
    private val appEventsRepository: AppEventsRepository
    private val advertizer: Advertizer

    private val campaignsRepository: CampaignsRepository
    private val idleHintManager: IdleHintManager
    private val tipsManager: TipsManager

    private val timeLimitInteractor: TimeLimitInteractor
    val showGameEndedDialog = SingleLiveEvent<GameEndedEvent>()

    val stopTimerView: SingleLiveEvent<Unit> = SingleLiveEvent<Unit>()


    private var gameFinished = false

    /**
     * Acts only when the bomb button reports a blast; an empty Amount state is recorded as a
     * zero-click campaign event regardless of isBlasted.
     */
    open fun onBombClicked(isBlasted: Boolean) {
        val gameToolsVM = gameToolsVM
        gameToolsVM.hideToolTooltips()
        val value = gameToolsVM.bombsState.value ?: return
        val hasBombs = value is BombState.Amount && value.amount > 0
        // Charging counts as ready only at 0.999 or more, so float rounding just under 1.0 still
        // unlocks the bomb.
        val isCharged = value is BombState.Charging && value.progress > 0.999f
        val isAvailable = hasBombs || isCharged
        val amountState = value as? BombState.Amount
        val isEmpty = amountState != null && amountState.amount <= 0
        val chargingState = value as? BombState.Charging
        // A null Charging state also counts as not charged, but that branch is reached only when
        // isAvailable is false.
        val isNotCharged = chargingState == null || chargingState.progress < 0.999f
        if (isEmpty) {
            val bombsInteractor = gameToolsVM.interactors().bombsInteractor
            bombsInteractor.campaignsRepository.savePrizeBonusGranted(CampaignEvent.BOMB_TOOL_ZERO_CLICK)
        } else if (isBlasted) {
            if (isAvailable) {
                gameToolsVM.selectionMode.value = SelectionMode.BOMB_SELECTION
                // Pauses idle hints under the "bomb" key; the cancel and finish paths resume the
                // same key, so the pause and resume must stay paired.
                gameToolsVM.lordaTec().pause("bomb")
                gameToolsVM.appLogic().resetSelection()
                gameToolsVM.onBombSelectionStarted.invoke()
            } else if (isNotCharged) {
                gameToolsVM.onBombNotReady.invoke()
            }
        }
    }

    open fun onBombSelectionCancelled() {
        val gameToolsVM = gameToolsVM
        gameToolsVM.selectionMode.value = SelectionMode.REGULAR
        gameToolsVM.lordaTec().resume("bomb")
        gameToolsVM.toolsTracker().trackBombAction(BombAction.CANCEL)
    }

    open fun onBombSelectionFinished(selection: BombSelection) {
        val gameToolsVM = gameToolsVM
        // The explosion runs before the mode resets, so handleSelection sees the bomb result while
        // bomb selection is still active.
        val result = gameToolsVM.appLogic().explodeBomb(selection)
        val appLogic = gameToolsVM.appLogic()
        gameToolsVM.handleSelection(result.selection, appLogic)
        gameToolsVM.selectionMode.value = SelectionMode.REGULAR
        gameToolsVM.lordaTec().resume("bomb")
        gameToolsVM.toolsTracker().trackBombAction(BombAction.BLOWN_UP)
        val statsInteractor = gameToolsVM.interactors().statsInteractor
        val userStats = statsInteractor.userStats
        if (userStats.statsConfig.isEnabled()) {
            increment(userStats.storage.preferences.getInt(0, "bombs_use_amount"))
            userStats.sync()
        }
        statsInteractor.session.toolUsed = true
        val bombsInteractor = gameToolsVM.interactors().bombsInteractor
        val premiumManager = bombsInteractor.premiumManager
        // Premium users only get the last-use time stored, and their bomb count is never
        // decremented.
        if (premiumManager.isPremium()) {
            bombsInteractor.settings.preferences.getLong(0L, "bomb_last_used").set(System.currentTimeMillis())
        }
        if (!premiumManager.isPremium()) {
            val bombBoosters = bombsInteractor.boosterManager
            // Takes one bomb; the refill and out-of-bombs handling run only when this call returns
            // 0.
            if (bombBoosters.add(ToolType.BOMB, -1, null) == 0) {
                val dialogs = listOf(AchievementGrantedDialog::class.java, NewLeagueDialogFragment::class.java)
                val isDialogShown = bombsInteractor.dialogTracker.isAnyShown(dialogs)
                // No refill prompt after a bomb clears the field or while an achievement or
                // new-league dialog is open.
                if (!result.field.isCleared() && !isDialogShown) {
                    // The refill is scheduled 330 ms later and kept in refillDisposable, so
                    // onCleared can cancel it.
                    bombsInteractor.refillDisposable = af.a_2.c.d(
                        androidx.media3.exoplayer.source.preload.e(bombsInteractor, 4),
                        330L, TimeUnit.MILLISECONDS
                    )
                }
                bombsInteractor.bombsOut.setOutOfBombs(true)
            }
        }
        bombsInteractor.toolsTracker.trackToolUsed(UsedTool.BOMB)
    }

    fun onBonusAnimationComplete(bonusRefillInfo: BonusRefillInfo) {
        // The campaign event is optional; without one, only the stats navigation may happen.
        bonusRefillInfo.campaignEvent?.let {
            campaignsRepository.savePrizeBonusGranted(it, bonusRefillInfo.campaignSource)
        }
        if (bonusRefillInfo.openStats) router.forward(
            K4.d(
                "stats_screen",
                StatsScreenParams(fromSplash = false, targetScreen = StatsSource.BonusClaimed),
                false
            )
        )
    }

    override fun onCleared() {
        super.onCleared()

        idleHintManager.pause("initialization")
        idleHintManager.hintTimer.stop()
        val gameToolsVM = gameToolsVM
        // Every subscription and timer the game started is released here, so none of them fires
        // after the ViewModel is gone.
        gameToolsVM.hintSearchObserver?.let { Ge.d.a(it) }
        gameToolsVM.bombsStateDisposable?.dispose()
        gameToolsVM.hintsStateDisposable?.dispose()
        gameToolsVM.hintDisposable?.dispose()
        gameToolsVM.addNumbersDisposable?.dispose()
        gameToolsVM.boostersDisposable?.dispose()
        gameToolsVM.refillDisposable?.dispose()
        gameToolsVM.toolTipDisposable?.dispose()
        gameToolsVM.autoHintDisposable?.dispose()
        val gameAdditionalViewModels = gameAdditionalViewModels
        gameAdditionalViewModels.hint.hintTimerDisposable?.dispose()
        val handAnimation = gameAdditionalViewModels.handAnimation
        handAnimation.showDisposable?.dispose()
        handAnimation.hideDisposable?.dispose()
        fieldStateChangeSubjectDisposable?.dispose()
        startHandAnimationDisposable?.dispose()
        stepAutoSkipDisposable?.dispose()
        searchAnyPairDisposable?.dispose()
        // Removing the handler's key unregisters it from the result map it listens on.
        wordleResultHandler?.let { handler ->
            val listenerHandler = handler as J4.m_2
            val resultWire = listenerHandler.b as J4.n_2
            val key = listenerHandler.c as String
            resultWire.a.remove(key)
        }
        autoSaveGameDisposable?.dispose()
        endByTimerDisposable?.dispose()
        checkTimeEndDisposable?.dispose()
    }

    open fun onContinueAfterNotSolvable() {
        // Clears the finished flag so play can continue after a not-solvable end.
        gameFinished = false
    }

    fun onDestroy() {
        advertizer.getBanner()?.release()
    }

    fun onDialogClosed() {
        setDialogIsShown(false)
        // Play resumes only if no other dialog is still open.
        resumeGameIfNoDialogShown()
    }

    fun onDialogShown() {
        setDialogIsShown(true)
        gameAdditionalViewModels.hint.hintTimerDisposable?.dispose()
        stopMiniTutorialTimer()
        val tipsManager = tipsManager
        tipsManager.tipVisibility.onNext(false)
        tipsManager.queuedTips.clear()
        tipsManager.tipDisposable?.dispose()
        tipsManager.hideOrIgnoreTip(true)
        // The timer end check is cancelled while a dialog is shown, so a time-limit end cannot
        // fire behind it.
        cancelCheckGameFinishedByTimer()
    }

    fun onEmptyFieldClicked() {
        if (!isTutorialFinishedOnUi()) {
            return
        }
        // Empty-field taps are ignored until the tutorial is finished on the UI.
        getAppLogic().deselect()
    }

    fun onEndPrizeBonusGranted(reward: EndPrizeReward, point: Point?) {
        // The timer stops before rewards are credited, so time cannot run out while the prize is
        // shown.
        timeLimitInteractor.stopTimer(getGameTypeWithMode())
        // Null reward fields are skipped, so each booster type is added only when the prize
        // includes it.
        reward.addNumbers?.toInt()?.let { boosterManager.add(ToolType.ADD_NUMBERS, it, RewardSource.END_PRIZE) }
        reward.hints?.toInt()?.let { boosterManager.addHints(it, RewardSource.END_PRIZE) }
        reward.bombs?.toInt()?.let { boosterManager.addBombs(it, RewardSource.END_PRIZE) }
        reward.undos?.toInt()?.let { boosterManager.addUndos(it, RewardSource.END_PRIZE) }
        reward.swaps?.toInt()?.let { boosterManager.addSwaps(it, RewardSource.END_PRIZE) }

        val inAppRewardEvent = BonusRefillInfo(
            reward = reward,
            rewardSource = RewardSource.END_PRIZE,
            bombRewardPoint = point
        )
        // The reward event is emitted after all boosters are credited, and it carries the bomb
        // point for the reward animation.
        appEventsRepository.rewardEvents.onNext(inAppRewardEvent)
    }

    open fun onFieldStateChanged(state: FieldState) {}

    fun onGameFinished(reason: GameEndReason, variant: GameVariant?) {

        // Hints are turned off and timers stopped before the dialog shows, so no hint or tutorial
        // step fires over it.
        getHintsInteractor().isActive = false
        gameAdditionalViewModels.hint.hintTimerDisposable?.dispose()
        stopMiniTutorialTimer()
        gameFinished = true
        // postValue is used to notify the timer view from any thread.
        stopTimerView.postValue(Unit)

        timeLimitInteractor.stopTimer(getGameTypeWithMode())

        showGameEndedDialog(reason)

        val type = getAnalyticsGameType().resolve(variant)
        // Loss and Already both log "Game Finished", only Win logs "Game Won", and NoMoves and
        // SadFactor log nothing.
        when (reason) {
            GameEndReason.Already -> {
                analytics.log(
                    TrackedEvents.of(
                        EventBuilder.build("Game Finished", mapOf("Type" to type))
                    )
                )
            }
            GameEndReason.Win -> {
                val payload = EventBuilder.build("Game Won", mapOf("Type" to type))
                analytics.log(TrackedEvent(payload, payload))
            }
            GameEndReason.Loss -> {
                analytics.log(
                    TrackedEvents.of(
                        EventBuilder.build("Game Finished", mapOf("Type" to type))
                    )
                )
            }
            GameEndReason.NoMoves -> {
            }
            GameEndReason.SadFactor -> {

            }
        }
        idleHintManager.pause("game")
        updateGameEndState(reason)
        // Resets the pause-on-start flag, which is passed isGameFinished = false, so the next game
        // does not start paused.
        updatePauseOnStart(isGameFinished = false)
    }

    fun onGameScreenClicked() {
        tipsManager.hideOrIgnoreTip(false)
    }

    open fun onHintClicked(isBlasted: Boolean) {
        val gameToolsVM = gameToolsVM
        if (gameToolsVM.gameField != null) {
            gameToolsVM.hideToolTooltips()
            val value = gameToolsVM.hintsState.value
            if (value != null) {
                // Zero hints plays the negative sound, records the zero-click event and returns
                // before the isBlasted check.
                if (value is HintsState.Amount && value.amount <= 0) {
                    gameToolsVM.soundEffectPlayer.play(SoundEffect.PopupNegative)
                    val hintsInteractor = gameToolsVM.hintsInteractor()
                    hintsInteractor.campaignsRepository.savePrizeBonusGranted(CampaignEvent.HINT_TOOL_ZERO_CLICK)
                    return
                }
            }
            if (isBlasted) {
                // No new hint while an element is hinted and none is active
                if (gameToolsVM.appLogic().board().elements().any { it.isHinted() } &&
                    gameToolsVM.appLogic().board().elements().none { it.isActive() }
                ) {
                    return
                }
                val hintSubject = gameToolsVM.hintSubject
                // Starts a search when the subject holds no hint yet
                val current = hintSubject.b.get()
                if (current == null || Ue.j_2.c(current) || current is Ue.j_2.b_2) {
                    gameToolsVM.searchHint(gameToolsVM.appLogic())
                }
                // The earlier subscription is disposed first, so one click never leaves two
                // handlers receiving hint results.
                gameToolsVM.hintDisposable?.dispose()
                val observable = hintSubject.observeOn(Ce.a_2.a())
                val handler = HintResultHandler(gameToolsVM)
                gameToolsVM.hintDisposable = observable.subscribe(ConsumerAdapter(handler, 0))
                val statsInteractor = gameToolsVM.interactors().statsInteractor
                // Using a hint resets the level's count of moves made without a hint to 0.
                statsInteractor.progressRepository.levelStats().setMovesWithoutHint(0)
                val userStats = statsInteractor.userStats
                if (userStats.statsConfig.isEnabled()) {
                    increment(userStats.storage.preferences.getInt(0, "hints_use_amount"))
                    userStats.sync()
                }
                statsInteractor.session.toolUsed = true
            }
        }
    }

    fun onHoverFinished() {
        val hoverVMDelegate = hoverVMDelegate
        val appLogic = getAppLogic()
        // A hover ends only if more than 30 ms have passed since the last hover was accepted.
        if (System.currentTimeMillis() > hoverVMDelegate.lastHoverTime + 30) {
            appLogic.finishHover()
        }
    }

    open fun onInit() {}

    fun onItemHovered(position: Int, index: Int) {
        if (!isTutorialFinishedOnUi()) {
            checkStepWithoutMatches()
            if (!validateTutorialClick(index)) {
                return
            }
        }
        val hoverVMDelegate = hoverVMDelegate
        val appLogic = getAppLogic()
        // Hovers coming too soon after the previous one are ignored
        if (System.currentTimeMillis() >= hoverVMDelegate.lastHoverTime + 50) {
            // The callback reads getAppLogic() again each time it runs, so it uses the current
            // logic instance.
            af.a_2.c.c(HoverTask(appLogic, position, index, hoverVMDelegate) {
                val pair = soundFor(it, getAppLogic().currentField(), getAppLogic().board().elements())
                if (pair != null) getSoundEffectPlayer().play(pair)
                trackGestureMethodIfPaired(it, GestureMethod.SWIPE)
                getGameToolsVM().handleSelection(it, getAppLogic())
                Unit
            })
        }
    }

    fun onItemSelected(position: Int, method: GestureMethod) {
        if (!isTutorialFinishedOnUi()) {
            checkStepWithoutMatches()
            // During the tutorial, only the click the current step expects gets through.
            if (!validateTutorialClick(position)) {
                return
            }
        }
        val pair = getAppLogic().selectItem(position)
        val sound = soundFor(pair, getAppLogic().currentField(), getAppLogic().board().elements())
        if (sound != null) soundEffectPlayer.play(sound)
        gameToolsVM.handleSelection(pair, getAppLogic())
        // The gesture method is tracked after handleSelection, and only when the selection formed
        // a pair.
        trackGestureMethodIfPaired(pair, method)
    }

    fun onLeagueClicked() {
        tipsManager.hideOrIgnoreTip(true)
        router.forward(
            K4.d(
                "stats_screen",
                StatsScreenParams(fromSplash = false, targetScreen = StatsSource.Game),
                false
            )
        )

        // Clears the leaderboard badge after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // The badge is cleared 1000 ms after navigation on the main looper, which lets the
            // stats screen show it first.
            getAppInfoRepository().preferences.getBoolean("show_leaderboard_badge", false).set(false)
        }, 1000L)
    }

    open fun onLimitedOfferClick(event: CampaignEvent) {
        val limitedOffer = gameAdditionalViewModels.limitedOffer
        // With no connection, the offer is not recorded and a no-connection event is posted.
        if (isConnected(limitedOffer.connectivity.context)) {
            limitedOffer.campaignsRepository.savePrizeBonusGranted(event)
        } else {
            limitedOffer.showNoConnection.postValue(Unit)
        }
    }


    private var stepAutoSkipDisposable: c? = null
    private var startHandAnimationDisposable: c? = null
    private var searchAnyPairDisposable: c? = null
    private var checkTimeEndDisposable: c? = null
    private var fieldStateChangeSubjectDisposable: c? = null
    private var endByTimerDisposable: c? = null
    private var wordleResultHandler: l? = null
    private var autoSaveGameDisposable: c? = null
    private val hoverVMDelegate = HoverViewModelDelegate()

    companion object
}
