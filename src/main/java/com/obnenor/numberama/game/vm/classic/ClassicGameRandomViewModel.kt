/*
 * Runs the dynamic-mode classic game, where points multiplier zones change over time and the
 * player is offered either Add or Shuffle. The view model sets up zones from saved or random state
 * at creation, then keeps the current zone and the upcoming `nextZone` in step on every shuffle,
 * undo of a reshuffle, restart and tutorial skip. Each zone change goes through
 * `updatePointsZone`, which either applies the zone at once or fades the color over a short
 * interval before `setPointsZones` writes it to the field logic, the color mapper and the
 * multiplier LiveData. `checkShuffleEnabled` runs off the main thread after game tool updates and
 * publishes which of Add or Shuffle is active.
 */
package com.obnenor.numberama.game.vm.classic

import androidx.lifecycle.MutableLiveData
import achievements2.AchievementsRepository
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.factories.BoosterManager
import app.campaign.CampaignFinder
import achievements.AchievementManager
import app.state.FullnessRepository
import remoteconfig.FeaturesRepository
import app.lifecycle.ForegroundManager
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import gameplay.GameAdditionalViewModels
import app.game2.GameInteractors
import app.elvenix.GameChange
import app.board.GameFieldController
import app.gamelogic.isShuffleRequired
import gamestate.GameState
import game.GameMode
import app.game3.AddOrShuffleState
import app.game3.AddOrShuffleEnabled
import app.game3.DynamicGameViewModel
import game.hints.GameHintState
import app.idlehint.IdleHintManager
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import points.PointsCalculator
import points.PointsZones
import app.powerups.PowerUpGrants
import app.game.json.GameStatsManager
import app.sound.SoundEffect
import app.sound.SoundManager
import app.gamestate.LocalStore
import app.consent4.EventsToTrack
import game.logic.classic.ClassicGameFieldState
import game.logic.classic.ClassicFieldElement
import app.support.ActivityTracker
import app.theme.NumberColors
import app.theme.ZoneColorMapper
import app.timelimit.TimeLimitInteractor
import tips.TipsManager
import christmas.tle.TaskRepository
import christmas.tle.ChristmasTleController
import app.wordle.WordleStateRepository
import app.booster.CurrAndNextZones
import app.booster.ZoneGenerator
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.base.vm.SingleLiveEvent
import game.logic.classic.AbstractFieldState
import game.logic.classic.ShuffledFieldState
import points.ZoneKoefPointsCalculator
import game.logic.classic.PointsZone
import game.logic.classic.ZoneColor
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

