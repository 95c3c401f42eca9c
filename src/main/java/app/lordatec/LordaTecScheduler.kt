/*
 * Schedules an idle hint on the main looper and emits it through hintSubject once the delay
 * passes, no blocker tag is held and LordaTecState still allows a hint. Remote config writes delay
 * and maxHints into a shared LordaTecConfig. The blocker set starts holding the initialization and
 * game tags. releaseBlocker reschedules only when the set becomes empty.
 */
package app.lordatec

import android.os.Handler
import android.os.Looper
import app.league.PointsRepository
import app.store.AppInfoRepository
import app.support.ActiveRequestCounter
import app.support.TagSet
import gamestate.GameState
import remoteconfig.FeaturesRepository
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LordaTecScheduler @Inject constructor(
	private val featuresRepository: FeaturesRepository,
	private val appInfoRepository: AppInfoRepository,
	private val dialogObserver: ActiveRequestCounter,
	private val pointsManager: PointsRepository
) {

    val hintSubject = PublishSubject.create<Unit>()
    private val disposables = CompositeDisposable()
    private val lordaTecState = LordaTecState(appInfoRepository)
    private val hintsConfig = LordaTecConfig()
    private val handler = Handler(Looper.getMainLooper())
    private val hintBlockers = TagSet()

   init {
        hintBlockers.tags.add("initialization")
        hintBlockers.tags.add("game")
        // The idle time (remote showHintNoMovesTime) and how many idle hints may show (showHintTimes).
        disposables.add(featuresRepository.observeOption { showHintNoMovesTime }.subscribe { hintsConfig.delay = it })
        disposables.add(featuresRepository.observeOption { showHintTimes }.subscribe { hintsConfig.maxHints = it })
    }

	fun cancelHint() {
		Logger.d("cancelScheduledHint")
		// Passing null removes every pending callback and message on this private handler, so at
		// most one delayed hint stays queued.
		handler.removeCallbacksAndMessages(null)
	}

    fun scheduleHint() {
		Logger.d("scheduleHint")
		cancelHint()
		// The delay is read at scheduling time, so a config change affects only later schedules.
		// Blockers and limits are checked again when the runnable fires.
		handler.postDelayed({
			Logger.d("delayed hint")
			if (hintBlockers.tags.isEmpty() && lordaTecState.canShowHint(hintsConfig))
				hintSubject.onNext(Unit)
		}, hintsConfig.delay)
	}

    fun acquireBlocker(tag: String) {
        Logger.d("stop ${tag}")
        // The pending hint is cancelled only while hints were allowed; the tag is added in either
        // case.
        if (hintBlockers.tags.isEmpty() && lordaTecState.canShowHint(hintsConfig))
            cancelHint()
        hintBlockers.tags.add(tag)
    }

    fun releaseBlocker(tag: String) {
        Logger.d("start ${tag}")
        val wasBlocking = hintBlockers.tags.isEmpty()
        hintBlockers.tags.remove(tag)
        // React only when the blocker set switches between empty and non-empty
        if (wasBlocking != hintBlockers.tags.isEmpty()) {
            if (lordaTecState.canShowHint(hintsConfig))
                scheduleHint()
            else
                cancelHint()
        }
    }

    companion object {
        fun isAnyBlocking(state: GameState) = state.items().any { it.isHint }
    }
}
