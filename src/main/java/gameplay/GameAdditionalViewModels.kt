package gameplay

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.board.CellState
import app.campaign.CampaignFinder
import app.inapp.AppEvent
import app.shop.christmas.AchievementsInteractor
import app.timer.AchievementTimer
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.shop.ShopItem
import com.obnenor.numberama.tutorial.TutorialEvent
import com.talvotix.sdk.model.LtoInfo
import game.GameMode
import game.hints.HintPair
import hints.ToolHintEvent
import io.reactivex.rxjava3.disposables.Disposable
import minitutorial.MiniTutorialEvent
import minitutorial.MiniTutorialType
import minitutorial.ToolButtonHighlight
import repository.GameRepository
import tooltips.TooltipEvent
import javax.inject.Inject

/**
 * The game screen's helpers besides the field and the tools: the play timer, the mini tutorial
 * and in-game tutorial events, tool hints, bonus and offer events, reward animations. The game
 * view model drives them and the fragment observes their events through it.
 */
class GameAdditionalViewModels @Inject constructor(
    val achievementTimer: AchievementTimer,
    campaignsRepository: CampaignFinder,
    context: Context,
) {
    val timer = GameTimer(achievementTimer)
    val gameTimer: GameTimer get() = timer
    val timerState: GameTimer get() = timer

    val miniTutorial = MiniTutorial()
    val tutorial = Tutorial(miniTutorial.hintEvent)
    val toolHints = ToolHints()
    val adState = ToolTooltips()
    val hint = Hint()
    val hintState = HintState()
    val handAnimation = HandAnimation()
    val bonus = Bonus()
    val animations = Animations()
    val offers = Offers(Connectivity(context), campaignsRepository)
    val limitedOffer: Offers get() = offers

    /** A new game: the timer starts from zero and the mini tutorial from scratch. */
    fun onGameStarted(gameRepository: GameRepository<*, *>, mode: GameMode) {
        timer.elapsedTime.postValue(0L)
        miniTutorial.resetPairSearch(gameRepository)
        hintState.reset()
    }

    /** After each pair search: the pair hint shows only when the search found a pair on a field that still has cells. */
    fun restartOrResetInSaveState(gameRepository: GameRepository<*, *>, hasHint: Boolean, freeCellsAmount: Int) {
        if (hasHint && freeCellsAmount > 0) {
            miniTutorial.showPairHint(gameRepository, freeCellsAmount)
        } else {
            miniTutorial.resetPairSearch(gameRepository)
        }
    }

    /** The screen is in front again: the mini tutorial may react to the field. */
    fun subscribeGlobalEvents() {
        miniTutorial.isBlocked = false
        if (offers.offerDisposable?.isDisposed != false) {
            val ltoManager = offers.campaignsRepository.talvotix.getCampaignManager().ltoCampaignManager
            offers.activeOffers.postValue(ltoManager.activeOffers.toList())
            offers.offerDisposable = ltoManager.completedSubject.subscribe { offers.activeOffers.postValue(it.toList()) }
        }
    }

    /** The screen went to the background: the mini tutorial stops and its pair search with it. */
    fun unsubscribeGlobalEvents() {
        miniTutorial.isBlocked = true
        miniTutorial.searchDisposable?.dispose()
        offers.offerDisposable?.dispose()
    }

    /** Play time in seconds, counted by AchievementTimer (which also checks the time achievements). */
    class GameTimer(private val achievementTimer: AchievementTimer) {
        val elapsedTime: MutableLiveData<Long> get() = achievementTimer.elapsedLive
        val timeSpentOnGame: LiveData<Long> get() = achievementTimer.elapsedLive
        val timeSpent: Long? get() = achievementTimer.elapsedLive.value
        val elapsedMs: Long? get() = timeSpent?.times(1000L)
        /** What the saved game keeps as its start: the seconds already played. */
        val startTime: Long? get() = timeSpent
        /** The running count of [achievementTimer], which pausing and stopping the game dispose. */
        val timerDisposable: io.reactivex.disposables.Disposable? get() = achievementTimer.timerDisposable

        fun init(achievementsInteractor: AchievementsInteractor, timeSpent: Long?) {
            achievementTimer.achievementTracker = achievementsInteractor
            start(timeSpent)
        }

        fun start(from: Long?) {
            achievementTimer.tick(from)
        }

        /** The saved game's time becomes the shown time. */
        fun saveElapsed(lastSaved: Long?) {
            elapsedTime.postValue(lastSaved ?: 0L)
        }
    }

    class MiniTutorial {
        val hideMiniTutorialEvent = SingleLiveEvent<Unit>()
        val highlightToolButtonEvent = SingleLiveEvent<ToolButtonHighlight>()
        val showDefaultBombSelectionEvent = SingleLiveEvent<Unit>()
        val showDefaultSwapSelectionEvent = SingleLiveEvent<Unit>()
        val tutorialCompletedEvent = SingleLiveEvent<Unit>()
        val hintEvent = SingleLiveEvent<MiniTutorialEvent>()
        val clearAnimationEvent = SingleLiveEvent<Unit>()
        var miniTutorialShown = false
        var activeTutorial: MiniTutorialType? = null
        var isBlocked = false
        var searchDisposable: Disposable? = null
        val settings = Settings()
        val pairFinder = PairFinder()
        val tutorialEvents = TutorialEvents()

        fun resetPairSearch(gameRepository: GameRepository<*, *>) {
            searchDisposable?.dispose()
            pairFinder.targetPairFound = false
        }

        fun showPairHint(gameRepository: GameRepository<*, *>, pairs: Int) {
            if (isBlocked || settings.isActive() || pairs <= 0) return
            pairFinder.targetPairFound = true
            hintEvent.postValue(MiniTutorialEvent(MiniTutorialType.MakePair))
        }

        inner class Settings {
            fun isActive(): Boolean = activeTutorial != null
        }

        class PairFinder {
            var targetPairFound = false
            fun isTargetPairFound(): Boolean = targetPairFound
        }

        class TutorialEvents {
            val tracked = LinkedHashSet<TutorialEvent>()
            fun track(event: TutorialEvent) {
                tracked.add(event)
            }
        }
    }

    class Tutorial(val showMiniTutorialEvent: SingleLiveEvent<MiniTutorialEvent>) {
        val showTutorialSwapsSelection = SingleLiveEvent<Unit>()
        val showSwapsEvent = SingleLiveEvent<CellState>()
        val stopSwapsEvent = SingleLiveEvent<Unit>()
    }

    class ToolHints {
        val resetEvent = SingleLiveEvent<Unit>()
        val chargingEvent = SingleLiveEvent<ToolHintEvent>()
        val showEvent = SingleLiveEvent<Boolean>()

        fun reset() {
            showEvent.postValue(false)
        }

        fun show(gameRepository: GameRepository<*, *>, isDefault: Boolean) {
            showEvent.postValue(true)
        }

        fun showDefault(gameRepository: GameRepository<*, *>) = show(gameRepository, true)
    }

    class ToolTooltips {
        val tooltipEvent = SingleLiveEvent<TooltipEvent>()
        val swapElements = MutableLiveData<List<CellState>>()

        fun handleSwapElements(elements: List<CellState>) {
            swapElements.postValue(elements)
        }
    }

    class Hint {
        var hintTimerDisposable: Disposable? = null
    }

    inner class HintState {
        var isMiniTutorialIsShown: Boolean
            get() = miniTutorial.miniTutorialShown
            set(value) {
                miniTutorial.miniTutorialShown = value
            }
        var pendingPair: HintPair? = null
        val swapEvent = SingleLiveEvent<CellState>()

        fun reset() {
            pendingPair = null
        }
    }

    class HandAnimation {
        var showDisposable: Disposable? = null
        var hideDisposable: Disposable? = null
    }

    class Bonus {
        val showWordleWinDialogEvent = SingleLiveEvent<Int>()
        val freeDailyBonusEvent = SingleLiveEvent<ShopItem>()
    }

    class Animations {
        val showAchievementGrantDialog = SingleLiveEvent<GrantAchievementData>()
        val fillRewardAnimationStart = SingleLiveEvent<AppEvent>()
    }

    class Connectivity(val context: Context)

    class Offers(val connectivity: Connectivity, val campaignsRepository: CampaignFinder) {
        val activeOffers = MutableLiveData<List<LtoInfo>>()
        var offerDisposable: Disposable? = null

        /** The campaign client's offers as they start and end (its LTO manager publishes the live list on each change). */
        init {
            val ltoManager = campaignsRepository.talvotix.getCampaignManager().ltoCampaignManager
            activeOffers.postValue(ltoManager.activeOffers.toList())
            offerDisposable = ltoManager.completedSubject.subscribe { activeOffers.postValue(it.toList()) }
        }
        val showConnectivityErrorData = SingleLiveEvent<Unit>()
        val showNoConnection: SingleLiveEvent<Unit> get() = showConnectivityErrorData
    }
}