class ClassicGameRandomViewModel @Inject constructor(
    router: ScreenRouter,
    gameToolsVM: DynamicGameViewModel,
    gameAdditionalViewModels: GameAdditionalViewModels,
    override val gameRepository: LocalStore,
    gameInteractors: GameInteractors<ClassicGameFieldState, ClassicFieldElement>,
    private val analytics: EventTracker,
    devSettingsRepository: FullnessRepository,
    boosterManager: BoosterManager,
    private val gameShuffleInteractor: ZoneGenerator,
    presentsManager: PowerUpGrants,
    billingManager: BillingManager,
    galadrielRepository: GaladrielRepository,
    soundEffectPlayer: SoundManager,
    activityTracker: ActivityTracker,
    leagueManager: LeagueManager,
    appEventsRepository: AppEventsRepository,
    pointsManager: PointsRepository,
    appInfoRepository: AppInfoRepository,
    advertizer: Advertizer,
    achievementsRepository: AchievementsRepository,
    @Named numberColors: NumberColors,
    campaignsRepository: CampaignFinder,
    idleHintManager: IdleHintManager,
    featuresRepository: FeaturesRepository,
    tipsManager: TipsManager,
    tleManager: ChristmasTleController,
    tleInfoRepository: TaskRepository,
    christmasTaskController: AchievementManager,
    galadrielPrefsDataSource: PrefsDataSource,
    inGameTutorialRepository: TutorialStepsRepository,
    wordleRepository: WordleStateRepository,
    freeDailyBonusManager: FreeDailyBonusManager,
    foregroundManager: ForegroundManager,
    gameProgressRepository: GameStatsManager,
    tutorialHandHelper: TutorialHandState,
    timeLimitInteractor: TimeLimitInteractor,
) : BaseClassicGameViewModel(
    router, gameToolsVM, gameAdditionalViewModels, gameInteractors, boosterManager,
    galadrielRepository, analytics, devSettingsRepository, presentsManager, billingManager,
    soundEffectPlayer, activityTracker, leagueManager, appEventsRepository, pointsManager,
    appInfoRepository, advertizer, achievementsRepository, numberColors, campaignsRepository,
    idleHintManager, featuresRepository, tipsManager, tleManager, tleInfoRepository,
    christmasTaskController, galadrielPrefsDataSource, inGameTutorialRepository,
    wordleRepository, freeDailyBonusManager,
    foregroundManager, gameProgressRepository, tutorialHandHelper, timeLimitInteractor
) {
    // Holds the pending Add/Shuffle check, so a newer check can cancel an older one before it
    // publishes a result.
    private var checkShuffleDisposable: Disposable? = null
    // Set first by `getInitPointsZone` during `init` and replaced on every shuffle, reshuffle
    // undo, restart and tutorial skip. As a `lateinit`, it must not be read before `init` has run.
    lateinit var nextZone: PointsZone
    // Holds the running color fade, so a new zone change can stop a fade that is still in
    // progress.
    private var updateZoneDisposable: Disposable? = null

    override val gameTypeWithMode: GameMode = GameMode.DYNAMIC

    // Posts the multiplier of the zone last applied by `setPointsZones`, including each step of a
    // fade.
    private val currZoneMultiplier = MutableLiveData<Int>()
    // Stays null until the first check finishes, and `onUndoCallback` logs an error in that case.
    private val addOrShuffleEnabledState = MutableLiveData<AddOrShuffleEnabled>()

    private val onNoHintFoundUseShuffleEvent = SingleLiveEvent<Unit>()
    private val showShuffleDialog = SingleLiveEvent<Unit>()

    // The `dynamicMode` flag on the field factory is set before the zones are loaded.
    // `getInitPointsZone` also sets `nextZone`, so it must run before any callback that shuffles.
    init {
        gameRepository.getFieldFactory()
            .dynamicMode
            .set(true)
        setPointsZones(getInitPointsZone())
        // Once the tools finish, the hint is treated as unavailable, which lets the check pick
        // Shuffle if the field requires it.
        gameToolsVM.onFinish = {
            checkShuffleEnabled(appLogic.state, GameHintState.Unavailable)
            highLightAddAction()
        }
        gameToolsVM.onStateUpdate = ::checkShuffleEnabled
        // Undo re-raises the "no pairs" prompt that matches the last published Add/Shuffle choice.
        gameToolsVM.onUndoCallback = {
            when (addOrShuffleEnabledState.value?.addOrShuffle) {
                AddOrShuffleState.ADD -> showNoPairsUseAddEvent.postValue(true)
                AddOrShuffleState.SHUFFLE -> showNoPairsUseShuffleEvent.postValue(true)
                else -> Timber.e("Error getting state of Add/Shuffle")
            }
        }
        // Subscribed at creation and disposed through `onClearedDisposable`, so reversed
        // reshuffles are handled for the whole life of the view model.
        handleReverseOfReshuffle()
    }

    // Calls may overlap. Disposing the previous subscription means only the latest field state
    // updates `addOrShuffleEnabledState`.
    private fun checkShuffleEnabled(gameFieldState: GameState, hint: GameHintState?) {
        checkShuffleDisposable?.dispose()

        checkShuffleDisposable = Single.fromCallable {
            if (gameTypeWithMode != GameMode.DYNAMIC) {
                AddOrShuffleState.ADD
            } else {
                val isHintUnavailable = hint is GameHintState.Unavailable
                // A forced shuffle needs both an unavailable hint and `isShuffleRequired` to be
                // true. If the state is not a `ClassicGameFieldState`, the safe cast yields null,
                // which counts as false.
                val mustShuffle = isHintUnavailable &&
                    (gameFieldState as? ClassicGameFieldState)?.let { isShuffleRequired(it) } == true
                Timber.d("check shuffle, curr hint $hint")
                if (mustShuffle) {
                    AddOrShuffleState.SHUFFLE
                } else {
                    // Shuffle is offered when few cells are left or no hint can be found
                    val remainingCells = gameFieldState.cells().filter { !it.isRemoved() }
                    // For example, 30 cells left on a 120-cell board gives 0.25. Shuffle is
                    // offered when that ratio is below `featureFlagA` and `meetsThreshold` holds.
                    val fillRatio = remainingCells.size.toFloat() / gameRepository.cellCount
                    when {
                        gameShuffleInteractor.meetsThreshold(gameFieldState) &&
                            fillRatio < gameShuffleInteractor.featureFlagA.value -> AddOrShuffleState.SHUFFLE
                        isHintUnavailable && gameShuffleInteractor.meetsThreshold(gameFieldState) -> AddOrShuffleState.SHUFFLE
                        else -> AddOrShuffleState.ADD
                    }
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.d(it, "error checking shuffle state")
                },
                onSuccess = {
                    addOrShuffleEnabledState.value = AddOrShuffleEnabled(
                        it,
                        TimeUnit.SECONDS.toMillis(featuresRepository.swapJumpIntervalSeconds)
                    )
                }
            )
    }

    // During the tutorial, both zones are created fresh and random. After it, saved zones are
    // restored, with missing values filled by a random current zone and a next zone from
    // `pickDifferentZone`. In both cases the pair is saved back and `nextZone` is set as a side
    // effect.
    private fun getInitPointsZone(): PointsZone {
        val zoneRepo = gameShuffleInteractor.classicRandomRepo
        val zonePair = if (isInGameTutorialFinished().not()) {
            val initZone = gameShuffleInteractor.createRandomZone()
            val nextZone = gameShuffleInteractor.createRandomZone()
            zoneRepo.saveState(initZone, nextZone)
            CurrAndNextZones(initZone, nextZone)
        } else {
            val currZone = zoneRepo.prefsDataSource.currentZone.get().value ?: gameShuffleInteractor.createRandomZone()
            val nextZone = zoneRepo.prefsDataSource.nextZone.get().value ?: gameShuffleInteractor.pickDifferentZone(currZone)
            zoneRepo.saveState(currZone, nextZone)
            CurrAndNextZones(currZone, nextZone)
        }
        nextZone = zonePair.next
        return zonePair.curr
    }

    // BUFFER backpressure keeps every change, so no reversed reshuffle is dropped while the main
    // thread is busy.
    private fun handleReverseOfReshuffle() {
        fieldStateChangeSubject
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribe {
                val reshuffle = it.diff as? GameChange.ReshuffleChange
                // Only undoing a reshuffle matters here. The zones are rebuilt by advancing from
                // the zone that was active before that reshuffle, and the result replaces both the
                // current and next zone.
                if (it.isReversed && reshuffle != null) {
                    val zones = gameShuffleInteractor.advance(reshuffle.zoneBeforeReshuffle)
                    updatePointsZone(zones.curr)
                    nextZone = zones.next
                }
            }
            .addTo(onClearedDisposable)
    }

    // Replaces the zone list with this single zone on the field logic, its points calculator and,
    // when the colors are a `ZoneColorMapper`, the color mapper. This keeps scoring and coloring
    // on the same zone.
    private fun setPointsZones(zone: PointsZone) {
        Timber.d("set points zone, mult ${zone.pointMult}")
        val zones = listOf(zone)
        // postValue, because this runs from the interval thread as well as the
        // main thread.
        currZoneMultiplier.postValue(zone.pointMult)
        (appLogic as ShuffledFieldState).let {
            it.zones = zones
            it.generator = ZoneKoefPointsCalculator(PointsZones(zones))
        }
        numberColors.let {
            if (it is ZoneColorMapper) it.zones = zones
        }
    }

    // Any fade still running is stopped first. With no current zone, or a new zone whose color is
    // not solid, the method returns without applying anything.
    private fun updatePointsZone(newZone: PointsZone) {
        updateZoneDisposable?.dispose()
        val lastZone = (appLogic as AbstractFieldState).zones.lastOrNull() ?: return
        // A half-done gradient counts as whichever end it is nearer to. At fraction 0.4 the
        // `fromColor` is used, and at 0.5 the `toColor`.
        val currColor = when (val color = lastZone.zoneColor) {
            is ZoneColor.SolidZoneColor -> color.color
            is ZoneColor.GradientZoneColor -> if (color.fraction < .5f) color.fromColor else color.toColor
        }
        val newColor = (newZone.zoneColor as? ZoneColor.SolidZoneColor)?.color ?: return
        // When the colors match there is nothing to fade, so the new zone is applied at once.
        if (currColor == newColor) {
            setPointsZones(newZone)
            return
        }

        // slow-mo points zone change
        val timeTicks = 20L
        // The fade lasts 20 ticks of 25 ms, about 500 ms. Ticks 0 to 19 pass `takeWhile`, so
        // progress runs from 0 to 0.95. At tick 10, for example, the progress is 0.5.
        updateZoneDisposable = Observable.interval(25, TimeUnit.MILLISECONDS)
            .takeWhile { aLong: Long ->
                Timber.d("take while $aLong")
                aLong < timeTicks
            }
            .map { aLong: Long ->
                val animationProgress: Float = aLong.toFloat() / timeTicks
                val gradientColor: ZoneColor =
                    ZoneColor.GradientZoneColor(currColor, newColor, animationProgress)
                // Each step keeps the new zone's multiplier and changes only its color. When the
                // fade completes or fails, the solid new zone is applied.
                val nextColorsZone = newZone.copy(zoneColor = gradientColor)
                return@map nextColorsZone
            }
            .subscribeBy(
                onError = {
                    Timber.d(it, "error animating points zones")
                    setPointsZones(newZone)
                },
                onComplete = {
                    Timber.d("on complete set zone ${newZone.pointMult}")
                    setPointsZones(newZone)
                },
                onNext = {
                    Timber.d("onNext set zone to mult ${it.pointMult}")
                    setPointsZones(it)
                }
            )
    }

    // Starts with an empty zone list and a calculator over no zones. `setPointsZones` replaces
    // both once the real zones are known.
    override fun createInitGameLogic(): GameFieldController {
        val emptyItems = emptyList<Nothing>()
        return ShuffledFieldState(
            ClassicGameFieldState(
                emptyItems,
                isDiagonalMatchEnabled = featuresRepository.diagonalMatchEnabled()
            ),
            presentsManager,
            numberColors
        ).also {
            it.zones = emptyItems
            val pointsZones = PointsZones(emptyItems)
            it.generator = ZoneKoefPointsCalculator(pointsZones)
        }
    }

    fun getAddOrShuffleEnabledState(): MutableLiveData<AddOrShuffleEnabled> = addOrShuffleEnabledState
    fun getCurrZoneMultiplier(): MutableLiveData<Int> = currZoneMultiplier
    fun getOnNoHintFoundUseShuffleEvent(): SingleLiveEvent<Unit> = onNoHintFoundUseShuffleEvent
    fun getShowShuffleDialog(): SingleLiveEvent<Unit> = showShuffleDialog

    // `advance` is called on the current `nextZone` before that field is replaced. The first zone
    // of the result becomes active and the second becomes the new upcoming zone. The shuffled
    // field is then pushed to the tools through `onRestart`.
    fun makeTutorialShuffle() {
        val (nextPointsZone, followingZone) = gameShuffleInteractor.advance(nextZone)
        updatePointsZone(nextPointsZone)
        nextZone = followingZone
        soundEffectPlayer.play(SoundEffect.MixNumbers)
        (appLogic as ShuffledFieldState).shuffleNumbers(nextPointsZone, numberColors)
        gameToolsVM.let {
            it.onRestart(appLogic)
        }
        updateTutorialState()
    }

    // Once the tutorial is finished, a shuffle must go through the dialog. During the tutorial, it
    // happens immediately.
    fun onShuffleClicked() {
        if (isTutorialFinishedOnUi()) {
            showShuffleDialog.call()
        } else {
            makeTutorialShuffle()
        }
    }

    // Follows the same zone and shuffle sequence as `makeTutorialShuffle`. Instead of updating the
    // tutorial, it tracks the given step limit, for example "X3" for 3.
    fun onShuffleGranted(remainingZoneStepLimit: Int) {
        val (nextPointsZone, followingZone) = gameShuffleInteractor.advance(nextZone)
        updatePointsZone(nextPointsZone)
        nextZone = followingZone
        soundEffectPlayer.play(SoundEffect.MixNumbers)
        (appLogic as ShuffledFieldState).shuffleNumbers(nextPointsZone, numberColors)
        gameToolsVM.let {
            it.onRestart(appLogic)
        }
        val event = EventFactory.create(
            "Dynamic New Level",
            Pair("Multiplier", "X$remainingZoneStepLimit")
        )
        analytics.trackEvents(EventsToTrack(event, event))
    }

    override fun startNewGameFlow(state: ClassicGameFieldState) {
        // Stamped like restartGame, so both entry points time a game the same way.
        gameRepository.createBoard().startGame()
        startGame(state)
    }

    // The board is stamped as started before the state is rebuilt. The starting state is built for
    // the repository's `cellCount`.
    override fun restartGame() {
        gameRepository.createBoard().startGame()
        restartGameState {
            with(gameRepository) {
                createGenerator().getStartingState(numberColors, cellCount)
            }
        }
    }

    // Fresh zones are chosen, saved and applied before `stateProducer` runs, so the new state
    // starts under the new current zone.
    override fun restartGameState(stateProducer: () -> GameState) {
        super.restartGameState {
            val currZone = gameShuffleInteractor.createRandomZone()
            val followingZone = gameShuffleInteractor.pickDifferentZone(currZone)
            gameShuffleInteractor.classicRandomRepo.saveState(currZone, followingZone)
            setPointsZones(currZone)
            nextZone = followingZone
            stateProducer()
        }
    }

    override fun skipTutorialClicked() {
        super.skipTutorialClicked()
        // Yields a pair only when both the current and next zone were saved. Otherwise it yields
        // null.
        val multipliersZones = gameShuffleInteractor.classicRandomRepo.let { repo ->
            val savedCurrent = repo.prefsDataSource.currentZone.get().value
            val savedNext = repo.prefsDataSource.nextZone.get().value
            if (savedCurrent != null && savedNext != null) {
                CurrAndNextZones(
                    savedCurrent,
                    savedNext,
                )
            } else {
                null
            }
        }
        val zone = multipliersZones?.curr
        // Keep the upcoming multiplier but take the color of the saved current zone
        val upcomingZone = nextZone
        // Only `.next` of the advanced pair is kept. The zone now shown is left unchanged, and
        // just the upcoming zone moves one step ahead.
        nextZone = gameShuffleInteractor.advance(
            upcomingZone.copy(zoneColor = zone!!.zoneColor)
        ).next
    }
}
