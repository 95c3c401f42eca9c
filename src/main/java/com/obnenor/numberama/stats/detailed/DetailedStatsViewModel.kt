package com.obnenor.numberama.stats.detailed

import snapshot.StatsSnapshot
import game.GameMode
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.consent4.createFirst
import app.game.json.GameStatsManager
import livedata.liveData
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.stats.StatsInteractor
import javax.inject.Inject
import modetags.tag

class DetailedStatsViewModel @Inject constructor(
    private val gameType: GameMode,
    private val statsInteractor: StatsInteractor,
    progressRepository: GameStatsManager,
    private val appAnalytics: EventTracker,
) : BaseViewModel() {

    val statistics = MutableLiveData<StatsSnapshot>()
    /**
     * Follows the repository stream, so points refresh live while the dialog is open.
     */
    val points: LiveData<Int> = progressRepository.observePairsRemoved(gameType).liveData()

    fun onCreate() {
        appAnalytics.trackEvents(
            EventFactory.create("Mode Stats Tapped", "Type" to gameType.tag.label).createFirst()
        )
        // A one-time snapshot; it is not refreshed while the dialog stays open.
        statistics.value = statsInteractor.getStatsSnapshot(gameType)
    }
}
