package di.game

import remoteconfig.FeaturesRepository
import app.game.AbstractGameViewModel
import app.game.BaseColorsStore
import app.game.PrefsGameStatistics
import app.game.json.PresentsGameFactory
import javax.inject.Inject
import javax.inject.Singleton
import prefs.PreferenceEntry

/**
 * One shared instance that wires the file, prefs and generator sources into the base view model.
 */
@Singleton
class GameStateRepositoryImpl @Inject constructor(
    fileDataSource: GameStateFileDataSource,
    prefsDataSource: ClassicGameMode,
    initStateFactory: PresentsGameFactory,
    featuresRepository: FeaturesRepository
): AbstractGameViewModel(fileDataSource, prefsDataSource, initStateFactory, featuresRepository) {


    override val fileSource: BaseColorsStore = fileDataSource

    override val prefsSource: PrefsGameStatistics = prefsDataSource

    override val initStateFactory: PresentsGameFactory = initStateFactory

    /**
     * Read on every access, so changes to the features repository's initial lines show through.
     */
    override val cellCount: Int get() = featuresRepository.classicInitialLines

    /** The situational tutorial flags (the dev settings reset them); tutorialState is the same set. */
    fun tutorialPreferences(): TutorialFlags = TutorialFlags(gameStats)

    val tutorialState: TutorialFlags get() = tutorialPreferences()
}

/**
 * The situational in-game tutorial flags of the classic game (the dev settings reset them). Hint and
 * bomb are the flags the game reads; add-numbers and combo have no reader in the game yet and keep
 * their own keys, unprefixed like the others (one flag for every mode).
 */
class TutorialFlags(private val stats: PrefsGameStatistics) {
    fun hintTutorialShown(): PreferenceEntry<Boolean> = stats.isHintShown

    fun bombTutorialShown(): PreferenceEntry<Boolean> = stats.bombTutorialShown()

    fun addNumbersTutorialShown(): PreferenceEntry<Boolean> =
        stats.prefsBackend.booleanEntry("wasAddNumbersTutorialShown", false)

    fun comboTutorialShown(): PreferenceEntry<Boolean> =
        stats.prefsBackend.booleanEntry("wasComboTutorialShown", false)
}
