/*
 * Extends the generic game view model for the classic field with three concerns: turning presents
 * on field cells into animated grants, persisting the field's scroll offset, and reapplying
 * purchase status when the subscription changes. Presents are collected either from a single
 * present-grant diff or from cells removed with a line. Each becomes a PresentInfo whose
 * end-of-animation callback applies the power-up, is reported to analytics and is posted through
 * presentReceivedData. The scroll offset is read from prefs in onInit, re-emitted in onStart after
 * a background stay, reset on restart, and written once the base save completes.
 */
package com.obnenor.numberama.game.vm.classic

import achievements2.AchievementsRepository
import app.support.ActivityTracker
import app.overlay.PresentAnimationStep
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.board.CellState
import app.board.GameFieldStateChange
import app.factories.BoosterManager
import app.factories.useBomb
import app.factories.useHint
import app.factories.useUndo
import app.campaign.CampaignFinder
import achievements.AchievementManager
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import app.theme.NumberColors
import com.obnenor.advertizer.Advertizer
import com.obnenor.billing.data.BillingState
import com.obnenor.numberama.base.vm.SingleLiveEvent
import app.game.AbstractGameViewModel
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import app.state.FullnessRepository
import remoteconfig.FeaturesRepository
import app.lifecycle.ForegroundManager
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import app.elvenix.GameChange
import gameplay.GameAdditionalViewModels
import app.game2.GameInteractors
import app.game2.PointsChangeEvent
import gamestate.GameState
import app.idlehint.IdleHintManager
import io.reactivex.rxjava3.core.Completable
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import points.ScoreSource
import app.powerups.PointsTier
import app.powerups.PowerUp
import app.powerups.PowerUpGrants
import presentgrant.PresentGrantType
import app.game.present.PresentInfo
import app.game.json.GameStatsManager
import app.sound.SoundManager
import app.timelimit.TimeLimitInteractor
import tips.TipsManager
import christmas.tle.TaskRepository
import christmas.tle.ChristmasTleController
import app.game3.BaseGameViewModel
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.consent4.EventsToTrack
import app.wordle.WordleStateRepository
import com.obnenor.numberama.game.vm.addPoints

