/*
 * Singleton game model for the classic random mode. It wires the file store, the preference source
 * and the initial-state factory into the shared base model. Its completable adds a reset of both
 * stored zones, and `saveState` writes them back.
 */
package app.gamestate

import app.game.AbstractGameViewModel
import app.game.BaseColorsStore
import app.game.PrefsGameStatistics
import app.game.json.PresentsGameFactory
import io.reactivex.rxjava3.core.Completable
import game.logic.classic.PointsZone
import remoteconfig.FeaturesRepository
import app.support.ValueHolder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalStore @Inject constructor(
    fileDataSource: ClassicFileDataSource,
    prefsDataSource: ClassicGameRandomPrefsSource,
    initStateFactory: PresentsGameFactory,
    featuresRepository: FeaturesRepository
) : AbstractGameViewModel(
    fileDataSource,
    prefsDataSource,
    initStateFactory,
    featuresRepository
) {
    /**
     * Kept with its concrete type so that `ResetStateTask` and `saveState` can reach the zone
     * entries, which the base-typed `prefsSource` does not expose.
     */
    val prefsDataSource: ClassicGameRandomPrefsSource = prefsDataSource

    override val fileSource: BaseColorsStore = fileDataSource
    override val prefsSource: PrefsGameStatistics = prefsDataSource
    override val initStateFactory: PresentsGameFactory = initStateFactory
    /**
     * This is a getter, so the value is read again on every access and not captured once.
     */
    override val cellCount: Int get() = featuresRepository.dynamicInitialLines

    override fun createObservable(): Completable {
        // The merged completable completes only after both the base work and the zone reset
        // complete, and an error from either one terminates it.
        val base = super.createObservable()
        val reset = Completable.fromAction(ResetStateTask(this))
        return Completable.mergeArray(base, reset)
    }

    /**
     * These are two separate writes, current first and then next, so the pair is not stored as one
     * unit.
     */
    fun saveState(current: PointsZone, next: PointsZone) {
        prefsDataSource.currentZone.set(ValueHolder(current))
        prefsDataSource.nextZone.set(ValueHolder(next))
    }
}
