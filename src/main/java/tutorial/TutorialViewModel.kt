/*
 * Decides when to show the hint and swap tutorials and tells the UI through single-fire events.
 * scheduleHint and scheduleSwapTutorial each dispose their previous timer, then start an RxJava
 * timer on the io scheduler that fires on the main thread and, unless paused, calls showHint or
 * showSwapTutorial. Both show paths check board flags read from game.createBoard() and whether
 * oldTutorial is finished, then set their flag, post the event and log analytics. disposeTimers
 * cancels both pending timers.
 */
package tutorial

import app.consent4.EventTracker
import app.lordatec.LordaTecScheduler
import app.game.json.AbstractPuzzleGame
import app.board.CellState
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.tutorial.TutorialAdditionalEvent
import game.hints.HintPair
import remoteconfig.FeaturesRepository
import tutorialdata.TutorialRepository
import app.consent4.EventsToTrack
import app.consent4.EventFactory.trackEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger
import javax.inject.Inject
import androidx.compose.runtime.internal.StabilityInferred
import gamestate.GameState

@StabilityInferred(parameters = 0)
class TutorialViewModel @Inject constructor(
    private val featuresRepository: FeaturesRepository,
    private val appAnalytics: EventTracker,
    private val idleHintManager: LordaTecScheduler,
    private val oldTutorial: TutorialRepository
) {

    /**
     * While true, fired timers skip showing anything, and the flags stay unset, so a later
     * schedule can still show the tutorial.
     */
    private var paused = false

    val showTutorialEvent = SingleLiveEvent<ShowTutorialEvent>()
    val hideTutorialEvent = SingleLiveEvent<Unit>()
    val showSwapEvent = SingleLiveEvent<Unit>()
    val hintEvent = SingleLiveEvent<TutorialType>()
    val swapEvent = SingleLiveEvent<Unit>()
    val dismissEvent = SingleLiveEvent<Unit>()
    val stepEvent = SingleLiveEvent<CellState?>()
    val closeEvent = SingleLiveEvent<Unit>()
    private var hintTimer: Disposable? = null
    private var swapTimer: Disposable? = null
    private var currentStep: HintPair? = null

    private fun <T : GameState, FE : CellState> showSwapTutorial(game: AbstractPuzzleGame<T, FE>) {
       // If the swap tutorial was already shown or the old tutorial is done, dismissEvent fires
       // instead.
       if (game.createBoard().isSwapShown.get() || oldTutorial.isFinished()) {
           dismissEvent.call()
       } else {
           showTutorialEvent.postValue(ShowTutorialEvent(TutorialType.Swap))
           game.createBoard().isSwapShown.set(true)
           appAnalytics.trackTutorialAdditional(TutorialAdditionalEvent.SWAP)
           val event = trackEvent("ftue_tutorial_swap")
           appAnalytics.trackEvents(EventsToTrack(event, event))
       }
    }

    fun <T : GameState, FE : CellState> showHint(game: AbstractPuzzleGame<T, FE>, withAnimation: Boolean) {
        if (game.createBoard().isHintShown.get() || oldTutorial.isFinished()) {
            return
        }

        showTutorialEvent.postValue(ShowTutorialEvent(TutorialType.Hint))
        game.createBoard().isHintShown.set(true)
        // hintEvent is posted only for the animated variant, and the timer path always passes
        // true.
        if (withAnimation) {
            hintEvent.postValue(TutorialType.Hint)
        }
        appAnalytics.trackTutorialAdditional(TutorialAdditionalEvent.HINT)
        val event = trackEvent("ftue_tutorial_hint")
        appAnalytics.trackEvents(EventsToTrack(event, event))
    }

    fun <T : GameState, FE : CellState> scheduleHint(game: AbstractPuzzleGame<T, FE>) {
        // Disposing first means rescheduling restarts the countdown instead of stacking timers,
        // and an early return below still leaves any pending hint cancelled.
        hintTimer?.dispose()

        if (game.createBoard().isHintShown.get() || oldTutorial.isFinished()) {
            return
        }
        // delay is configured in seconds
        val delay = featuresRepository.showHintHelpTime
        // Seconds become milliseconds, so a showHintHelpTime of 30 gives a 30000 ms timer.
        hintTimer = Observable.timer(TimeUnit.SECONDS.toMillis(delay), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
            onError = { Logger.e(it) },
            onNext = { _: Long ->
                if (!paused) {
                    showHint(game, true)
                }
                Unit
            }
        )
    }

    fun <T : GameState, FE : CellState> scheduleSwapTutorial(game: AbstractPuzzleGame<T, FE>, level: Int) {
        swapTimer?.dispose()
        // Swap needs the hint already shown, swap not yet shown, the old tutorial unfinished and
        // level at least 2. Level 1 returns at once, while level 3 with only the hint shown
        // schedules the timer.
        if (game.createBoard().isSwapShown.get() || !game.createBoard().isHintShown.get() || oldTutorial.isFinished() || level < 2) {
            return
        }
        // delay is configured in seconds
        val delay = featuresRepository.showSwapHelpTime
        swapTimer = Observable.timer(TimeUnit.SECONDS.toMillis(delay), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!paused) {
                    showSwapTutorial(game)
                }
            }
    }

    /**
     * Cancels both pending timers without changing paused or the board flags.
     */
    fun disposeTimers() {
        hintTimer?.dispose()
        swapTimer?.dispose()
    }
}