abstract class BaseClassicGameViewModel(
  router: ScreenRouter,
  gameToolsVM: BaseGameViewModel<ClassicGameFieldState, ClassicFieldElement>,
  gameAdditionalViewModels: GameAdditionalViewModels,
  gamesInteractors: GameInteractors<ClassicGameFieldState, ClassicFieldElement>,
  boosterManager: BoosterManager,
  galadrielRepository: GaladrielRepository,
  private val analytics: EventTracker,
  private val devSettingsRepository: FullnessRepository,
  val presentsManager: PowerUpGrants,
  private val billingManager: BillingManager,
  soundEffectPlayer: SoundManager,
  activityTracker: ActivityTracker,
  leagueManager: LeagueManager,
  appEventsRepository: AppEventsRepository,
  pointsManager: PointsRepository,
  appInfoRepository: AppInfoRepository,
  advertizer: Advertizer,
  achievementsRepository: AchievementsRepository,
  numbersColors: NumberColors,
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
  timeLimitInteractor: TimeLimitInteractor
) : GameViewModel<ClassicGameFieldState, ClassicFieldElement>(
  router,
  gameToolsVM,
  boosterManager,
  gameAdditionalViewModels,
  gamesInteractors,
  analytics,
  galadrielRepository,
  billingManager,
  activityTracker,
  soundEffectPlayer,
  leagueManager,
  appEventsRepository,
  pointsManager,
  appInfoRepository,
  advertizer,
  achievementsRepository,
  numbersColors,
  campaignsRepository,
  idleHintManager,
  featuresRepository,
  tipsManager,
  tleManager,
  tleInfoRepository,
  christmasTaskController,
  galadrielPrefsDataSource,
  inGameTutorialRepository,
  wordleRepository,
  freeDailyBonusManager,
  foregroundManager,
  gameProgressRepository,
  devSettingsRepository,
  tutorialHandHelper,
  timeLimitInteractor
) {

  // Seeded with the status at construction, so an emission repeating that status does nothing;
  // only a change of status triggers applyPurchaseStatus.
  private var oldSubscriptionState: BillingState.Status =
    billingManager.subscriptionState().subscriptionState

  // Preference entry under the key "show_hidden_presents", defaulting to false.
  val shouldDrawHiddenPresents =
    devSettingsRepository.appPreferences.booleanEntry("show_hidden_presents", false)

  // Emits the saved offset for this game's prefixed "scroll_pos" key once through
  // changeScrollPxEvent, or 0 when nothing was saved.
  private fun setInitGameScrollPx() {
    // Throws ClassCastException if the repository is not an AbstractGameViewModel;
    // saveGameState relies on the same cast.
    val prefsSource = (gameRepository as AbstractGameViewModel).prefsSource
    changeScrollPxEvent.value = prefsSource.prefsBackend.intEntry(0, prefsSource.prefixKey("scroll_pos")).get()
  }

  // In-memory scroll offset in pixels; this class only resets it to 0, re-emits it after
  // background and persists it in saveGameState.
  var currentGameScrollPx: Int = 0

  val changeScrollPxEvent = SingleLiveEvent<Int>()
  val presentReceivedData = SingleLiveEvent<List<PresentInfo>>()

  init {
    // Suggests the "add" action when no pairs are left on the field
    gameToolsVM.onUndoCallback = {
      showNoPairsUseAddEvent.postValue(true)
    }
    // The subscription is held in onClearedDisposable, so billing changes are observed for the
    // view model's whole lifetime.
    subscribeForStatusChange()
  }

  private fun subscribeForStatusChange() {
    onClearedDisposable.add(
      billingManager.observeState().subscribe { state: BillingState ->
        val currentSubscriptionState = state.subscriptionState
        // The new status is stored before applying, so further emissions carrying the same new
        // status are ignored until it changes again.
        if (currentSubscriptionState != oldSubscriptionState) {
          oldSubscriptionState = state.subscriptionState
          appLogic.applyPurchaseStatus(state)
        }
      }
    )
  }

  // Runs the base handling first; only PresentGrantChange diffs grant anything here.
  override fun checkPresent(stateChange: GameFieldStateChange) {
    super.checkPresent(stateChange)
    when (val diff = stateChange.diff) {
      is GameChange.PresentGrantChange -> {
        val change = diff.changed
        // The pre-change cell is the one read for a present; if changed is null, not a
        // ClassicFieldElement, or holds no present, an empty list is tracked (no events) and still
        // posted.
        val spawned = change?.before
        val presents = listOfNotNull(
          (spawned as? ClassicFieldElement)?.handlePresent(PresentAnimationStep.TRANSLATE_AND_SCALE)
        )
        trackPresentsGranted(presents, PresentGrantType.TAP)
        presentReceivedData.postValue(presents)
      }

      else -> {}
    }
  }

  private fun trackPresentsGranted(
    presents: List<PresentInfo>,
    presentGrantType: PresentGrantType
  ) {
    // One analytics event per present; an empty list sends nothing.
    presents.forEach {
      val name = when (val present = it.present) {
        is PowerUp.Bomb -> "Bomb"
        is PowerUp.Undo -> "Undo"
        is PowerUp.Hint -> "Hint"
        is PowerUp.Points -> when (present.count) {
          PointsTier.POINTS_1000, PointsTier.BONUS_POINTS_1000 -> "1K points"
          PointsTier.POINTS_2000, PointsTier.BONUS_POINTS_2000 -> "2K points"
        }
      }
      // The same event object fills both slots of EventsToTrack.
      analytics.trackEvents(
        EventFactory.create(
          "Field Bonus Received",
          "Type" to name,
          "Grant Type" to presentGrantType.analyticsName
        ).let { EventsToTrack(it, it) }
      )
    }
  }

  override fun handlePresentsForLineRemove(removedElements: List<CellState>) {
    super.handlePresentsForLineRemove(removedElements)

    // The filter on present keeps only cells carrying one, and mapNotNull drops any null result; a
    // removed line holding two presents yields two events and a two-element list.
    val presents = removedElements
      .filterIsInstance<ClassicFieldElement>()
      .filter { it.present != null }
      .mapNotNull { it.handlePresent(PresentAnimationStep.TRANSLATE_AND_SCALE) }

    trackPresentsGranted(presents, PresentGrantType.LINE_REMOVE)
    presentReceivedData.postValue(presents)
  }

  // Returns a deferred action: nothing is applied until the animation end callback invokes it, so
  // a present whose animation never finishes is never granted.
  private fun PowerUp.toUsePresentCallback(): () -> Unit {
    return when (this) {
      is PowerUp.Bomb -> {
        {
          boosterManager.useBomb(count, null)
        }
      }

      is PowerUp.Hint -> {
        {
          boosterManager.useHint(count, null)
        }
      }

      is PowerUp.Undo -> {
        {
          boosterManager.useUndo(count, null)
        }
      }

      is PowerUp.Points -> {
        {
          // The new total is computed from the current points; e.g. with 5000 current points and a
          // tier worth p points, 5000 + p goes to pointsData and achievements, while the league
          // and Christmas task receive only the increment p.
          val newPoints = pointsData.currentPoints + count.points
          pointsData.updatePoints(
            newPoints,
            PointsChangeEvent(ScoreSource.SIMPLE)
          )
          pointsManager.addPoints(count.points, gameTypeWithMode)
          achievementsInteractor.updatePointsUp(newPoints, gameTypeWithMode)
          christmasTaskController.addPoints(count.points)
        }
      }
    }
  }

  private fun ClassicFieldElement.handlePresent(
    firstAnimationStep: PresentAnimationStep
  ): PresentInfo? {
    // Null when the cell carries no present; pos is the field position the grant animation starts
    // from.
    return this.present?.let { presentId ->
      PresentInfo(
        fieldPosition = pos,
        present = presentId,
        firstAnimationStep = firstAnimationStep,
        animationEndAction = presentId.toUsePresentCallback()
      )
    }
  }

  override fun onStart() {
    super.onStart()
    // After a background stay the in-memory offset is re-emitted rather than the saved value,
    // keeping scrolling done since the last save.
    if (isStartAfterBg) {
      changeScrollPxEvent.value = currentGameScrollPx
    }
  }

  override fun onInit() {
    super.onInit()
    // Runs after the base initialisation, so the saved offset is emitted only once the base setup
    // has finished.
    setInitGameScrollPx()
  }

  open fun onNoHintFoundAfterClick() {
  }

  override fun restartGameState(stateProducer: () -> GameState) {
    super.restartGameState(stateProducer)
    // Reset so the next save stores 0 for the new game instead of the previous game's offset.
    currentGameScrollPx = 0
  }

  override fun saveGameState(): Completable {
    val saveState = super.saveGameState()
    // The cast runs when saveGameState is called, not when the returned Completable is subscribed.
    val repository = gameRepository as AbstractGameViewModel
    // andThen writes the offset only after the base save completes; if the base save fails, the
    // write is skipped and the error propagates.
    return saveState.andThen(Completable.fromAction {
      repository.prefsSource.prefsBackend.intEntry(0, repository.prefsSource.prefixKey("scroll_pos")).set(currentGameScrollPx)
    })
  }
}
