package app.gamestate

import app.game.AbstractGameViewModel
import app.game.BaseColorsStore
import app.game.PrefsGameStatistics
import app.game.json.GameStats
import app.game.json.PresentsGameFactory
import app.game.json.PuzzleGenerator
import app.game.json.StateStore
import game.logic.classic.PointsZone
import remoteconfig.FeaturesRepository
import app.support.ValueHolder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalStore @Inject constructor(
    private val fileDataSource: ClassicFileDataSource,
    prefsDataSource: ClassicGameRandomPrefsSource,
    private val initStateFactory: PresentsGameFactory,
    featuresRepository: FeaturesRepository
) : AbstractGameViewModel(
    fileDataSource,
    prefsDataSource,
    initStateFactory,
    featuresRepository
) {
    /**
     * Kept public so ResetStateTask can reach the zone preferences.
     */
    val prefsDataSource: ClassicGameRandomPrefsSource = prefsDataSource

    override fun getFileSource(): StateStore = fileDataSource
    override fun getPrefsSource(): GameStats = prefsDataSource
    override fun getInitStateFactory(): PuzzleGenerator = initStateFactory
    override fun getFeatureValue(): Int = featuresRepository.dynamicInitialLines
    /**
     * The file source doubles as the colors store, since it extends BaseColorsStore.
     */
    override fun getColorsStore(): BaseColorsStore = fileDataSource
    override fun getGameFactory(): PresentsGameFactory = initStateFactory
    override fun getStatistics(): PrefsGameStatistics = prefsDataSource

    /**
     * Adds a ResetStateTask, which nulls both saved zones, next to the base observation.
     */
    override fun observeState(): Ae.b_2 {
        val base = super.observeState()
        val reset = Ke.d(ResetStateTask(this))
        return Ke.a_2(base, reset)
    }

    /**
     * Both zones are stored non-null as two separate writes, not one atomic update.
     */
    fun saveState(current: PointsZone, next: PointsZone) {
        prefsDataSource.currentZone.set(ValueHolder(current))
        prefsDataSource.nextZone.set(ValueHolder(next))
    }
}
