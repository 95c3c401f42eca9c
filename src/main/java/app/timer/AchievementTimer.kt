/*
 * Counts play time in seconds on an Rx interval and publishes each value to elapsedLive on the
 * main thread. On every value divisible by 60 it checks the time-based achievements, if a tracker
 * is set. tick() restarts the count from a given or remembered value, using a step per second read
 * from FullnessRepository. A generation number lets only the newest stream write the count back.
 */
package app.timer

import androidx.lifecycle.MutableLiveData
import app.achievements.Achievement
import app.shop.christmas.AchievementsInteractor
import app.game.json.GameStatsManager
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import app.state.FullnessRepository
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

class AchievementTimer @Inject constructor(private val devSettingsRepository: FullnessRepository) {
    val elapsedLive = MutableLiveData<Long>()

    /**
     * This is the last value written by the current stream. tick() resumes from it when called
     * without an argument, or from 0 before the first tick.
     */
    private var elapsedSeconds: Long? = null

    var achievementTracker: AchievementsInteractor? = null

    /** The running count; disposing it stops the timer until the next tick. */
    var timerDisposable: Disposable? = null
        private set

    /**
     * Every tick() bumps this number. Each stream captures its own value, so an older stream that
     * emits once more after a restart no longer overwrites elapsedSeconds.
     */
    private var generation = 0L

    @Synchronized
    fun tick(from: Long? = null) {
        val gen = ++generation
        val elapsed = from ?: elapsedSeconds ?: 0L
        elapsedSeconds = elapsed
        elapsedLive.postValue(elapsed)

        val interval = devSettingsRepository.getTimerTickIntervalSec()

        timerDisposable?.dispose()
        // The stream emits elapsed at once, then each second the stored value plus interval. For
        // example, starting from 50 with interval 5 it emits 50, 55, 60, and the achievement check
        // runs at 60.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .map { elapsedSeconds?.plus(interval) ?: elapsed }
            .startWith(elapsed)
            .doOnNext {
                // achievements are checked once per full minute of play time
                if (it % 60 == 0L) {
                    achievementTracker?.let { t ->
                        val stats = t.gameStatsManager
                        val max = max(stats.getMaxTime(), it)
                        Logger2.log("Achievements: check time, curr = " + it + ", max from all " + stats.getMaxTime())
                        if (max >= 3600) t.unlock(Achievement.HOURS_1_ONE_GAME)
                        var time = 0L
                        for (type in GameStatsManager.STATS_MODES)
                            time += stats.getTotalTime(type)
                        // The sum covers only the stored totals of each STATS_MODES type, not the
                        // running value.
                        if (time >= 36000) t.unlock(Achievement.HOURS_10_ALL_GAMES)
                    }
                }
            }
            .doOnNext { synchronized(this) { if (gen == generation) elapsedSeconds = it } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { elapsedLive.value = it })
    }
}
