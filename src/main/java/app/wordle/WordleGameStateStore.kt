package app.wordle

import prefs.PreferenceEntry
import app.support.ValueHolder
import com.obnenor.numberama.wordle.model.WordleGameSerializer
import javax.inject.Inject

/**
 * Exposes the saved Wordle game state as an object preference under "game_state", converted by the
 * serializer.
 */
class WordleGameStateStore @Inject constructor(
    val prefs: WordlePreferences,
    val converter: WordleGameSerializer
) {
    /**
     * The default, used when nothing is saved, is a holder whose state is null.
     */
    fun getGameState(): PreferenceEntry<ValueHolder<WordleState?>> {
        return prefs.objectPreference("game_state", ValueHolder(null), converter)
    }
}
