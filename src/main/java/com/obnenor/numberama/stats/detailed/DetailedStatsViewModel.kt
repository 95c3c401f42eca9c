/*
 * Feeds the detailed stats dialog for an injected game mode. onCreate logs an analytics event
 * tagged with that mode and posts one snapshot from the interactor into statistics. points streams
 * the removed-pairs count from the stats manager instead.
 */
package com.obnenor.numberama.stats.detailed

import snapshot.StatsSnapshot
import game.GameMode
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent4.EventTracker
import app.game.json.GameStatsManager
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.stats.StatsInteractor
import javax.inject.Inject

class DetailedStatsViewModel @Inject constructor(
    private val gameType: GameMode,
    private val statsInteractor: StatsInteractor,
    progressRepository: GameStatsManager,
    private val appAnalytics: EventTracker,
) : BaseViewModel() {

    val statistics = MutableLiveData<StatsSnapshot>()
    /**
     * LATEST keeps only the newest count when the observer lags, and the publisher is subscribed
     * only while the LiveData has active observers.
     */
    val points: LiveData<Int> = LiveDataReactiveStreams.fromPublisher(progressRepository.observePairsRemoved(gameType).toFlowable(BackpressureStrategy.LATEST))

    fun onCreate() {
        appAnalytics.trackEvent("Mode Stats Tapped", "Type" to gameType.tag)
        statistics.value = statsInteractor.getStatsSnapshot(gameType)
    }
}
